/*
 * Shows the friend trial cards tied to one book list and lets the user invite a friend with one of
 * them. initViews reads the book list id and the reward day count from the launching intent, wires
 * the header's customer service button and the invite button, then asks the presenter for the card
 * list. The presenter answers through onData: the card list is stored in equityCardBean and drawn
 * as one row per card, and the share card info opens the invitation dialog for the same book list
 * id. The customer service button does nothing until the card list has arrived, because it reads
 * its link from equityCardBean.
 */
package com.syritra.yiban.ui.activity.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.dialog.EquityCardDialogManager;
import com.syritra.yiban.entity.coupon.ShareCardBean;
import com.syritra.yiban.entity.home.EquityCardBean;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IHomeIndexView;

import java.util.List;

public class EquityCardInviteActivity extends BaseActivity<HomeIndexPresent> implements IHomeIndexView {
    private String bookListId;
    /**
     * Number of trial days shown in each card name; it is 0 when the intent carries no value.
     */
    private int rewardDay;
    /**
     * Holds the last card list from the presenter. It stays null until GET_EQUITY_CARD_LIST
     * answers, and the header button checks for that.
     */
    private EquityCardBean equityCardBean;
    private LayoutInflater inflater;

    @BindView(R.id.ll_invite_card)
    LinearLayout llInviteCard;//好友权益卡列表
    @BindView(R.id.tv_book_invite)
    TextView tvBookInvite;//体验邀请按钮
    @BindView(R.id.tv_desc)
    TextView tvDesc;//体验邀请描述

    @Override
    protected HomeIndexPresent createPresenter() {
        return new HomeIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        bookListId = getIntent().getStringExtra("bookListId");
        rewardDay = getIntent().getIntExtra("rewardDay", 0);
        inflater = LayoutInflater.from(this);
        getHeader().setRightTitleBtText("客服");
        getHeader().rightTitleBt.setTextColor(Color.parseColor("#B09B7F"));
        getHeader().rightTitleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (equityCardBean != null) {
                    Navigator.openH5(EquityCardInviteActivity.this, "体验邀请", equityCardBean.getCustomerServiceUrl());
                }
            }
        });
        // Fetches the share card info on each tap; the dialog opens only when onData later
        // receives a ShareCardBean.
        tvBookInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getBookListCardInfo();//弹体验邀请窗口
            }
        });
        presenter.getEquityCardList(bookListId);//获取权益卡列表
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equity_card_invite;
    }

    @Override
    protected String getHeaderTitle() {
        return "好友权益卡";
    }

    @Override
    public void attachPresenter(HomeIndexPresent present) {

    }

    @Override
    public void onData(EHomeApiAction action, Object data, int resultType) {
        // Payloads are type checked, so a result of another type for either action is ignored, and
        // other actions pass through without effect.
        switch (action) {
            case GET_EQUITY_CARD_LIST:
                if (data instanceof EquityCardBean) {
                    equityCardBean = (EquityCardBean) data;
                    renderInvitationCards(equityCardBean);
                }
                break;
            case GET_BOOK_LIST_CARD_INFO:
                if (data instanceof ShareCardBean) {
                    ShareCardBean shareCardBean = (ShareCardBean) data;
                    // Passing bookListId ties the dialog's share card to the list this screen was
                    // opened for.
                    EquityCardDialogManager.create().show(shareCardBean, bookListId);
                }
                break;
        }
    }

    @Override
    public void onRequestStart(EHomeApiAction action) {

    }

    @Override
    public void onError(EHomeApiAction action, int code, String msg, Object showType, int msgShowType) {

    }

    @Override
    public void onComplete(EHomeApiAction action) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The card dialog asks for storage through PermissionUtils to save the card.
        com.syritra.yiban.baselibrary.utils.PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Inflates one row per card into llInviteCard and sets the invite button text from how many
     * cards are still unsent, then shows the rule text. A null or empty card list leaves the rows
     * and the button untouched, but the rules are still updated.
     */
    private void renderInvitationCards(EquityCardBean equityCardBean) {
        List<EquityCardBean.InvitationCardsBean> cardsBeanList = equityCardBean.getInvitationCards();
        if (cardsBeanList != null && !cardsBeanList.isEmpty()) {
            int unSend = 0;
            for (int i = 0; i < cardsBeanList.size(); i++) {
                EquityCardBean.InvitationCardsBean cardsBean = cardsBeanList.get(i);
                // Inflating with the parent but with attachToRoot false gives the row
                // llInviteCard's layout params without attaching it; addView below attaches it.
                View item = inflater.inflate(R.layout.app_layout_cell_equity_card, llInviteCard, false);
                TextView tvCardName = item.findViewById(R.id.tv_card_name);
                TextView tvCardTime = item.findViewById(R.id.tv_card_time);
                TextView tvCardStatus = item.findViewById(R.id.tv_card_status);
                // For example, rewardDay 7 gives "好友7天体验卡" on every row, because the day count
                // comes from the intent and not from the card.
                tvCardName.setText("好友" + rewardDay + "天体验卡");
                tvCardTime.setText("有效期至：" + DateUtils.formatMillis(cardsBean.getValidEndTime(), "yyyy年MM月dd日"));
                int status = cardsBean.getStatus();
                // Status 0 means not yet sent and is counted, 1 means given away, and any other
                // value is shown as expired.
                if (status == 0) {
                    unSend++;
                    tvCardStatus.setTextColor(Color.parseColor("#E45D5D"));
                    tvCardStatus.setText("待邀请");
                } else if (status == 1) {
                    tvCardStatus.setTextColor(Color.parseColor("#9C9C9C"));
                    tvCardStatus.setText("已赠送");
                } else {
                    tvCardStatus.setTextColor(Color.parseColor("#9C9C9C"));
                    tvCardStatus.setText("已过期");
                }
                llInviteCard.addView(item);
            }
            // With three cards of status 0, 1 and 2, unSend is 1 and the button reads "邀请好友"; with
            // no card at 0 it shows the keep-inviting text.
            tvBookInvite.setText(unSend > 0 ? "邀请好友" : "还能继续邀请新朋友哦");
        }
        if (!TextUtils.isEmpty(equityCardBean.getRuleDesc())) {
            // The rule text arrives with backslash-n written as two characters; replacing them
            // with real newlines makes the TextView break lines there.
            String rule = equityCardBean.getRuleDesc().replace("\\n", "\n");
            tvDesc.setText(rule);
        }
    }
}
