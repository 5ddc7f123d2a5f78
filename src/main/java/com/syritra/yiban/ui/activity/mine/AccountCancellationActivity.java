/*
 * Runs the account-deletion screen on top of MineIndexPresent. When the views are set up, it asks
 * the presenter for the account status. A successful GET_ACCOUNT_STATUS result shows the
 * cancellation form, while any error shows the status panel with the server's message. The cancel
 * button does nothing until the agree toggle is selected. After that it opens a confirm dialog,
 * whose confirm button sends the typed reason to presenter.cancelAccount. A successful
 * ACCOUNT_CANCELLATION result clears the local session: stored user data, a "logout" event, the
 * push registration and both players. Then the screen finishes.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.DoubleBtnDialog;
import com.syritra.yiban.player.BookPlayManager;
import com.syritra.yiban.player.EggsPlayManager;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.push.PushModelManager;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IMineIndexView;
import com.syritra.yiban.widget.dialog.BaseDialog;

public class AccountCancellationActivity extends BaseActivity implements IMineIndexView {

    @BindView(R.id.ll_account_status)
    LinearLayout llAccountStatus;
    @BindView(R.id.cl_cancellation)
    ConstraintLayout clCancellation;
    @BindView(R.id.tv_account_desc)
    TextView tvAccountDesc;
    @BindView(R.id.iv_cancellation_agree)
    ImageView ivCancellationAgree;
    @BindView(R.id.tv_account_cancellation)
    TextView tvAccountCancellation;
    @BindView(R.id.et_cancellation_reason)
    EditText etCancellationReason;

    @Override
    public void attachPresenter(MineIndexPresent presenter) {
        onPresenterReady(presenter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The presenter reaches the activity through a WeakReferenceContext and reports results back
     * through the IMineIndexView callbacks below.
     */
    protected MineIndexPresent newPresenter() {
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void initViews() {
        // The cast on the next line holds because createPresenter returns newPresenter's
        // MineIndexPresent.
        super.initViews();
        ((MineIndexPresent) presenter).loadAccountStatus();

        ivCancellationAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the agree state and copies it onto the cancel button, so the button's
                // selected look always matches whether it will act.
                view.setSelected(!view.isSelected());
                tvAccountCancellation.setSelected(view.isSelected());
            }
        });

        tvAccountCancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without agreement, a tap is ignored silently, with no message or dialog.
                if (!ivCancellationAgree.isSelected()) {
                    return;
                }

                // The reason is passed as typed, including an empty string when the field is left
                // blank.
                String cancellationReason = etCancellationReason.getText().toString();
                confirmCancellation(cancellationReason);
            }
        });
    }

    /**
     * Builds a two-button dialog. Cancel dismisses it. Confirm starts the deletion request and
     * then dismisses, and the outcome comes back later through onData or onError.
     */
    private void confirmCancellation(String cancellationReason) {
        DoubleBtnDialog.newInstance()
                .setTitle("注销确认")
                .setMessage("一旦注销完成，您的学习数据，收藏/点赞记录，公益捐赠记录，日历状态等将全部清除。")
                .setCancelText("我再想想")
                .setConfirmText("去意已决")
                .setBtnClickListener(new DoubleBtnDialog.BtnClickListener() {
                    @Override
                    public void onCancel(BaseDialog baseDialog) {
                        baseDialog.dismiss();
                    }

                    @Override
                    public void onConfirm(BaseDialog baseDialog) {
                        ((MineIndexPresent) presenter).cancelAccount(cancellationReason);
                        baseDialog.dismiss();
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(getSupportFragmentManager());

    }

    public void onPresenterReady(MineIndexPresent mineIndexPresent) {

    }

    public void onRequestStart(EMineApiAction action) {

    }

    /**
     * The code argument is not read. Reaching this method for GET_ACCOUNT_STATUS is enough to
     * reveal the form.
     */
    public void onData(EMineApiAction action, Object result, int code) {
        switch (action) {
            case GET_ACCOUNT_STATUS:
                llAccountStatus.setVisibility(View.GONE);
                clCancellation.setVisibility(View.VISIBLE);
                break;
            case ACCOUNT_CANCELLATION:
                // Only a successful deletion reaches this call. A failed one goes to onError
                // instead.
                logoutLocallyAndFinish();
                break;
            default:
                break;
        }
    }

    private void logoutLocallyAndFinish() {
        // Order matters: stored user data goes first, and only then is the "logout" event
        // dispatched, so listeners observe the cleared state. The push registration is unbound
        // using the application's stored registrationId, both play managers stop, and the activity
        // finishes.
        BasicConfigStore.getInstance(this).clearUserData();
        EventManager.getInstance().dispatchEvent("logout", null);
        PushModelManager.getInstance().unbindRegistrationId(AppApplication.registrationId);
        BookPlayManager.getInstance().stopPlayback();
        EggsPlayManager.getInstance().stopPlayback();
        finish();
    }

    /**
     * Handles errors the same way for every action. A failed deletion also hides the form and
     * shows the status panel, with msg as its text.
     */
    public void onError(EMineApiAction action, int code, String msg, Object result, int requestID) {
        llAccountStatus.setVisibility(View.VISIBLE);
        clCancellation.setVisibility(View.GONE);
        tvAccountDesc.setText(msg);
    }

    public void onComplete(EMineApiAction action) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_account_cancellation;
    }

    @Override
    protected String getHeaderTitle() {
        return "账号注销";
    }
}
