/*
 * Splash-screen privacy dialog that turns the tail of its description text into two tappable
 * links, each opening an in-app web page. It also wires the not-agree button to record the refusal
 * and end the process. All the work happens in convertView. It first lets an optional external
 * listener touch the views, then reads the description from the layout, styles and links it, and
 * installs the click handler.
 */
package com.syritra.yiban.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

public class PrivacyPolicyDialog extends BaseDialog{
    private TextView descView;
    private TextView notAgreeView;
    private TextView agreedView;
    private ViewConvertListener convertListener;
    private SpannableString spannableText;

    public static PrivacyPolicyDialog newInstance(){
        return new PrivacyPolicyDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        if (this.convertListener != null) {
            this.convertListener.convertView(holder, dialog);
        }
        descView = holder.getView(R.id.tv_dialog_user_privacy_desc);
        notAgreeView = holder.getView(R.id.tv_dialog_right_not_agree);
        agreedView = holder.getView(R.id.tv_dialog_right_agreed);

        // Span positions are counted back from the end of the text. For a 50-character description
        // the first link covers indices 34 to 41 and the second 43 to 48, leaving the final
        // character unstyled. The description must be at least 16 characters long; otherwise the
        // start index goes negative and setSpan throws IndexOutOfBoundsException.
        spannableText = new SpannableString(descView.getText().toString());
        int color = getResources().getColor(R.color.app_mine_user_protocol_color);
        ForegroundColorSpan privacyForegroundColorSpan = new ForegroundColorSpan(color);
        spannableText.setSpan(privacyForegroundColorSpan, spannableText.length() - 16, spannableText.length() - 8,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(privacyForegroundColorSpan, spannableText.length() - 7, spannableText.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Overriding updateDrawState keeps the link in the protocol color and removes the default
        // underline.
        ClickableSpan userProtocolClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_mine_user_protocol_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Navigator.openH5(getContext(),"用户服务协议","https://app.example/sys-common/user.html");
            }
        };
        // Uses the same range as the first colored segment, so tapping those eight characters
        // opens the remote agreement page.
        spannableText.setSpan(userProtocolClickableSpan, spannableText.length() - 16, spannableText.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_mine_user_protocol_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Navigator.openH5(getContext(),"隐私条款","file:///android_asset/privacypolicy.html");
            }
        };
        // The six characters before the last one open the privacy page bundled in the app's
        // assets.
        spannableText.setSpan(privacyPolicyClickableSpan, spannableText.length() - 7, spannableText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The transparent highlight hides the background flash on tap. LinkMovementMethod is what
        // routes touches to the ClickableSpans; without it the links would not respond.
        descView.setHighlightColor(Color.TRANSPARENT);
        descView.setText(spannableText);
        descView.setMovementMethod(LinkMovementMethod.getInstance());
        notAgreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 0 under agree_privacy in the app's shared preferences file before
                // System.exit(0) terminates the process.
                SPUtils.put(AppPath.SP_FILE_NAME,getContext(),"agree_privacy",0);
                System.exit(0);
            }
        });


    }
    public PrivacyPolicyDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
    @Override
    public int getLayoutId() {
        return R.layout.app_splash_privacy_policy_dialog;
    }
}
