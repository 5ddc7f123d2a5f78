/*
 * Shows a rule text with a single next button, built on BaseDialog with the layout
 * app_show_coupon_rule. Callers configure it fluently through newInstance, setRule and
 * setCallback; convertView then looks up the two text views, writes the rule and hooks up the
 * button.
 */
package com.syritra.yiban.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

public class CouponRuleDialog extends BaseDialog implements View.OnClickListener {

    private String rule;
    private TextView ruleTextView, nextButton;
    private ViewConvertListener convertListener;
    private DialogCallback callback;

    public static CouponRuleDialog newInstance() {
        return new CouponRuleDialog();
    }

    public CouponRuleDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public CouponRuleDialog setRule(String rule) {
        this.rule = rule;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
        nextButton = (TextView) holder.getView(R.id.tv_rule_next);
        ruleTextView = (TextView) holder.getView(R.id.tv_coupon_rule);
        nextButton.setOnClickListener(this);

        fillRuleText();
    }

    /**
     * Turns each literal backslash-n pair in the rule into a real newline; a null rule leaves the
     * text view as the layout defines it. It runs only from convertView, so a rule set after that
     * point is not shown.
     */
    private void fillRuleText() {
        if (rule != null) {
            // 替换换行符
            String text = rule.replace("\\n", "\n");
            ruleTextView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The callback, if one is set, runs before dismiss, so it is invoked while the dialog is
        // still open.
        if (id == R.id.tv_rule_next) {
            if (callback != null) {
                callback.onNextClicked();
            }
            dismiss();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.app_show_coupon_rule;
    }

    public interface DialogCallback {
        void onNextClicked();
    }
}
