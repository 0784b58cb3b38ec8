/*
 * Binds the login layout's views to UserLoginFragment fields and routes their clicks. The login,
 * register and forgot-password views all call the fragment's onClick(View), which switches on the
 * view id, and the back view calls the no-argument onClick. Each clickable view is kept in a field
 * so unbind can detach its listener. unbind clears the target first and throws if it is called
 * again.
 */
package com.lanlevel.app.fragment.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevel.app.R;

public class UserLoginFragment_ViewBinding implements Unbinder {
    private UserLoginFragment target;

    /**
     * The four view fields hold the clickable views in the order they are bound: login, register,
     * forget_pwd, then iv_back.
     */
    private View view2131296787;

    private View view2131296883;

    private View view2131296493;

    private View view2131296640;

    public UserLoginFragment_ViewBinding(final UserLoginFragment target, View source) {
        this.target = target;

        View view;
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        // The description string appears in the error raised when this id is not in the layout.
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        view2131296787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets the fragment tell the three views apart by their id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
        target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
        view2131296883 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onClick'");
        target.forgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
        view2131296493 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296640 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The back view calls the parameterless overload, so it does not reach the id
                // switch.
                target.onClick();
            }
        });
        target.top_menu_text_title = Utils.findRequiredViewAsType(source, R.id.top_menu_text_title, "field 'top_menu_text_title'", TextView.class);
        target.toprightbtn = Utils.findRequiredViewAsType(source, R.id.toprightbtn, "field 'toprightbtn'", TextView.class);
    }

    @Override
    public void unbind() {
        UserLoginFragment target = this.target;
        // A second unbind throws, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.username = null;
        target.password = null;
        target.login = null;
        target.register = null;
        target.forgetPwd = null;
        target.ivBack = null;
        target.top_menu_text_title = null;
        target.toprightbtn = null;

        // Detaching the listeners drops the anonymous classes' references to the fragment.
        view2131296787.setOnClickListener(null);
        view2131296787 = null;
        view2131296883.setOnClickListener(null);
        view2131296883 = null;
        view2131296493.setOnClickListener(null);
        view2131296493 = null;
        view2131296640.setOnClickListener(null);
        view2131296640 = null;
    }
}
