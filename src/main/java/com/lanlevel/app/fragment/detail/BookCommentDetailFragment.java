/*
 * Inflates the comment detail layout and binds it with ButterKnife in onCreateView. The Unbinder
 * that call returns is kept so that onDestroyView can release the binding when the view goes away.
 */
package com.lanlevel.app.fragment.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlevel.app.R;
import com.lanlevel.app.fragment.BaseFrameFragment;

/**
 * A comment with its replies and a reply box. Nothing opens it.
 */
public class BookCommentDetailFragment extends BaseFrameFragment {

    ImageView ivUserHead;
    TextView tvUserName;
    TextView tvCommentLevel;
    TextView tvUserIdentify;
    TextView tvCommentTime;
    TextView tvCommentContent;
    TextView tvZanNums;
    TextView tvUserCommentText;
    TextView tvUserCommentNums;
    EditText etCommentContent;
    LinearLayout llContent;
    TextView tvSend;

    /**
     * Set in onCreateView and used in onDestroyView. onCreateView must have run first, or the
     * unbind call meets null.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_book_comment_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The commenter's avatar; the app has no page of another user to open.
     */
    public void onClick() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
