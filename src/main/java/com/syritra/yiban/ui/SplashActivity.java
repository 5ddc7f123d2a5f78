/*
 * Shows a splash screen, asks for storage and phone-state permissions, and once they are granted
 * waits three seconds before routing the user onward. onCreate starts the permission check and
 * records any jumpLink extra. onGranted initializes Logic and posts a delayed message that carries
 * a weak reference to the activity. The static handler then opens the first-launch screen, the
 * home screen with the link, or the plain home screen, and finishes the splash. Denial just closes
 * the activity.
 */
package com.syritra.yiban.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.utils.PermissionUtils;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.logic.Logic;
import com.syritra.yiban.present.AppPresent;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_splash)
    ImageView iv_splash;

    /**
     * Static so the static handler can read it; it is shared by every instance and reset on each
     * onCreate.
     */
    private static String jumpLink;
    /**
     * Created once for the class; messages hold only a WeakReference, so a pending message does
     * not keep a finished activity alive.
     */
    private static Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 0) {
                WeakReference<SplashActivity> mActivity = (WeakReference<SplashActivity>)msg.obj;
                // If the activity was collected during the delay, nothing is routed or finished.
                if (mActivity.get() != null){
                    boolean firstOpenApp = (boolean) SPUtils.get(null,mActivity.get().getApplicationContext(),"first_start_app",true);
                    // The flag is cleared before branching, so only the first run reaches the
                    // first-launch screen and later runs read false.
                    SPUtils.put(null,mActivity.get().getApplicationContext(),"first_start_app",false);
                    if (firstOpenApp){
                        Navigator.toFirstLaunch(mActivity.get());
                    }else {//直接进入首页  处理jumpLink
                        // A non-empty link is handed to AppHomeActivity as the jumpLink extra
                        // instead of going through the normal home navigation.
                        if (!TextUtils.isEmpty(jumpLink)){
                            Intent intent = new Intent(mActivity.get(), AppHomeActivity.class);
                            intent.putExtra("jumpLink",jumpLink);
                            mActivity.get().startActivity(intent);
                        }else {
                            Navigator.toHome(mActivity.get());
                        }
                    }
                    mActivity.get().finish();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_splash;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresent();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    protected AppPresent createPresent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"};
        // PermissionUtils reports the outcome through this callback, which depends on
        // onRequestPermissionsResult below forwarding the system result.
        PermissionUtils.getInstance().checkPermissions(this, strArr, new PermissionUtils.IPermissionsResult() {
            @Override
            public void onGranted() {
                Logic.init();
                Message message = Message.obtain();
                message.what = 0;
                message.obj = new WeakReference<SplashActivity>(SplashActivity.this);
                // The 3000 ms delay also means the message is handled after the jumpLink
                // assignment below has run.
                handler.sendMessageDelayed(message, 3000);
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
        // Cleared first so a link kept in the static field from an earlier launch is not reused
        // when this intent has none.
        jumpLink = null;
        if (getIntent().getExtras() != null){
            jumpLink = getIntent().getExtras().getString("jumpLink");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the dialog result so PermissionUtils can invoke the callback registered in
        // onCreate.
        PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
