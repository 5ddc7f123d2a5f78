/*
 * Shows the signed-in user's avatar, nickname and a QR code drawn from a WeChat link, and lets the
 * user replace that link by picking an image from the gallery. The link arrives in the
 * "wechat_qrcode" extra and is drawn in initViews. The header's right button opens a bottom dialog
 * whose choice item starts an image pick with request code 1. onActivityResult decodes the picked
 * file, and decodeQrcode accepts only links with the WeChat prefix and redraws the code. The
 * accepted link is sent to MineIndexPresent under "wxQrcode", and when onData reports
 * UPDATE_PERSONAL_INFO the activity sets result code 2 with the new link. wechatQrcode is the
 * state these steps share.
 */
package com.syritra.yiban.ui.activity.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.utils.PermissionUtils;
import com.syritra.yiban.baselibrary.utils.QRCodeUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.bean.BasicUserBean;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IMineIndexView;

import java.util.HashMap;
import java.util.Map;

public class AppPersonalQrcodeActivity extends BaseActivity implements IMineIndexView {

    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null before that call.
     */
    @BindView(R.id.riv_mine_user_head_portrait)
    RoundImageView mUserPortraitRiv;

    @BindView(R.id.tv_mine_user_nick_name)
    TextView mUserNickNameTv;

    /**
     * Despite its tv_ id, this is an ImageView, and it shows the QR bitmap drawn from
     * wechatQrcode.
     */
    @BindView(R.id.tv_mine_user_qr_code)
    ImageView mUserQrCodeIv;

    @BindView(R.id.riv_mine_user_inner_portrait)
    RoundImageView mInnerPortraitRiv;

    /**
     * The current WeChat link. It is set from the launching intent, replaced on each gallery pick,
     * and becomes "" when the picked image holds no accepted link.
     */
    private String wechatQrcode;

    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void attachPresenter(MineIndexPresent present) {

    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter built by newPresenter is a MineIndexPresent, which onActivityResult relies
        // on when it casts presenter.
        return newPresenter();
    }

