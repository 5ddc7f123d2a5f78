/*
 * Shows a partner's supporters board: a heading and a horizontal list of WishLoveTopBean
 * supporters. The heading's right-hand area opens the team support screen. bindViews wires the
 * click handler, and the handler reads partnerWishId, which bindData sets. The wishType passed to
 * the constructor is only forwarded to that navigation. Which heading is shown depends on the wish
 * type carried by the bound AssistPartnerBoardInfo.
 */
package com.syritra.yiban.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.WelfareSupportListAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.entity.welfare.AssistPartnerBoardInfo;
import com.syritra.yiban.entity.welfare.WishLoveTopBean;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.HomeItemHeader;

import java.util.List;

/**
 * Function :支持展板
 */
public class WelfarePartnerBoardHolder extends BaseRecyclerHolder<Object> {
    private TextView listTitle;
    private RecyclerView supportList;
    private HomeItemHeader header;
    private WelfareSupportListAdapter adapter;

    /**
     * -1 marks "not bound yet". Clicks are ignored until bindData stores a real id.
     */
    private long partnerWishId = -1;
    private int wishType = -1;

    /**
     * This value comes from whoever creates the holder, and it stays fixed for the holder's life.
     * It is separate from the wish type read from each bound item.
     */
    public WelfarePartnerBoardHolder(int wishType) {
        this.wishType = wishType;
    }

    @Override
    public void bindViews() {
        listTitle = findView(R.id.tv_welfare_partner_support_list);
        supportList = findView(R.id.rv_welfare_support_persons_list);
        header = findView(R.id.hih_welfare_partner_team_support);
        // The listener is set once here but reads the field when it fires, so a click always uses
        // the id from the latest bind. The screen is opened from whichever activity
        // ActivityManager reports as resumed.
        header.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (partnerWishId != -1) {
                    Navigator.openTeamSupport(ActivityManager.getInstance().getResumedActivity(), partnerWishId, wishType);
                }
            }
        });
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter multiAdapter) {
        if (data == null) {
            return;
        }
        AssistPartnerBoardInfo info = (AssistPartnerBoardInfo) data;


        // A wish type other than 1 shows the header widget, and type 1 shows the plain title.
        // Neither branch hides the other view.
        if (info.getmWishType() != 1) {
            if (header.getVisibility() != View.VISIBLE) {
                header.setVisibility(View.VISIBLE);
            }
        } else {
            if (listTitle.getVisibility() != View.VISIBLE) {
                listTitle.setVisibility(View.VISIBLE);
            }
        }
        // The id is stored before the list check, so the header click works even when the
        // supporter list is null or empty.
        partnerWishId = info.getmPartnerWishId();
        List<WishLoveTopBean> wishLoveTopList = info.getWishLoveTopList();
        if (wishLoveTopList != null && wishLoveTopList.size() > 0) {
            // The adapter, with its horizontal LinearLayoutManager, is created on the first bind
            // that has supporters. Later binds reuse it. A null or empty list skips this block, so
            // the list keeps whatever it last showed.
            if (adapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                supportList.setLayoutManager(layoutManager);
                adapter = new WelfareSupportListAdapter(context, wishLoveTopList);
                supportList.setAdapter(adapter);
            } else {
                adapter.replaceSupporters(wishLoveTopList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_partner_wish_love_list;
    }
}
