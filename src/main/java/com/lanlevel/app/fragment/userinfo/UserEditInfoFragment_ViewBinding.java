/*
 * Binds the views of a profile-editing layout to the fields of a UserEditInfoFragment and later
 * releases them, following ButterKnife's Unbinder contract. The constructor looks up each view by
 * id in the given root, casts it to the field's type and stores it on the target. The avatar and
 * region views also get click listeners that call changeAvatar and onSelectRegion on the target,
 * and they are kept in fields so unbind can detach those listeners. unbind may run once: it clears
 * the target reference before anything else, so a second call throws.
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
import com.lanlevel.app.view.SegmentButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserEditInfoFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and set to null there, which is how a repeated unbind is detected.
     */
    private UserEditInfoFragment target;

    /**
     * Avatar view, kept only so unbind can remove the click listener attached in the constructor.
     */
    private View view2131297303;

    /**
     * Region view, kept for the same reason as the avatar view.
     */
    private View view2131297308;

    public UserEditInfoFragment_ViewBinding(final UserEditInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method that needed it in that error.
        view = Utils.findRequiredView(source, R.id.m_avatar, "field 'mAvatar' and method 'changeAvatar'");
        target.mAvatar = Utils.castView(view, R.id.m_avatar, "field 'mAvatar'", CircleImageView.class);
        view2131297303 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // and the main thread has moved on, so a rapid double tap calls changeAvatar once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeAvatar();
            }
        });
        // Views without a click handler are found and cast in a single step.
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.signup_username, "field 'mUserName'", EditText.class);
        target.mUserMobile = Utils.findRequiredViewAsType(source, R.id.signup_usermobile, "field 'mUserMobile'", TextView.class);
        // The region field is an EditText, but it also acts as a button that calls onSelectRegion.
        view = Utils.findRequiredView(source, R.id.signup_useraddress, "field 'mUserRegion' and method 'onSelectRegion'");
        target.mUserRegion = Utils.castView(view, R.id.signup_useraddress, "field 'mUserRegion'", EditText.class);
        view2131297308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectRegion();
            }
        });
        target.mUserGender = Utils.findRequiredViewAsType(source, R.id.signup_usergender, "field 'mUserGender'", SegmentButton.class);
        target.mSignupWithQQ = Utils.findRequiredViewAsType(source, R.id.signup_with_qq, "field 'mSignupWithQQ'", ImageView.class);
        target.mSignupWithWX = Utils.findRequiredViewAsType(source, R.id.signup_with_wx, "field 'mSignupWithWX'", ImageView.class);
        target.mSignupWithWB = Utils.findRequiredViewAsType(source, R.id.signup_with_wb, "field 'mSignupWithWB'", ImageView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
        target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", EditText.class);
        target.membership = Utils.findRequiredViewAsType(source, R.id.membership, "field 'membership'", EditText.class);
        target.cardId = Utils.findRequiredViewAsType(source, R.id.card_id, "field 'cardId'", EditText.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
        target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", EditText.class);
    }

    @Override
    public void unbind() {
        UserEditInfoFragment target = this.target;
        // The target is set to null before its fields are cleared, so a repeated call fails here
        // instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatar = null;
        target.mUserName = null;
        target.mUserMobile = null;
        target.mUserRegion = null;
        target.mUserGender = null;
        target.mSignupWithQQ = null;
        target.mSignupWithWX = null;
        target.mSignupWithWB = null;
        target.email = null;
        target.birthday = null;
        target.membership = null;
        target.cardId = null;
        target.address = null;
        target.profile = null;

        // Removing the listeners drops the anonymous classes' references to the target, so the old
        // views no longer hold the fragment.
        view2131297303.setOnClickListener(null);
        view2131297303 = null;
        view2131297308.setOnClickListener(null);
        view2131297308 = null;
    }
}
