/*
 * Shows one book as a card whose child views come from the XML this view is declared in and are
 * bound by id after inflation. setData fills the cover, title, description, author and speaker
 * from a HomeBookBean. It also makes a tap on the whole card pass that book's id to
 * Navigator.openListen.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.text.TextUtils;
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

public class HomeLectureItem extends RelativeLayout {

    @BindView(R.id.riv_home_lecture_blogger_img)
    RoundImageView mBloggerAvatarRiv;
    @BindView(R.id.tv_home_lecture_name)
    TextView mLectureTitleTv;
    @BindView(R.id.tv_home_lecture_desc)
    TextView mLectureDescTv;
    @BindView(R.id.tv_home_lecture_blogger_name)
    TextView mBloggerNameTv;
    @BindView(R.id.tv_home_lecture_blogger_desc)
    TextView mBloggerDescTv;

    public HomeLectureItem(Context context) {
        this(context, null);
    }

    public HomeLectureItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLectureItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for onFinishInflate because the children exist only then; setData relies
        // on it having run.
        bindViews(getContext());
    }

    private void bindViews(Context context) {
        ButterKnife.bind(this);
    }

    public void setData(final HomeBookBean book) {
        // A null book changes nothing, including the click listener from any earlier call.
        if (book == null) {
            return;
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The book is captured when setData runs, so a click always uses the book passed
                // in last.
                Navigator.openListen(getContext(), book.getBookId(), "");
            }
        });

        // Glide shows the placeholder until the cover loads. With no URL, the image view keeps
        // what it showed before.
        if (!TextUtils.isEmpty(book.getCoverUrl())) {
            Glide.with(getContext())
                    .load(book.getCoverUrl())
                    .placeholder(R.drawable.app_wish_cover_placeholder)
                    .into(mBloggerAvatarRiv);
        }

        // Empty fields leave the previous text in place, so a reused card can keep values from an
        // earlier book.
        if (!TextUtils.isEmpty(book.getBookName())) {
            mLectureTitleTv.setText(book.getBookName());
        }

        if (!TextUtils.isEmpty(book.getInfo())) {
            mLectureDescTv.setText(book.getInfo());
        }

        if (!TextUtils.isEmpty(book.getAuthor())) {
            mBloggerNameTv.setText(book.getAuthor());
        }

        if (!TextUtils.isEmpty(book.getSpeaker())) {
            mBloggerDescTv.setText(book.getSpeaker());
        }
    }
}
