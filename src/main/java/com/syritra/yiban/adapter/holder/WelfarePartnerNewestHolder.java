/*
 * Shows the wish's delivery status from a PartnerDetailInfoBean and its list of latest trends.
 * Entry 0 is always shown by bindTrend, with an icon, a status text coloured by status code, and a
 * date. When the list has more than one entry, entry 1 also fills the arrival block: up to two
 * proof photos, a status description, an arrival date and the partner's thank-you message. The
 * partner's name for that message comes from the bean's PartnerBriefInfoBean.
 */
package com.syritra.yiban.adapter.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.entity.welfare.PartnerBriefInfoBean;
import com.syritra.yiban.entity.welfare.PartnerDetailInfoBean;

import java.util.List;

/**
 * Function :合伙人愿望抵达、快递详情及状态
 */
public class WelfarePartnerNewestHolder extends BaseRecyclerHolder<Object> {
    private LinearLayout statementLayout;
    private ImageView statementOne;
    private ImageView statementTwo;
    private TextView expressInfoView;
    private TextView arrivedTimeView;
    private TextView thanksView;

    private ImageView expressInfoIcon;
    private TextView stateInfoView;
    private TextView stateTimeView;
    private TextView statusView;

    @Override
    public void bindViews() {
        statementLayout = findView(R.id.ll_welfare_express_statement_info);
        statementOne = findView(R.id.iv_welfare_express_statement_one);
        statementTwo = findView(R.id.iv_welfare_express_statement_two);
        expressInfoView = findView(R.id.tv_welfare_wish_express_info);
        arrivedTimeView = findView(R.id.tv_welfare_express_arrived_time);
        thanksView = findView(R.id.tv_welfare_partner_thanksgiving);

        expressInfoIcon = findView(R.id.iv_welfare_express_statement_info);
        stateInfoView = findView(R.id.tv_welfare_express_state_info);
        stateTimeView = findView(R.id.tv_welfare_express_state_time);
        statusView = findView(R.id.tv_welfare_express_status);
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        if (data == null) {
            return;
        }
        // The trends list is dereferenced without a null check, and entry 0 is read in both
        // branches, so each bind needs a list with at least one entry.
        PartnerDetailInfoBean partnerDetailInfoBean = (PartnerDetailInfoBean) data;
        PartnerBriefInfoBean partnerSummartVo = partnerDetailInfoBean.getPartnerSummartVo();
        List<PartnerDetailInfoBean.LatestTrendsListBean> voList = partnerDetailInfoBean.getLatestTrendsVoList();

        // The arrival block is shown only when a second trend exists. Otherwise it is hidden, and
        // only the latest trend is bound.
        if (voList.size() > 1) {
            if (statementLayout.getVisibility() != View.VISIBLE) {
                statementLayout.setVisibility(View.VISIBLE);
            }
            // A null second entry returns here, before bindTrend runs, so the latest-trend views
            // keep their previous contents.
            PartnerDetailInfoBean.LatestTrendsListBean latestTrendListBean = voList.get(1);
            if (latestTrendListBean == null) {
                return;
            }
            //愿望抵达凭证图片，多张以逗号分隔
            if (latestTrendListBean.getUrls() != null) {
                // The proof photos arrive as one comma-separated string. With two or more URLs,
                // the first two are loaded and the rest are ignored. With one URL, the second
                // image is hidden so a recycled row does not show a stale photo.
                String[] urlString = latestTrendListBean.getUrls().split(",");
                if (urlString.length > 1) {//两张及以上时显示前两张
                    if (statementTwo.getVisibility() != View.VISIBLE) {
                        statementTwo.setVisibility(View.VISIBLE);
                    }
                    Glide.with(AppApplication.getApp())
                            .load(urlString[0])
                            .placeholder(R.drawable.app_wish_arrived_placeholder)
                            .into(statementOne);
                    Glide.with(AppApplication.getApp())
                            .load(urlString[1])
                            .placeholder(R.drawable.app_wish_arrived_placeholder)
                            .into(statementTwo);
                } else if (urlString.length == 1) {//只有一张
                    if (statementTwo.getVisibility() != View.GONE) {
                        statementTwo.setVisibility(View.GONE);
                    }
                    Glide.with(AppApplication.getApp())
                            .load(urlString[0])
                            .placeholder(R.drawable.app_wish_arrived_placeholder)
                            .into(statementOne);
                }
            }

            //快递状态
            if (!TextUtils.isEmpty(latestTrendListBean.getStatusDesc())) {
                expressInfoView.setText(latestTrendListBean.getStatusDesc());
            }

            //已抵达的时间
            long time = latestTrendListBean.getDate();
            String timeString = DateUtils.formatMillis(time, "yyyy年MM月dd日");
            arrivedTimeView.setText(timeString);

            //感谢留言
            if (!TextUtils.isEmpty(partnerSummartVo.getName())) {
                // The message is built from a format string holding the partner's name and the
                // trend's messages. Text from the start through the first full-width colon gets
                // its own colour. If no colon is found, indexOf returns -1 and the range becomes 0
                // to 0, so nothing is coloured.
                String request = context.getString(R.string.app_welfare_support_thanks_giving,
                        partnerSummartVo.getName(), latestTrendListBean.getMessages());

                int start = request.indexOf("：");
                SpannableString string = new SpannableString(request);
                string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_mine_personal_c_151515)),
                        0, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                thanksView.setText(string);
            }

            //快递最新状态
            bindTrend(voList.get(0));
        } else {
            if (statementLayout.getVisibility() != View.GONE) {
                statementLayout.setVisibility(View.GONE);
            }
            //快递最新状态
            bindTrend(voList.get(0));
        }
    }

    /**
     * A null trend leaves the latest-trend views untouched. Unlike the proof photos, the URLs
     * field is loaded here as one icon address, with no splitting.
     */
    private void bindTrend(PartnerDetailInfoBean.LatestTrendsListBean latestTrendsListBean) {
        if (latestTrendsListBean == null) {
            return;
        }
        //快递图标
        if (!TextUtils.isEmpty(latestTrendsListBean.getUrls())) {
            Glide.with(AppApplication.getApp())
                    .load(latestTrendsListBean.getUrls())
                    .placeholder(R.drawable.app_express_info_placeholder)
                    .into(expressInfoIcon);
        }
        //跟踪状态
        if (!TextUtils.isEmpty(latestTrendsListBean.getStatusDesc())) {
            stateInfoView.setText(latestTrendsListBean.getStatusDesc());
        }
        //不同状态使用不同字体颜色
        int status = latestTrendsListBean.getWishStatus();
        switch (status) {
            case 0:
                stateInfoView.setTextColor(Color.parseColor("#151515"));
                break;
            case 1:
                stateInfoView.setTextColor(Color.parseColor("#E14638"));
                break;
            case 2:
                stateInfoView.setTextColor(Color.parseColor("#151515"));
                break;
            case 3:
                stateInfoView.setTextColor(Color.parseColor("#85C343"));
                break;
            case 4:
                stateInfoView.setTextColor(Color.parseColor("#C6C6C6"));
                break;
            case 5:
                stateInfoView.setTextColor(Color.parseColor("#85C343"));
                break;
            case 6:
                stateInfoView.setTextColor(Color.parseColor("#C6C6C6"));
                break;
            case 7:
                stateInfoView.setTextColor(Color.parseColor("#151515"));
                break;
        }

        //快递时间
        long time = latestTrendsListBean.getDate();
        String timeString = DateUtils.formatMillis(time, "yyyy年MM月dd日");
        stateTimeView.setText(timeString);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_partner_wish_newest_process;
    }
}
