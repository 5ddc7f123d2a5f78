/*
 * Lets the user edit their nickname. initViews pre-fills the field from the "nickname" intent
 * extra and focuses it with the cursor at the end. It also turns the header's right button into a
 * confirm action. Confirming with an empty field shows a toast; otherwise the text goes to the
 * presenter's updatePersonalInfo under the "nickname" key. When that request succeeds, onData
 * broadcasts "update_user_detail" through EventManager and closes the screen, while a String error
 * payload is shown as a toast.
 */
package com.syritra.yiban.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IMineIndexView;

import java.util.HashMap;
import java.util.Map;

public class AppNicknameEditActivity extends BaseActivity implements IMineIndexView {









    @BindView(R.id.et_nickname)
    EditText etNickname;

    @Override
    public void attachPresenter(MineIndexPresent presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected String getHeaderTitle() {
        return "个人信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_nickname_edit;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The extra is optional; when it is missing or empty the field starts blank.
        String nickname = getIntent().getStringExtra("nickname");
        if(!TextUtils.isEmpty(nickname)){
            etNickname.setText(nickname);

        }
        etNickname.setFocusable(true);
        etNickname.setFocusableInTouchMode(true);

        etNickname.requestFocus();
        // The cursor goes after any pre-filled text, so this must run after setText; on an empty
        // field the length is 0.
        etNickname.setSelection(etNickname.getText().length());
        getHeader().setRightTitleBtText("确认");
        getHeader().rightTitleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newNickname = etNickname.getText().toString();
                // Only a truly empty string is rejected; whitespace-only input passes and is sent
                // as typed.
                if(TextUtils.isEmpty(newNickname)){
                    QCToast.show(AppNicknameEditActivity.this,"请输入昵称",false);
                }else{
                    Map<String, String> params = new HashMap<>();
                    params.put("nickname", newNickname);
                    ((MineIndexPresent) presenter).updatePersonalInfo(params);
                }
            }
        });
    }

    protected MineIndexPresent newPresenter() {
        // The presenter reaches this activity through a weak reference context and reports back
        // through the IMineIndexView callbacks below.
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }

    public void bindPresenter(MineIndexPresent presenter) {

    }

    public void onRequestStart(EMineApiAction action) {

    }

    public void onComplete(EMineApiAction action) {

    }

    public void onData(EMineApiAction action, Object successObject, int requestId) {
        switch (action) {
            case UPDATE_PERSONAL_INFO:
                // The broadcast goes out before finish, so listeners can refresh the user detail
                // while this screen closes.
                EventManager.getInstance().dispatchEvent("update_user_detail", null);
                finish();
                break;
        }
    }

    public void onError(EMineApiAction action, int code, String message, Object errorObject, int requestId) {
        // Error payloads that are not a String are ignored without any message.
        if (errorObject instanceof String) {
            QCToast.show(this, (String) errorObject, false);
        }
    }
}
