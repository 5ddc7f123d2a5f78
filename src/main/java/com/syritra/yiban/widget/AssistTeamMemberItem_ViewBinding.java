/*
 * Fills the four view fields of AssistTeamMemberItem from its layout and clears them again.
 * ButterKnife.bind finds this class by the target class name plus the _ViewBinding suffix. Any
 * change to a @BindView id or type there must be matched here.
 */
package com.syritra.yiban.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;

public class AssistTeamMemberItem_ViewBinding implements Unbinder {
    private AssistTeamMemberItem target;

    @UiThread
    public AssistTeamMemberItem_ViewBinding(AssistTeamMemberItem target, View source) {
        this.target = target;

        // Each lookup takes the view by id and expected type and fails if the view is absent or
        // has another type. The quoted field name identifies the field in that error.
        target.mMemberAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_assist_partner_member_avatar, "field 'mMemberAvatarIv'", QCCircleImageView.class);
        target.mMemberRankIv = Utils.findRequiredViewAsType(source, R.id.tv_assist_partner_member_rank, "field 'mMemberRankIv'", TextView.class);
        target.mMemberNameIv = Utils.findRequiredViewAsType(source, R.id.tv_assist_partner_member_name, "field 'mMemberNameIv'", TextView.class);
        target.mMemberCreditTv = Utils.findRequiredViewAsType(source, R.id.tv_assist_partner_member_credit, "field 'mMemberCreditTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssistTeamMemberItem target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are nulled, so any later call to
        // unbind fails the check above.
        this.target = null;

        target.mMemberAvatarIv = null;
        target.mMemberRankIv = null;
        target.mMemberNameIv = null;
        target.mMemberCreditTv = null;
    }
}
