/*
 * Dialog announcing a user's annual report, showing the nickname and the statistics deadline, with
 * a button that opens the report page. The caller supplies a CheckAnnualReportBean through the
 * chained setter. convertView binds the views and then calls bindData to fill them in, and onClick
 * opens the bill URL when one exists.
 */
package com.syritra.yiban.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.entity.diary.CheckAnnualReportBean;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

public class AnnualReportBillDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeView;
    private ImageView checkButton;
    private TextView userNameView;
    private TextView deadlineView;

    private CheckAnnualReportBean annualReport;
    private ViewConvertListener convertListener;

    /**
     * The report must be set before the views are bound, or bindData leaves the layout's default
     * text.
     */
    public static AnnualReportBillDialog newInstance() {
        return new AnnualReportBillDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns this so the report can be set in the same expression that creates the dialog.
     */
    public AnnualReportBillDialog setAnnualReport(CheckAnnualReportBean annualReport) {
        this.annualReport = annualReport;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
        closeView = holder.getView(R.id.iv_annual_report_bill_close);
        checkButton = holder.getView(R.id.iv_to_check_annual_report);
        userNameView = holder.getView(R.id.tv_annual_report_user_name);
        deadlineView = holder.getView(R.id.tv_statistics_deadline_time);
        closeView.setOnClickListener(this);
        checkButton.setOnClickListener(this);

        // Runs after the views are looked up, because bindData writes into userNameView and
        // deadlineView.
        bindData();
    }

    /**
     * Returns early if the report or its card info is missing, so a partial response shows the
     * layout's defaults instead of throwing.
     */
    private void bindData() {
        if (annualReport == null) {
            return;
        }
        if (annualReport.getCardInfoVo() == null) {
            return;
        }
        // The nickname is placed into a formatted string resource; an empty nickname keeps the
        // layout's original text.
        if (!TextUtils.isEmpty(annualReport.getCardInfoVo().getNickname())) {
            userNameView.setText(getContext().getString(R.string.app_dialog_annual_user_name, annualReport.getCardInfoVo().getNickname()));//nickname
        }
        // dueTime is treated as epoch milliseconds and formatted with a year, month, day, hour and
        // minute pattern before being put into the deadline string resource.
        long dueTime = annualReport.getCardInfoVo().getDueTime();
        deadlineView.setText(getString(R.string.app_dialog_statistics_deadline, DateUtils.formatMillis(dueTime, "yyyy年MM月dd日HH:mm")));
    }

    /**
     * The dismiss after the switch runs for every click, so the dialog closes whether or not a
     * bill URL was opened.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_annual_report_bill_close:
                dismiss();
                break;
            case R.id.iv_to_check_annual_report:
                // Both the report and its card info are null-checked, and the URL must be
                // non-empty, before any navigation happens.
                if (annualReport != null && annualReport.getCardInfoVo() != null) {
                    if (!TextUtils.isEmpty(annualReport.getCardInfoVo().getBillUrl())) {
                        Navigator.openUrl(getContext(), annualReport.getCardInfoVo().getBillUrl());
                    }
                }
                break;
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_dialog_annual_report_bill;
    }
}
