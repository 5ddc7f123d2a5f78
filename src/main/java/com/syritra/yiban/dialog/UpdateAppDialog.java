/*
 * Shows an app-update prompt on top of BaseDialog. The caller creates it with newInstance and
 * passes a NewestVersionInfo through setVersionInfo. When convertView runs, it looks up the views,
 * routes their clicks to onClick and fills them from that info. A forced update (getForcedUpdate()
 * == 1) hides the close and later buttons, and the dialog stays open after the download starts; in
 * every other case each button dismisses it. Every button press stores today's date in shared
 * preferences under "update_info".
 */
package com.syritra.yiban.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.entity.mine.NewestVersionInfo;
import com.syritra.yiban.service.UpdateNewAppService;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

import java.util.GregorianCalendar;

public class UpdateAppDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Optional extra binding step that runs before this dialog's own view lookup; when it is null
     * the step is skipped.
     */
    private ViewConvertListener convertListener;

    private NewestVersionInfo versionInfo;

    private ImageView closeButton;
    private TextView immediateButton;
    private TextView laterButton;
    private TextView titleView;
    private TextView descView;

    public static UpdateAppDialog newInstance() {
        return new UpdateAppDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Must be called before convertView runs, because refreshContent reads versionInfo only at
     * that point. Returns this so it can be chained after newInstance.
     */
    public UpdateAppDialog setVersionInfo(NewestVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
        closeButton = holder.getView(R.id.iv_app_update_new_version_close);
        immediateButton = holder.getView(R.id.tv_app_update_new_version_immediate);
        laterButton = holder.getView(R.id.tv_app_update_new_version_later);
        titleView = holder.getView(R.id.tv_update_title);
        descView = holder.getView(R.id.tv_update_desc);
        closeButton.setOnClickListener(this);
        immediateButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        refreshContent();
    }

    /**
     * Depends on convertView having assigned the view fields first. With a null versionInfo
     * nothing is touched, so the layout's defaults stay. The title is only replaced when it is
     * non-empty, and the description only when it is non-null.
     */
    private void refreshContent() {
        if (versionInfo != null) {
            if (versionInfo.getForcedUpdate() == 1) {
                if (closeButton.getVisibility() != View.GONE) {
                    closeButton.setVisibility(View.GONE);
                }
                if (laterButton.getVisibility() != View.GONE) {
                    laterButton.setVisibility(View.GONE);
                }
            } else {
                if (closeButton.getVisibility() != View.VISIBLE) {
                    closeButton.setVisibility(View.VISIBLE);
                }
                if (laterButton.getVisibility() != View.VISIBLE) {
                    laterButton.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(versionInfo.getVersionTitle())) {
                titleView.setText(versionInfo.getVersionTitle());
            }
            if (versionInfo.getVersionDesc() != null) {
                // The description may contain a backslash followed by n as literal text. Replacing
                // it with a real newline makes "Fixes\nSpeed" show as two lines.
                String desc = versionInfo.getVersionDesc().replace("\\n", "\n");
                descView.setText(desc);
            }
        }
    }


    /**
     * Keeps only the calendar day in yyyy.MM.dd form, not the time, so every press on the same day
     * writes the same value.
     */
    private void saveUpdateDate() {
        String currentDate = DateUtils.formatDate(GregorianCalendar.getInstance().getTime(), "yyyy.MM.dd");
        SPUtils.put(AppPath.SP_NAME, AppApplication.getApp(), "update_info", currentDate);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_app_update_new_version_close:
                saveUpdateDate();
                this.dismiss();
                break;
            case R.id.tv_app_update_new_version_immediate:
                // The download starts only when both the jump URL and the version are non-empty.
                // For a forced update the toast appears even if the download could not start.
                if (versionInfo!=null) {
                    String jumpUrl = versionInfo.getJumpUrl();
                    String version = versionInfo.getVersion();
                    if (!TextUtils.isEmpty(jumpUrl) && !TextUtils.isEmpty(version)) {
                        UpdateNewAppService.startDownload(jumpUrl, version);
                    }
                    if (versionInfo.getForcedUpdate() == 1) {
                        QCToast.show(AppApplication.getApp(), "正在下载，请稍后...", false);
                    }
                }

                saveUpdateDate();
                // A forced update keeps the prompt on screen after tapping, so the close and later
                // buttons (already hidden) are the only ways to dismiss it. A null versionInfo
                // falls through to dismiss.
                if (versionInfo==null ||versionInfo.getForcedUpdate() != 1) {
                    this.dismiss();
                }
                break;
            case R.id.tv_app_update_new_version_later:
                saveUpdateDate();
                this.dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_show_update_new_version;
    }
}
