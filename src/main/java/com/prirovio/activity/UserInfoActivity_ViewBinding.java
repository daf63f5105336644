/*
 * Connects UserInfoActivity's view fields to the views with matching ids and clears them again,
 * implementing ButterKnife's Unbinder. The constructor fills every field, and unbind sets them all
 * back to null. One instance serves one activity and can be unbound only once.
 */
package com.prirovio.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.ECornerImageView;
import com.common.widget.ShowInfoView;
import com.prirovio.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Searches the whole window by passing the decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view is of another type, naming
        // the field in the message. This is why each listed id must exist in the layout.
        target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ECornerImageView.class);
        target.sivNickname = Utils.findRequiredViewAsType(source, R.id.siv_nickname, "field 'sivNickname'", ShowInfoView.class);
        target.sivSex = Utils.findRequiredViewAsType(source, R.id.siv_sex, "field 'sivSex'", ShowInfoView.class);
        target.sivAge = Utils.findRequiredViewAsType(source, R.id.siv_age, "field 'sivAge'", ShowInfoView.class);
        target.sivSign = Utils.findRequiredViewAsType(source, R.id.siv_sign, "field 'sivSign'", ShowInfoView.class);
        target.btnLoginout = Utils.findRequiredViewAsType(source, R.id.btn_loginout, "field 'btnLoginout'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
        target.sivInvitationCode = Utils.findRequiredViewAsType(source, R.id.siv_invitation_code, "field 'sivInvitationCode'", ShowInfoView.class);
        target.sivAddInvitationCode = Utils.findRequiredViewAsType(source, R.id.siv_add_invitation_code, "field 'sivAddInvitationCode'", ShowInfoView.class);
        target.sivShangJia = Utils.findRequiredViewAsType(source, R.id.siv_shangjia, "field 'sivShangJia'", ShowInfoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // Clearing target before the fields makes a second unbind fail with "Bindings already
        // cleared."
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the activity from holding views after unbind.
        target.imgPhoto = null;
        target.sivNickname = null;
        target.sivSex = null;
        target.sivAge = null;
        target.sivSign = null;
        target.btnLoginout = null;
        target.btnBack = null;
        target.sivInvitationCode = null;
        target.sivAddInvitationCode = null;
        target.sivShangJia = null;
    }
}
