/*
 * Home-screen item for a recommended new book that fills its views from a HomeBookBean and opens
 * the listen screen when tapped. The four @BindView fields are filled by ButterKnife in
 * onFinishInflate, so setData must run only after inflation has finished. setData sets the click
 * target, loads the cover through Glide, sets the name and description, and builds a play-count
 * line whose number is partly bolded. The count value decides how much of it is bolded.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.home.HomeBookBean;
import com.syritra.yiban.utils.Navigator;

/**
 * Desc : 首页-推荐新书栏目-布局控件
 */

public class HomeRecommendBookItem extends RelativeLayout {

    @BindView(R.id.riv_home_recommend_new_book_img)
    RoundImageView mNewBookImgRiv;
    @BindView(R.id.tv_home_new_book_name)
    TextView mNewBookNameTv;
    @BindView(R.id.tv_home_new_book_play_count)
    TextView mNewBookPlayCountTv;
    @BindView(R.id.tv_home_new_book_desc)
    TextView mNewBookDescTv;

    public HomeRecommendBookItem(Context context) {
        this(context, null);
    }

    public HomeRecommendBookItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendBookItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews(getContext());
    }

    private void bindViews(Context context) {
        // Bind views if have
        ButterKnife.bind(this);
    }


    /**
     * A null bean returns at once and leaves the views as they were. Calling setData again
     * replaces the click listener and overwrites both text fields.
     */
    public void setData(HomeBookBean bean) {
        if (bean == null) {
            return ;
        }
        // The listener captures this bean, so a tap always opens the book from the most recent
        // setData call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openListen(getContext(), bean.getBookId(), bean.getCategoryName());
            }
        });
        // With an empty cover URL no Glide request is made and the image view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(bean.getCoverUrl())) {
            Glide.with(getContext())
                  .load(bean.getCoverUrl())
                  .placeholder(R.drawable.app_book_cover_placeholder)
                  .into(mNewBookImgRiv);
        }

        if (!TextUtils.isEmpty(bean.getBookName())) {
            mNewBookNameTv.setText(bean.getBookName());
        } else {
            mNewBookNameTv.setText("");
        }

        if (!TextUtils.isEmpty(bean.getInfo())) {
            mNewBookDescTv.setText(bean.getInfo());
        } else {
            mNewBookDescTv.setText("");
        }

        String playCountStr = bean.getPlayNumberStr();
        // The content is the localized label, one space, then the count string, so the count
        // always takes up the tail of content.
        String content = getContext().getString(R.string.app_home_book_play_number) + " " + playCountStr;
        SpannableString spannableString = new SpannableString(content);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Below 10000 the bold span covers the whole count string. From 10000 up it stops two
        // characters short of the end, so the last two characters stay regular weight. For
        // example, with a 6-character count and a 10-character content, the span is [4,10) below
        // 10000 and [4,8) otherwise.
        if (bean.getPlayNumber() < 10000) {
            spannableString.setSpan(styleSpan, content.length() - String.valueOf(playCountStr).length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(styleSpan, content.length() - String.valueOf(playCountStr).length(), content.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mNewBookPlayCountTv.setText(spannableString);
    }
}
