/*
 * Personal center screen that shows the user's avatar, nickname, phone, WeChat number, WeChat QR
 * code and app version, and lets the user edit these or log out. onResume asks MineIndexPresent to
 * load the user and the newest version, and the results come back through onData, which fills the
 * views. SAVE_USER_INFO results are told apart by the request ids kept from saveUserInfo calls.
 * Adding a QR code goes through a permission check, the system image picker, onActivityResult and
 * a decode of the chosen picture. Logout clears stored user data and broadcasts a "logout" event
 * that this screen also listens for, so it finishes itself.
 */
package com.syritra.yiban.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.AppUtils;
import com.syritra.yiban.baselibrary.utils.PermissionUtils;
import com.syritra.yiban.baselibrary.utils.QRCodeUtils;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.bean.BasicUserBean;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.CustomLayoutDialog;
import com.syritra.yiban.entity.mine.NewestVersionInfo;
import com.syritra.yiban.flutter.FNavigator;
import com.syritra.yiban.player.BookPlayManager;
import com.syritra.yiban.player.EggsPlayManager;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.push.PushModelManager;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.UploadLogMsgUtils;
import com.syritra.yiban.view.IMineIndexView;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 */
public class AppPersonalCenterActivity extends BaseActivity implements
    EventListener, IMineIndexView {








  @BindView(R.id.tv_personal_center_versions_tip)
  TextView mAppVersionsTipTv;
  @BindView(R.id.iv_personal_center_head_portrait)
  QCCircleImageView mPersonalPortraitIv;
  @BindView(R.id.tv_personal_center_nick_name)
  TextView mNickNameTv;
  @BindView(R.id.tv_personal_center_phone_num)
  TextView mPhoneNumTv;
  @BindView(R.id.tv_personal_center_wechat_num)
  TextView mWeChatNumTv;
  @BindView(R.id.iv_personal_center_wechat_qrcode)
  ImageView mWeChatQrIv;
  @BindView(R.id.tv_personal_center_upload_qrcode)
  TextView mUploadQrTv;
  @BindView(R.id.tv_personal_center_login_out)
  TextView mLoginOutTv;
  @BindView(R.id.rl_app_setting_identity_authentication)
  RelativeLayout mIdentityAuthenticateRl;
  @BindView(R.id.iv_mine_wechat_number_next)
  ImageView ivMineNumberNext;
  @BindView(R.id.iv_mine_phone_number_next)
  ImageView ivMinePhoneNext;
  @BindView(R.id.iv_mine_wechat_qr_code)
  ImageView ivMineQrcodeNext;
  @BindView(R.id.rl_app_setting_account_cancellation)
  RelativeLayout rlAccountCancellation;

  /**
   * Latest version info from the server; the About entry opens only once this is set.
   */
  private NewestVersionInfo newestVersion;
  /**
   * Installed version code, which showVersionInfo compares against the server's code.
   */
  private int currentVersionCode;
  private String currentVersionName;
  /**
   * Set from the GET_USER result and null until it arrives, so the phone entry and the per-user
   * push logout report are skipped before then.
   */
  private BasicUserBean currentUser;
  /**
   * Storage read permission, requested before the image picker opens.
   */
  String[] requiredPermissions = new String[]{
      Manifest.permission.READ_EXTERNAL_STORAGE
  };
  /**
   * Shared state: the number dialog writes the trimmed input here before saving, and onData shows
   * it once the save succeeds.
   */
  private String wechatNumber;
  /**
   * Current QR code content. It is loaded with the user, replaced by a decoded picked image, or
   * replaced by the value returned from the QR code screen.
   */
  private String wechatQrcode;
  /**
   * Request code for the QR code screen; the image picker uses 1, so onActivityResult can tell the
   * two results apart.
   */
  private int qrcodeEditRequestCode = 2;
  /**
   * These hold the ids returned by saveUserInfo for the latest number save and QR save, and are -1
   * until one is sent. onData and onError compare against them to know which field a
   * SAVE_USER_INFO result belongs to.
   */
  private int wechatNumberRequestId = -1;
  private int wechatQrcodeRequestId = -1;
  /**
   * Filled from the newest version response; a non-empty latestVersionCode must parse as an int in
   * showVersionInfo.
   */
  private String latestVersionCode;
  private String latestVersionName;
  @Override
  public void attachPresenter(MineIndexPresent presenter) {
    bindPresenter(presenter);
  }

  @Override
  protected BasePresenter createPresenter() {
    return newPresenter();
  }

  protected MineIndexPresent newPresenter() {
    return new MineIndexPresent(new WeakReferenceContext(this), this);
  }

  @Override
  protected void initViews() {
    super.initViews();
    // Registered here and removed in onDestroy; a "logout" event from any sender finishes this
    // screen through onEvent2.
    EventManager.getInstance().addListener("logout", this);
  }

  @Override
  protected String getHeaderTitle() {
    return getResources().getString(R.string.app_mine_center_member_item_personal);
  }

  @Override
  protected boolean hasHeader() {
    return true;
  }

  public void bindPresenter(MineIndexPresent presenter) {

  }

  public void onRequestStart(EMineApiAction action) {

  }

  public void onComplete(EMineApiAction action) {

  }

  public void onData(EMineApiAction action, Object successObject, int requestId) {
    // An empty-string result counts as no data and is ignored for every action.
    if (!successObject.equals("")) {
      if (action.equals(EMineApiAction.GET_USER)) {
        currentUser = (BasicUserBean) successObject;
        if (null != currentUser) {
          showUserInfo(currentUser);
        }
      } else if (action.equals(EMineApiAction.SAVE_USER_INFO)) {
        // A save result whose id matches neither stored id changes nothing on screen.
        if (requestId == wechatNumberRequestId) {
          mWeChatNumTv.setText(wechatNumber);
          mWeChatNumTv.setTextColor(getResources().getColor(R.color.app_mine_personal_c_151515));
        } else if (requestId == wechatQrcodeRequestId) {
          mWeChatQrIv.setVisibility(View.VISIBLE);
          mUploadQrTv.setVisibility(View.GONE);
        }
      } else if (action.equals(EMineApiAction.GET_NEWEST_VERSION_INFO)) {
        newestVersion = (NewestVersionInfo) successObject;
        showVersionInfo(newestVersion);
      }
    }
  }

  private void showVersionInfo(NewestVersionInfo info) {
    if (info == null) {
      return;
    }
    latestVersionName = info.getVersion();
    latestVersionCode = info.getVersionCode();
    // Example: a server code of "120" against an installed 118 shows the new-version tip in the
    // highlight color. A code of "118", "100" or an empty one shows the installed version name
    // instead.
    if (!TextUtils.isEmpty(latestVersionCode) && Integer.parseInt(latestVersionCode)>currentVersionCode){
       mAppVersionsTipTv.setText(getResources().getString(R.string.app_personal_center_new_version_tips));
       mAppVersionsTipTv.setTextColor(Color.parseColor("#E45D5D"));
    }else{
      mAppVersionsTipTv.setText(currentVersionName);
      mAppVersionsTipTv.setTextColor(Color.parseColor("#151515"));
    }
  }

  private void showUserInfo(BasicUserBean info) {
    if (info == null) {
      return;
    }
    String portraitUrl = info.getAvatar();
    // Without an avatar URL the image view keeps whatever it already shows.
    if (!TextUtils.isEmpty(portraitUrl)) {
      ((RequestBuilder) Glide.with(this)
          .load(info.getAvatar())
          .placeholder(R.drawable.app_mine_center_default_portrait))
          .into(mPersonalPortraitIv);
    }
    mNickNameTv.setText(info.getNickname());
    mPhoneNumTv.setText(info.getPhone());
    wechatNumber = info.getWxNumber();
    int authenticateStatus = info.getAuthenticateStatus();
    // Status 1 shows the identity authentication row and 0 hides it; any other status leaves its
    // visibility as it was.
    if(1 == authenticateStatus){
      mIdentityAuthenticateRl.setVisibility(View.VISIBLE);
    }else if (0 == authenticateStatus){
      mIdentityAuthenticateRl.setVisibility(View.GONE);
    }
    // An empty WeChat number leaves the text view's current text and color unchanged.
    if (!TextUtils.isEmpty(wechatNumber)) {
      mWeChatNumTv.setText(wechatNumber);
      mWeChatNumTv.setTextColor(getResources().getColor(R.color.app_mine_personal_c_151515));
    }
    // The QR view and the upload prompt always swap: exactly one of them is visible after this.
    wechatQrcode = info.getWxQrcode();
    if (TextUtils.isEmpty(wechatQrcode)) {
      mWeChatQrIv.setVisibility(View.GONE);
      mUploadQrTv.setVisibility(View.VISIBLE);
    } else {
      mWeChatQrIv.setVisibility(View.VISIBLE);
      mUploadQrTv.setVisibility(View.GONE);
    }
  }

  public void onError(EMineApiAction action, int code, String message, Object errorObject,
      int requestId) {
    // Only save failures are reported, and the toast shows the message parameter. Failures while
    // loading the user or the version show nothing.
    if (action.equals(EMineApiAction.SAVE_USER_INFO)) {
      // Both branches show the same toast; a failure whose id matches neither stored save is
      // silent.
      if (requestId == wechatNumberRequestId) {
        QCToast.show(this, message, false);
      } else if (requestId == wechatQrcodeRequestId) {
        QCToast.show(this, message, false);
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.app_activity_personal_center;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the @BindView fields and the @OnClick handler; the version view used just below needs
    // this done first.
    ButterKnife.bind(this);
    //获取当前版本Code和名字
    currentVersionCode = AppUtils.getVersionCode(getApplicationContext());
    currentVersionName = AppUtils.getVersionName(getApplicationContext());
    // The installed version name shows at once, and showVersionInfo may later replace it with the
    // new-version tip.
    mAppVersionsTipTv.setText(currentVersionName);
    mAppVersionsTipTv.setTextColor(Color.parseColor("#151515"));
  }


  @Override
  protected void onResume() {
    // The user and newest version are requested again every time the screen comes to the front,
    // not only on first creation.
    super.onResume();
    ((MineIndexPresent) presenter).loadUser();
    ((MineIndexPresent) presenter).loadNewestVersion("1");
    // The login state decides whether the edit arrows, the WeChat views and the account
    // cancellation row show. When logged out, the logout entry becomes a login entry.
    if (BasicConfigStore.getInstance(this).isLoggedIn()) {
      mLoginOutTv.setText("退出登录");
      rlAccountCancellation.setVisibility(View.VISIBLE);
      ivMineNumberNext.setVisibility(View.VISIBLE);
      ivMinePhoneNext.setVisibility(View.VISIBLE);
      ivMineQrcodeNext.setVisibility(View.VISIBLE);
      mWeChatNumTv.setVisibility(View.VISIBLE);
      mWeChatQrIv.setVisibility(View.VISIBLE);
      rlAccountCancellation.setVisibility(View.VISIBLE);
    } else {
      mLoginOutTv.setText("登录");
      ivMineNumberNext.setVisibility(View.GONE);
      ivMinePhoneNext.setVisibility(View.GONE);
      ivMineQrcodeNext.setVisibility(View.GONE);
      mWeChatNumTv.setVisibility(View.GONE);
      mWeChatQrIv.setVisibility(View.GONE);
      rlAccountCancellation.setVisibility(View.GONE);
    }
  }

  @OnClick({2131297848, 2131296780, 2131297846, 2131297843, 2131297204, 2131297205, 2131297845,
      2131297203, 2131297202, 2131297847, 2131297200, 2131297201, 2131297193})
  public void onViewClicked(View view) {
    // The WeChat number and QR entries do nothing unless logged in. The phone entry needs the
    // loaded user, and About needs the loaded version info.
    switch (view.getId()) {
      case R.id.rl_app_setting_wechat_num:
      case R.id.tv_personal_center_wechat_num:
        if (BasicConfigStore.getInstance(this).isLoggedIn()) {
          showWechatNumberDialog();
        }
        break;
      case R.id.iv_personal_center_wechat_qrcode:
        if (BasicConfigStore.getInstance(this).isLoggedIn()) {
          Intent intent = new Intent(this, AppPersonalQrcodeActivity.class);
          intent.putExtra("wechat_qrcode", wechatQrcode);
          // Started with qrcodeEditRequestCode, so the edited code comes back through
          // onActivityResult.
          startActivityForResult(intent, qrcodeEditRequestCode);
        }
        break;
      case R.id.rl_app_setting_identity_authentication:
        HashMap<String, Object> map = new HashMap<>();
        map.put("type",0);
        // Opens the "authentication" route through FNavigator with type 0.
        FNavigator.open(this,"authentication",map);
        break;
      case R.id.tv_personal_center_upload_qrcode:
        if (BasicConfigStore.getInstance(this).isLoggedIn()) {
          showAddQrcodeDialog();
        }
        break;
      case R.id.rl_app_setting_phone_num:
      case R.id.tv_personal_center_phone_num:
        if (null != currentUser) {
          Navigator.openChangePhone(this,currentUser.getPhone());
        }
        break;
      case R.id.tv_personal_center_login_out:
        if (BasicConfigStore.getInstance(this).isLoggedIn()) {
          showLoginOutDialog();
        } else {
          Navigator.openLogin(this);
        }
        break;
      case R.id.rl_app_setting_about_yiban:
        if (null != newestVersion) {
          Navigator.openAboutYiban(this, newestVersion);
        }
        break;
      case R.id.rl_app_company_yiban:
        Navigator.openH5(this,"","https://news-static.example"
            + "/news.html?key=NEWS_PAGE_KEY");
        break;
        case R.id.rl_app_setting_account_cancellation:
          Navigator.openAccountCancellation(this);
        break;
      default:
        break;
    }
  }

  /**
   * Shows a centered input dialog pre-filled with the current number, cursor at its end. Confirm
   * rejects values that are empty or start with "wxid" with a toast and keeps the dialog open. A
   * valid number is saved through the presenter and its request id kept for onData.
   */
  private void showWechatNumberDialog() {
    CustomLayoutDialog.newInstance()
        .setLayoutId(R.layout.mine_personal_input_dialog_layout)
        .setConvertListener(new ViewConvertListener() {
          @Override
          public void convertView(ViewHolder holder, final BaseDialog dialog) {
            final EditText input = (EditText) holder.getView(R.id.et_mine_personal_input_wechat);
            if (!TextUtils.isEmpty(wechatNumber)) {
              input.setText(wechatNumber);
              input.setSelection(wechatNumber.length());
            }
            holder.setOnClickListener(R.id.tv_mine_personal_input_wechat_confirm,
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // The field takes the trimmed input before any check, so a rejected entry is
                    // still kept here and pre-fills the dialog next time.
                    wechatNumber = input.getText().toString().trim();
                    if (!wechatNumber.startsWith("wxid")) {
                      if (!TextUtils.isEmpty(wechatNumber)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("wxNumber",wechatNumber);
                        // The presenter gets a copy of params; the returned id is how onData and
                        // onError recognise this save.
                        wechatNumberRequestId = ((MineIndexPresent) presenter).saveUserInfo(new HashMap<>(params));
                        dialog.dismiss();
                      } else {
                        QCToast.show(AppPersonalCenterActivity.this,
                            AppPersonalCenterActivity.this.getString(R.string.app_modify_wechat_num_null),
                            false);
                      }
                    } else {
                      QCToast.show(AppPersonalCenterActivity.this,
                          AppPersonalCenterActivity.this.getString(R.string.app_modify_wechat_num_wrong_format),
                          false);
                    }
                  }
                });
            holder.setOnClickListener(R.id.tv_mine_personal_input_wechat_cancel,
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    dialog.dismiss();
                  }
                });
          }
        })
        .setCancelableFlag(true)
        .setGravityBottom(false)
        .setHorizontalMargin(40)
        .showDialog(getSupportFragmentManager());
  }

  /**
   * Bottom dialog whose add-image button starts the permission check and picker, then closes the
   * dialog.
   */
  private void showAddQrcodeDialog() {
    CustomLayoutDialog.newInstance()
        .setLayoutId(R.layout.mine_personal_add_qrcode_dialog_layout)
        .setConvertListener(new ViewConvertListener() {
          @Override
          public void convertView(ViewHolder holder, final BaseDialog dialog) {
            holder.setOnClickListener(R.id.iv_mine_personal_dialog_add_qrcode,
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    pickQrcodeImage(AppPersonalCenterActivity.this);
                    dialog.dismiss();
                  }
                });
          }
        })
        .setCancelableFlag(true)
        .setGravityBottom(true)
        .setWindowAnimations(R.style.DialogEnterExitAnimation)
        .showDialog(getSupportFragmentManager());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 is the picker started in pickQrcodeImage; a cancelled pick or missing data
    // does nothing.
    if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
      Uri uri = data.getData();
      String[] filePathColumn = {MediaStore.Images.Media.DATA};

      // Resolves the picked content URI to a file path through the DATA column, then decodes that
      // file into a bitmap.
      Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
      int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
      // A row without a readable path gives a null bitmap, which parseQrcode rejects with a toast.
      Bitmap bitmap = cursor.moveToFirst() && columnIndex >= 0
          ? BitmapFactory.decodeFile(cursor.getString(columnIndex)) : null;
      cursor.close();
      // A failed decode returns an empty string, which both clears wechatQrcode and skips the
      // save.
      wechatQrcode = parseQrcode(bitmap);
      if (!TextUtils.isEmpty(wechatQrcode)) {
        Map<String, String> params = new HashMap<>();
        params.put("wxQrcode",wechatQrcode);
        wechatQrcodeRequestId = ((MineIndexPresent) presenter).saveUserInfo(new HashMap<>(params));
      }
    } else if (resultCode == 2 && requestCode == qrcodeEditRequestCode) {
      // Result code 2 from the QR code screen carries the changed content; only the stored value
      // is updated here and no view is touched.
      wechatQrcode = data.getStringExtra("changed_qrcode");
    }
  }

  /**
   * Decodes the bitmap with QRCodeUtils and accepts the text only when it starts with the expected
   * WeChat QR prefix. Anything else, including a null decode, shows an illegal-code toast and
   * returns an empty string.
   */
  private String parseQrcode(Bitmap bitmap) {
    String qrcodeUrl = QRCodeUtils.decodeQRCode(bitmap);
    if (null != qrcodeUrl && qrcodeUrl.startsWith("https://u.wechat.com/")) {
      return qrcodeUrl;
    } else {
      QCToast.show(this,
          getResources().getString(R.string.app_mine_personal_wechat_qrcode_illegal), true);
    }
    return "";
  }

  /**
   * Confirming logout runs these steps in order: a push logout report when the user id is known, a
   * login-state log entry, clearing stored user data, and the "logout" broadcast that also
   * finishes this screen. Then come unbinding the push registration id, stopping both players and
   * a logout upload event.
   */
  private void showLoginOutDialog() {
    CustomLayoutDialog.newInstance()
        .setLayoutId(R.layout.mine_personal_login_out_dialog_layout)
        .setConvertListener(new ViewConvertListener() {
          @Override
          public void convertView(ViewHolder holder, final BaseDialog dialog) {
            holder.setOnClickListener(R.id.tv_mine_personal_login_out,
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    if (currentUser != null) {
                      PushModelManager.getInstance()
                          .reportLogout(String.valueOf(currentUser.getUserId()));
                    }
                    //埋点:正常退出
                    reportLogout();
                    // User data is cleared before the broadcast, so listeners reacting to "logout"
                    // already see the logged-out store.
                    BasicConfigStore.getInstance(AppPersonalCenterActivity.this).clearUserData();
                    EventManager.getInstance().dispatchEvent("logout", null);
                    PushModelManager.getInstance().unbindRegistrationId(AppApplication.registrationId);
                    BookPlayManager.getInstance().stopPlayback();
                    EggsPlayManager.getInstance().stopPlayback();
                    //上传日志给后端
                    UploadLogMsgUtils.getInstance().uploadEvent("logout", 0L, 0L, 0L, 200);
                    dialog.dismiss();
                  }
                });
            holder.setOnClickListener(R.id.tv_mine_personal_login_out_cancel,
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    dialog.dismiss();
                  }
                });
          }
        })
        .setCancelableFlag(true)
        .setGravityBottom(true)
        .setWindowAnimations(R.style.DialogEnterExitAnimation)
        .showDialog(getSupportFragmentManager());
  }

  /**
   * Records a normal logout in the login-state log through UploadLogMsgUtils.
   */
  private void reportLogout(){
    HashMap<String, String> map = new HashMap<>(1);
    map.put("类型","正常退出");
    UploadLogMsgUtils.getInstance().uploadLog("用户登录状态", null, map);
  }

  private void pickQrcodeImage(Activity activity) {
    // PermissionUtils calls onGranted or onDenied; the system's answer reaches it through
    // onRequestPermissionsResult below.
    PermissionUtils.getInstance().requestPermissions(activity, requiredPermissions, new PermissionUtils.IPermissionsResult() {
      @Override
      public void onGranted() {
        Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is what onActivityResult checks for the picked image.
        startActivityForResult(imageIntent, 1);
      }

      @Override
      public void onDenied() {
        QCToast.show(AppPersonalCenterActivity.this, getResources().getString(R.string.app_mine_steward_permission_denial), false);
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull  String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarding here is what lets PermissionUtils deliver the pending grant or denial callback.
    PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  @Override
  public void onEvent2(String key, Object info) {
    // The key match ignores case; other event keys are ignored.
    if ("logout".equalsIgnoreCase(key)) {
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregistering mirrors the addListener in initViews, so the event manager stops referencing
    // this destroyed activity.
    EventManager.getInstance().removeListener("logout", this);
  }
}