    /**
     * Wraps this activity in a WeakReferenceContext and registers the activity as the
     * IMineIndexView that receives onData and the other callbacks.
     */
    protected MineIndexPresent newPresenter() {
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_replace_wechat_qrcode;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_personal_center_wechat_qr_code);
    }

    @Override
    public void onRequestStart(EMineApiAction eMineApiAction) {

    }

    @Override
    public void onData(EMineApiAction eMineApiAction, Object o, int i) {
        // Only UPDATE_PERSONAL_INFO is handled. The result code is 2, not RESULT_OK, so the caller must
        // test for 2 to read the "changed_qrcode" extra.
        if (eMineApiAction.equals(EMineApiAction.UPDATE_PERSONAL_INFO)) {
            Intent in = new Intent();
            in.putExtra("changed_qrcode", wechatQrcode);
            setResult(2, in);
            // Redraws the accepted link with the same 264dp square size and "H" argument used in
            // initViews and decodeQrcode. An empty link leaves the image as it was.
            if (!TextUtils.isEmpty(wechatQrcode)) {
                mUserQrCodeIv.setImageBitmap(
                        QRCodeUtils.createQRCodeBitmap(wechatQrcode,
                                DensityUtils.dp2px(this, 264.0F),
                                DensityUtils.dp2px(this, 264.0F),
                                "H"));
            }
        }
    }

    @Override
    public void onError(EMineApiAction eMineApiAction, int i, String s, Object o, int i2) {

    }

    @Override
    public void onComplete(EMineApiAction eMineApiAction) {

    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // The extra may be absent. wechatQrcode is then null and no QR image is drawn until a pick
        // succeeds.
        wechatQrcode = getIntent().getStringExtra("wechat_qrcode");
        // The right header button, set to 14sp text in a fixed colour, is the only entry into the
        // replace flow.
        getHeader().setRightTitleBtText(getResources().getString(R.string.app_mine_personal_replace_qr));
        getHeader().rightTitleBt.setTextSize(14);
        getHeader().rightTitleBt.setTextColor(Color.parseColor("#B09B7F"));
        getHeader().rightTitleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbumDialog();
            }
        });
        if (!TextUtils.isEmpty(wechatQrcode)) {
            // dp2px converts 264dp to pixels for this screen, so the code is drawn as a square of
            // that size.
            mUserQrCodeIv.setImageBitmap(
                    QRCodeUtils.createQRCodeBitmap(wechatQrcode,
                            DensityUtils.dp2px(this, 264.0F),
                            DensityUtils.dp2px(this, 264.0F),
                            "H"));
        }

        // If there is no stored user, or the avatar or nickname is empty, the layout defaults
        // stay. One avatar URL loads into both portrait views, and each shows the default portrait
        // until loading finishes.
        BasicUserBean basicUser = BasicConfigStore.getInstance(this).getUserBean();
        if (basicUser != null) {
            if (!TextUtils.isEmpty(basicUser.getAvatar())) {
                Glide.with(this).load(basicUser.getAvatar())
                        .placeholder(R.drawable.app_user_default_header_portrait)
                        .into(mUserPortraitRiv);
                Glide.with(this).load(basicUser.getAvatar())
                        .placeholder(R.drawable.app_user_default_header_portrait)
                        .into(mInnerPortraitRiv);
            }
            if (!TextUtils.isEmpty(basicUser.getNickname())) {
                mUserNickNameTv.setText(basicUser.getNickname());
            }
        }
    }

    private void showAlbumDialog() {
        // The dialog is set up as a bottom sheet: bottom gravity, full width and wrap-content
        // height, with its own enter and exit animation.
        final Dialog dialog = new Dialog(this, R.style.BaseDialogTheme);
        View dialogView = View.inflate(this, R.layout.mine_personal_album_dialog_layout, null);
        dialog.setContentView(dialogView);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogEnterExitAnimation);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();
        // setContentView has already inflated the dialog's views, so the dialog can find them and
        // attach listeners after show.
        dialog.findViewById(R.id.tv_mine_wechat_qrcode_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images URI asks a gallery app for one image.
                // onActivityResult checks request code 1 to recognise the reply.
                Intent intent =
                        new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_mine_wechat_qrcode_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null intent are all ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Bitmap bm = null;
            Uri mImageCaptureUri = data.getData();
            // Converts the content URI to a file path through the MediaStore DATA column, then
            // decodes that file. A null cursor ends the method. With no row, no such column or a
            // null path, bm stays null and is still passed to decodeQrcode.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(mImageCaptureUri, proj, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(proj[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    String fileName = cursor.getString(columnIndex);
                    bm = fileName == null ? null : BitmapFactory.decodeFile(fileName);
                }
                // The cursor is closed once the path is read, before the QR decoding starts.
                cursor.close();
                wechatQrcode = decodeQrcode(bm);
                // decodeQrcode returns "" for a rejected image, so only an accepted link reaches
                // the presenter. The outcome comes back later through onData.
                if (!TextUtils.isEmpty(wechatQrcode)) {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("wxQrcode", wechatQrcode);
                    ((MineIndexPresent) presenter).updatePersonalInfo(paramsMap);

                }
            }
        }
    }

    private String decodeQrcode(Bitmap bitmap) {
        String linkedUrl = QRCodeUtils.decodeQRCode(bitmap);

        if (linkedUrl != null && linkedUrl.startsWith("https://u.wechat.com/")) {
            Bitmap m = QRCodeUtils.createQRCodeBitmap(linkedUrl,
                    DensityUtils.dp2px(this, 264.0F),
                    DensityUtils.dp2px(this, 264.0F),
                    "H");
            mUserQrCodeIv.setImageBitmap(m);

            return linkedUrl;
        } else {
            QCToast.show(this, getResources().getString(R.string.app_mine_personal_wechat_qrcode_illegal), true);
            QCLog.error("linkedUrl: " + linkedUrl);
            return "";
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission outcome, together with this activity, to the shared
        // PermissionUtils instance.
        PermissionUtils.getInstance().onRequestPermissionsResult(this,requestCode, permissions, grantResults);
    }
}
