/*
 * Shows the wish's credit progress from a WishProgressBean: a percentage label, a progress bar and
 * two coloured summary lines. The percentage is targetCredit minus needCredit, divided by
 * targetCredit. For wish types other than 1, the lines show donated and remaining credits plus the
 * days assisted. For type 1, they show the number of people who assisted and the total and
 * remaining credits. Each line colours only its numbers with ForegroundColorSpan ranges, and these
 * ranges are worked out from the fixed text around each number.
 */
package com.syritra.yiban.adapter.holder;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.entity.welfare.PartnerDetailInfoBean;

import java.math.BigDecimal;

/**
 * Function :显示合伙人已经累计的学分、还需支持的学分记录
 */
public class WelfarePartnerDonatedHolder extends BaseRecyclerHolder<Object> {
    private TextView progressText;
    private ProgressBar progressBar;

    private TextView supportedCountView;
    private TextView needCreditView;

    @Override
    public void bindViews() {
        progressText = findView(R.id.tv_welfare_support_donated_process);
        progressBar = findView(R.id.pb_welfare_support_donated_process);

        supportedCountView = findView(R.id.tv_welfare_current_supported_count);
        needCreditView = findView(R.id.tv_welfare_current_need_credit);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        if (data == null) {
            return;
        }

        PartnerDetailInfoBean.WishProgressBean progressBean = (PartnerDetailInfoBean.WishProgressBean) data;

        int targetCredit = progressBean.getTargetCredit();
        // Example: target 100 and need 40 mean 60 credits donated, so the label ends in "60%" and
        // the bar is set to 60.
        int needCredit = progressBean.getNeedCredit();
        //进度
        String progressString = AppApplication.getApp()
                .getString(R.string.app_welfare_partner_donated_percent) + formatPercent(targetCredit - needCredit, targetCredit);
        progressText.setText(progressString);
        // The bar uses the unrounded float ratio, while the label goes through formatPercent.
        float percent = ((float) ((float) (targetCredit - needCredit) / (float) targetCredit)) * 100;
        // Any progress above 0 but below 2 is raised to 2, so small progress still shows on the
        // bar. For example, 5 of 1000 is 0.5, which becomes 2. Exactly 0 stays 0.
        if (percent > 0 && percent < 2) {
            percent = 2;
        }
        progressBar.setProgress((int) percent);

        // Every branch below rebuilds both text views, so no span or text is left over from an
        // earlier bind.
        if (progressBean.getWishType() != 1) {
            if (needCredit > 0) {
                // With need 40 and target 100, left is "已捐60" (length 4) and right is
                // "已捐60学分，还需40学分" (length 13).
                String left = "已捐" + (targetCredit - needCredit);
                String right = left + "学分，还需" + needCredit + "学分";
                CharacterStyle[] styles = new CharacterStyle[]{
                        new ForegroundColorSpan(context.getResources().getColor(R.color.app_mine_user_protocol_color)),
                        new ForegroundColorSpan(context.getResources().getColor(R.color.app_mine_user_protocol_color))
                };
                // The first range, 2 to 4, covers "60". The comma is at index 6, so the second
                // range runs from 9 to 13 − 2 = 11 and covers "40". Both ranges leave out the
                // surrounding words.
                SpannableString string = applySpans(right, 2, left.length(),
                        right.indexOf("，") + 3, right.length() - 2, styles);
                supportedCountView.setText(string);
            } else {
                // When nothing is still needed, only the target is shown. In "已捐100学分" the range
                // from 2 to length − 2 colours just "100".
                String left = "已捐" + targetCredit + "学分";
                SpannableString string = new SpannableString(left);
                string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_mine_user_protocol_color)),
                        2, left.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                supportedCountView.setText(string);
            }
            // In "已助力N天" the range from 3 to length − 1 colours exactly the day count, whatever
            // its number of digits.
            String needString = "已助力" + progressBean.getAssistedDuration() + "天";
            SpannableString string = new SpannableString(needString);
            string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_mine_user_protocol_color)),
                    3, needString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            needCreditView.setText(string);
        } else {
            //人数
            String supportCount = context.getString(R.string.app_welfare_support_people_counts, progressBean.getAssistedPeople());
            SpannableString string = new SpannableString(supportCount);
            string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_mine_user_protocol_color)),
                    0, supportCount.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            supportedCountView.setText(string);
            //需要补充的学分
            if (needCredit > 0) {
                // In "共需100学分，还需40学分" the range starts three characters after the comma and stops
                // two characters before the end, so only the remaining "40" is coloured.
                String credits = "共需" + targetCredit + "学分，还需" + needCredit + "学分";
                SpannableString spannableString = new SpannableString(credits);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_mine_user_protocol_color)),
                        credits.indexOf("，") + 3, credits.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                needCreditView.setText(spannableString);
            } else {
                String credits = "共捐" + targetCredit + "学分";
                needCreditView.setText(credits);
            }
        }
    }

    /**
     * Each style is applied to both ranges through CharacterStyle.wrap, because one span object
     * can be attached only once to a Spannable, and setting it again would move it. The INCLUSIVE
     * flags also stretch a span over any text later typed at its edges.
     */
    private SpannableString applySpans(final String string, final int start1, final int end1,
                                       int start2, int end2, CharacterStyle... styles) {
        final SpannableString spannableString = new SpannableString(string);
        for (CharacterStyle style : styles) {
            spannableString.setSpan(CharacterStyle.wrap(style), start1, end1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(CharacterStyle.wrap(style), start2, end2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * The float ratio is rounded half-up to two decimal places, multiplied by 100 and truncated to
     * an int. For example, 2 of 3 gives 0.6666667, which rounds to 0.67 and gives "67%".
     */
    private String formatPercent(final int value, final int given) {
        final float r = (float) value / given;
        final BigDecimal bigDecimal = new BigDecimal(r);
        final double percent = bigDecimal
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        final int progress = (int) (percent * 100);
        return progress + "%";
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_partner_wish_process;
    }
}
