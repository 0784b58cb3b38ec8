package com.lanlevel.app.fragment.base;

import androidx.fragment.app.Fragment;

import com.lanlevel.tframework.tinterface.BackHandledInterface;

/**
 * A page that can take the back key. The static title fields are set by a page's newInstance and
 * read by PopActivity when it builds its title bar.
 */
public abstract class BackHandledFragment extends Fragment {
    public static String title;
    public static int titleResId;
    public static String topRightText;
    public static int topRightTextResId;

    /**
     * Returns true when the page used the back key itself; false lets the activity handle it.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity sends the back key to the page that started last.
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }
}
