/*
 * Shows the weekly recommended book card: cover, name, description, and a play-count line whose
 * number is bold and enlarged. HomeWeekRecommendHolder_ViewBinding wires the ButterKnife-annotated
 * fields and onViewClicked to the views, so bindViews has nothing to do. bindData stores the first
 * book of the list in the book field. Both clickable views later read that field through playBook
 * to open the listen screen.
 */
package com.syritra.yiban.adapter.holder;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.home.HomeBookBean;
import com.syritra.yiban.utils.Navigator;

import java.util.List;

public class HomeWeekRecommendHolder extends BaseRecyclerHolder {
    @BindView(R.id.riv_weekly_recommend_book_img)
    RoundImageView mBookCoverIv;
    @BindView(R.id.tv_app_weekly_recommend_book_name)
    TextView mBookNameTv;
    @BindView(R.id.tv_app_weekly_recommend_book_desc)
    TextView mBookDescTv;
    @BindView(R.id.ll_app_home_weekly_listening)
    LinearLayout mListeningLl;
    @BindView(R.id.tv_app_weekly_book_play_counts)
    TextView mPlayCountsTv;
    @BindView(R.id.cv_weekly_recommend_book)
    CardView mWeeklyBookCv;


    /**
     * The last bound book; playBook reads it when the card or the listening area is clicked.
     */
    private HomeBookBean book;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_recommend_weekly;
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void bindData(Object data, final int position, BaseRecyclerAdapter adapter) {
        // Only the first element is used, so the list must be non-null and non-empty. A null first
        // element stops binding and leaves book null, so clicks then do nothing.
        List<HomeBookBean> bookList = (List<HomeBookBean>) data;
        book = bookList.get(0);
        if (book == null) {
            return;
        }

        // An empty cover URL, name or description leaves the old image or text in place rather
        // than clearing it.
        if (!TextUtils.isEmpty(book.getCoverUrl())) {
            //显示海报图
            Glide.with(context.getApplicationContext()).load(book.getCoverUrl())
                    .placeholder(R.drawable.app_book_cover_placeholder)
                    .into(mBookCoverIv);
        }
        if (!TextUtils.isEmpty(book.getBookName())) {
            //显示书名
            mBookNameTv.setText(book.getBookName());
        }
        if (!TextUtils.isEmpty(book.getInfo())) {
            //显示描述
            mBookDescTv.setText(book.getInfo());
        }
        String count = book.getPlayNumberStr();
        //显示播放量
        String s = context.getString(R.string.app_home_book_play_number) + " " + count;

        // The bold style and a 14dp size, converted to pixels, are both applied to the count at
        // the end of s.
        SpannableString spannableString = new SpannableString(s);
        StyleSpan style = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(context, 14));

        // Below 10000 the whole count is styled; e.g. count "1234" styles the last four characters
        // of s. At 10000 or more the spans stop two characters before the end, so the count's
        // final two characters keep the default style.
        if (book.getPlayNumber() < 10000) {
            spannableString.setSpan(style, s.length() - String.valueOf(count).length(), s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, s.length() - String.valueOf(count).length(), s.length
                    (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(style, s.length() - String.valueOf(count).length(), s.length() - 2
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, s.length() - String.valueOf(count).length(), s.length() -
                    2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mPlayCountsTv.setText(spannableString);

    }

    /**
     * The card and the listening area both lead to the same playBook call.
     */
    @OnClick({R.id.cv_weekly_recommend_book, R.id.ll_app_home_weekly_listening})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_weekly_recommend_book:
            case R.id.ll_app_home_weekly_listening:
                playBook();
                break;
        }
    }

    private void playBook() {
        if (book != null) {
            Navigator.openListen(context, book.getBookId(), "每周推荐");
        }
    }
}
