/*
 * Builds one invitation card page per ShareCardBean for a ViewPager, each with a resized poster,
 * nickname, info text and a QR code made from the share URL. instantiateItem returns the inflated
 * view itself as the page key, which isViewFromObject and destroyItem rely on. setPrimaryItem
 * keeps the page currently in front so the caller can fetch it with getPrimaryView. Long presses
 * on a page are passed by position to a callback set from outside.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.utils.QRCodeUtils;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.share.ShareCardBean;
import com.syritra.yiban.ui.activity.mine.AppMineInvitationCardActivity;

import java.util.List;

public class InviteCardPagerAdapter extends PagerAdapter {

    private Context context;
    private List<ShareCardBean> cards;
    private LayoutInflater inflater;
    /**
     * Null until the pager first calls setPrimaryItem, so getPrimaryView can return null before
     * the first layout.
     */
    private View primaryView;
    private AppMineInvitationCardActivity.LongClickCallBack longClickCallBack;
    /**
     * Value 3 switches the card to a layout that splits days and info across two text views.
     */
    private int cardType;
    private int posterWidth;
    private int posterHeight;

    public InviteCardPagerAdapter(Context context, List<ShareCardBean> data, int cardType, int posterWidth, int posterHeight) {
        this.context = context;
        this.cards = data;
        inflater = LayoutInflater.from(context);
        this.cardType = cardType;
        this.posterWidth = posterWidth;
        this.posterHeight = posterHeight;
    }

    @Override
    public int getCount() {
        if (cards != null) {
            return cards.size();
        }
        return 0;
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        primaryView = (View) object;
    }

    public View getPrimaryView() {
        return primaryView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.app_share_invite_card_item, container, false);
        ImageView ivPoster = view.findViewById(R.id.riv_share_invite_card_poster);
        TextView tvNickname = view.findViewById(R.id.tv_invite_card_nickname);
        TextView tvInfo = view.findViewById(R.id.tv_invite_card_days_tips);
        TextView tvWelcome = view.findViewById(R.id.tv_invite_card_welcome_tips);
        ImageView ivQrCode = view.findViewById(R.id.iv_share_invite_card_user_qrcode);
        // Every poster is forced to the size given to the constructor, whatever the layout file
        // says.
        ViewGroup.LayoutParams params = ivPoster.getLayoutParams();
        params.width = posterWidth;
        params.height = posterHeight;
        ivPoster.setLayoutParams(params);
        ShareCardBean bean = cards.get(position);
        // A null card still gets a blank page with a long-click listener, so the page count stays
        // in step with the list.
        if (bean != null) {
            if (3 != cardType) {
                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                    // For example, 12 days and info X give the days text between the fixed prefix
                    // and suffix, then four spaces, then X; logged-out users see only the info.
                    tvInfo.setText("益伴读书" + String.valueOf(bean.getDays()) + "天    " + bean.getInfo());
                } else {
                    tvInfo.setText(bean.getInfo());
                }
            } else {
                tvInfo.setText("益伴读书" + String.valueOf(bean.getDays()) + "天");
                tvWelcome.setText(bean.getInfo());
                tvWelcome.setTextColor(Color.parseColor("#151515"));
            }

            Glide.with(context).load(Uri.parse(bean.getImgUrl())).into(ivPoster);
            tvNickname.setText(bean.getNickname());
            // The QR code is rendered 52dp square, converted to pixels for this screen.
            ivQrCode.setImageBitmap(QRCodeUtils.createQRCodeBitmap(bean.getShareUrl(), DensityUtils.dp2px(context, 52.0F),
                    DensityUtils.dp2px(context, 52.0F)));
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // No null check here, so setLongClickCallBack must be called before the user can
                // long-press a page.
                longClickCallBack.onLongClick(position);
                return true;
            }
        });
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public void setLongClickCallBack(AppMineInvitationCardActivity.LongClickCallBack callBack) {
        this.longClickCallBack = callBack;
    }
}
