/*
 * Hosts a stack of BackHandledFragment pages inside one container, with an optional top bar whose
 * title and right-hand text come from static fields on BackHandledFragment. Callers must put the
 * first page in the static gCurrentFragment and choose a layout through gShowNavigationBar before
 * starting the activity, because onCreate reads both. addFragment records each page on two stacks
 * held by APP, and onBack pops them again, finishing the activity once the page named by
 * gCurrentFragment is popped. Top-right clicks go to the static gPopActivityListener. System back
 * presses go first to the fragment registered through setSelectedFragment.
 */
package com.lanlevel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.lanlevel.app.APP;
import com.lanlevel.app.R;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.tframework.tinterface.BackHandledInterface;

public class PopActivity extends FragmentActivity implements BackHandledInterface {

    /**
     * Read in onCreate and addFragment, so it must be set before the activity starts; false
     * selects the layout without the top bar and skips every title update in addFragment.
     */
    public static Boolean gShowNavigationBar = true;

    // 需要回退的时候显示的页面
    public static BackHandledFragment gCurrentFragment;
    /**
     * Shared across instances; when null, top-right clicks do nothing.
     */
    public static PopActivityListener gPopActivityListener;

    /**
     * Looked up as optional, so this stays null if the inflated layout has no such view.
     */
    @BindView(R.id.top_bar_title)
    TextView mTitle;
    @BindView(R.id.top_bar_right_textButton)
    TextView mTopRightButton;

    /**
     * Set through setSelectedFragment; onBackPressed asks it first.
     */
    private BackHandledFragment mBackHandledFragment;

    private boolean hadIntercept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (gShowNavigationBar) {
            setContentView(R.layout.activity_pop);
        } else {
            setContentView(R.layout.activity_pop_without_navigation);
        }

        ButterKnife.bind(PopActivity.this);
        // If no page was supplied, the activity opens with an empty container.
        if (null != gCurrentFragment) {
            addFragment(gCurrentFragment);
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.mBackHandledFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        try {
            // A fragment returning true from its onBackPressed consumes the press. Otherwise the
            // fragment manager's back stack is popped, or the default handling runs when that
            // stack is empty.
            if (mBackHandledFragment == null || !mBackHandledFragment.onBackPressed()) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    super.onBackPressed();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFragment(BackHandledFragment pFragment) {
        try {
            if (gShowNavigationBar) {
                // A nonzero resource ID wins over the plain text, and with neither set the text is
                // cleared so the previous page's title does not remain; the right-hand button
                // follows the same order below.
                if (BackHandledFragment.titleResId != 0) {
                    mTitle.setText(BackHandledFragment.titleResId);
                } else if (!TextUtils.isEmpty(BackHandledFragment.title)) {
                    mTitle.setText(BackHandledFragment.title);
                } else {
                    mTitle.setText("");
                }

                if (BackHandledFragment.topRightTextResId != 0) {
                    mTopRightButton.setText(BackHandledFragment.topRightTextResId);
                } else if (!TextUtils.isEmpty(BackHandledFragment.topRightText)) {
                    mTopRightButton.setText(BackHandledFragment.topRightText);
                } else {
                    mTopRightButton.setText("");
                }
            }

            // Both stacks get the page: onBack pops the first on every press but the second only
            // when leaving the activity.
            APP.getInstance().getFragments().push(pFragment);
            APP.getInstance().getParentfragments().push(pFragment);
            gCurrentFragment = pFragment;
            // The page is attached only if it is not already added, so an instance shown again is
            // not added twice; commitAllowingStateLoss keeps the transaction from throwing after
            // the state has been saved.
            if (!pFragment.isAdded()) {
                final FragmentTransaction tTransaction = getSupportFragmentManager().beginTransaction();
                tTransaction.add(R.id.pop_fragmentRoot, pFragment);
                tTransaction.commitAllowingStateLoss();
            }

            showFragment(pFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFragment(Fragment pFragment) {
        // Slide animations apply to the show, and commitAllowingStateLoss keeps this from throwing
        // after onSaveInstanceState.
        final FragmentTransaction tTransaction = getSupportFragmentManager().beginTransaction();
        tTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        tTransaction.show(pFragment);
        tTransaction.commitAllowingStateLoss();
    }

    public void hideFragment(Fragment pFragment) {
        final FragmentTransaction tTransaction = getSupportFragmentManager().beginTransaction();
        tTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        tTransaction.hide(pFragment);
        tTransaction.commitAllowingStateLoss();
    }

    public void removeFragment(Fragment pFragment) {
        final FragmentTransaction tTransaction = getSupportFragmentManager().beginTransaction();
        // Unlike the other transactions this uses commit, which throws IllegalStateException if
        // called after the activity state has been saved.
        tTransaction.hide(pFragment);
        tTransaction.remove(pFragment);
        tTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.back_imageButton)
    @Optional
    public void onBack() {
        try {
            // With an empty stack there is nothing to pop, so the activity just closes.
            if (APP.getInstance().getFragments().size() <= 0) {
                finish();
            } else {
                BackHandledFragment tFragment = (BackHandledFragment) APP.getInstance().getFragments().pop();
                // Popping the page that gCurrentFragment names means leaving this activity: its
                // entry also comes off the parent stack, and gCurrentFragment falls back to the
                // previous parent page, or to null when none remains. Any other page is removed in
                // place and the last parent page is shown again.
                if (gCurrentFragment.equals(tFragment)) {
                    APP.getInstance().getParentfragments().pop();

                    if (APP.getInstance().getParentfragments().size() > 0) {
                        gCurrentFragment = APP.getInstance().getLastParentfragment();
                    } else {
                        gCurrentFragment = null;
                    }
                    finish();
                } else {
                    popFragment(tFragment);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popFragment(Fragment pFragment) {
        hideFragment(pFragment);
        removeFragment(pFragment);

        // The bar is refreshed from the static title and right-hand text only when they are
        // non-null; the resource IDs are not consulted here.
        BackHandledFragment tFragment = APP.getInstance().getLastParentfragment();
        if (null != BackHandledFragment.title) {
            mTitle.setText(BackHandledFragment.title);
        }

        if (null != BackHandledFragment.topRightText) {
            mTopRightButton.setText(BackHandledFragment.topRightText);
        }

        showFragment(tFragment);
    }

    @OnClick(R.id.top_bar_right_textButton)
    @Optional
    public void onTopRightClick(View view) {
        if (gPopActivityListener != null) {
            gPopActivityListener.onTopRightClick();
        }
    }

    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
    }

    /**
     * Implemented by whatever is assigned to gPopActivityListener to handle the top-right text
     * button.
     */
    public interface PopActivityListener {
        void onTopRightClick();
    }
}
