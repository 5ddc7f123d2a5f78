/*
 * Fills the author strip of a note-detail list from a BookNoteContentBean whose fields arrive as
 * strings. The strip shows portrait, nickname, a private marker, relative creation time, word
 * count, like count and like state. bindViews caches the views and hooks the like area once, while
 * bindData only writes values. Taps therefore reach the outside through the likeStatusListener
 * field, read at click time.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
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
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.entity.note.BookNoteBean;

import java.util.Date;

public class NoteDetailsNeckHolder extends BaseRecyclerHolder<Object> {

    private QCCircleImageView authorPortraitIv;
    private TextView authorNameTv;
    private ImageView privateIv;
    private TextView createTimeTv;
    private TextView wordCountTv;
    private LinearLayout likeStateLayout;
    private ImageView likeStateIv;
    private TextView likeCountTv;
    /**
     * Read on each tap, so whichever listener is assigned at that moment receives the call. While
     * it is null, taps on the like area do nothing.
     */
    OnClickLikeStatus likeStatusListener;

    @Override
    public void bindViews() {
        authorPortraitIv = findView(R.id.iv_note_details_author_portrait);
        authorNameTv = findView(R.id.tv_note_details_author_name);
        privateIv = findView(R.id.iv_note_details_show_private);
        createTimeTv = findView(R.id.tv_note_details_create_time);
        wordCountTv = findView(R.id.tv_note_details_word_counts);
        likeStateLayout = findView(R.id.ll_note_details_like_state);
        likeStateIv = findView(R.id.iv_note_details_like_state);
        likeCountTv = findView(R.id.tv_note_details_like_count);

        // Attached once per holder rather than per bind. The callback carries no item or position,
        // so the receiver must already know which note is meant.
        likeStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(likeStatusListener !=null){
                    likeStatusListener.onLikeClick();
                }
            }
        });
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        if (null == data) {
            return;
        }
        BookNoteBean.BookNoteContentBean bean = (BookNoteBean.BookNoteContentBean) data;
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            Glide.with(AppApplication.getApp())
                    .load(bean.getAvatar())
                    .into(authorPortraitIv);
        }
        if (!TextUtils.isEmpty(bean.getNickname())) {
            authorNameTv.setText(bean.getNickname());
        }

        // isPublic "1" hides the private marker, and any other non-empty value shows it. An empty
        // value leaves the marker's visibility untouched.
        if (!TextUtils.isEmpty(bean.getIsPublic())) {
            if (bean.getIsPublic().equals("1")) {
                privateIv.setVisibility(View.GONE);
            } else {
                privateIv.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(bean.getGmtCreated())) {
            // The creation time must match the pattern "yyyy-MM-dd HH:mm:ss". It is turned into
            // epoch milliseconds and then into relative text by DateUtils.
            Date d = DateUtils.parseDate(bean.getGmtCreated(), "yyyy-MM-dd HH:mm:ss");
            String dateTime = DateUtils.getRelativeTime(d.getTime());
            if (!TextUtils.isEmpty(dateTime)) {
                createTimeTv.setText(dateTime);
            }
        }

        if (!TextUtils.isEmpty(bean.getWordsNum())) {
            // The word count is passed as a format argument into the app_note_word_counts string.
            wordCountTv.setText(AppApplication.getInstance()
                    .getString(R.string.app_note_word_counts, bean.getWordsNum()));
        }

        if (!TextUtils.isEmpty(bean.getLikeCount())) {
            String likeCount;
            // The count is compared numerically but shown as the raw string. For example, "1500"
            // becomes "999+", while "999" is shown unchanged.
            if (Integer.parseInt(bean.getLikeCount()) > 999) {
                likeCount = "999+";
            } else {
                likeCount = bean.getLikeCount();
            }
            likeCountTv.setText(likeCount);
        }

        if (!TextUtils.isEmpty(bean.getLikeType())) {
            // likeType "1" shows the liked icon, and every other non-empty value shows the dislike
            // icon.
            likeStateIv.setImageResource("1".equals(bean.getLikeType())
                    ? R.drawable.app_listen_book_note_liked_icon
                    : R.drawable.app_listen_book_note_dislike_icon);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_note_details_neck;
    }

    /**
     * Callback with no arguments, fired from the like area's click listener.
     */
    public interface OnClickLikeStatus{
        void onLikeClick();
    }
}
