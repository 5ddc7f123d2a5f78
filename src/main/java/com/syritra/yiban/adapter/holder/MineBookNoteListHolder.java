/*
 * Renders one of the user's notes in a list and handles its share button. findViews looks up the
 * row's views and sends clicks on the share layout, icon and text to onClick. renderData keeps the
 * bean in bookNote and fills the cover, title, abstract, privacy lock, time, word count and valid
 * icon. onClick checks login and membership through BasicConfigStore before calling
 * showShareDialog, which reads the bookNote saved by the last renderData.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.ShareSocialDialog;
import com.syritra.yiban.entity.note.BookNoteBean;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.widget.CenterAlignImageSpan;

public class MineBookNoteListHolder extends BaseRecyclerViewHolder<BookNoteBean> implements View.OnClickListener {

    private Context context;
    private RoundImageView coverImage;
    private TextView titleText;
    private TextView abstractText;
    private ImageView privateLockIv;
    private TextView writeTimeText;
    private TextView wordCountText;
    private LinearLayout shareLayout;
    private ImageView shareIv;
    private TextView shareText;
    private ImageView validIv;
    private BookNoteBean bookNote;

    public MineBookNoteListHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void findViews(View view) {
        coverImage = view.findViewById(R.id.iv_mine_note_book_cover);
        titleText = view.findViewById(R.id.tv_mine_personal_notes_title);
        abstractText = view.findViewById(R.id.tv_mine_personal_notes_abstract);
        privateLockIv = view.findViewById(R.id.iv_mine_note_private_lock);
        writeTimeText = view.findViewById(R.id.tv_mine_note_write_time);
        wordCountText = view.findViewById(R.id.tv_mine_note_word_count);
        shareLayout = view.findViewById(R.id.ll_mine_note_share);
        shareIv = view.findViewById(R.id.iv_mine_note_share);
        shareText = view.findViewById(R.id.tv_mine_note_share);
        validIv = view.findViewById(R.id.iv_note_valid);

        // All three share views get the same listener, so a tap on the icon or text inside the
        // layout acts like a tap on the layout.
        shareLayout.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        shareText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // There are three outcomes. A user who is not logged in goes to DialogUtils.navigate; a
        // logged-in user without getIsMember2() == 1 gets the member dialog; only a logged-in
        // member reaches the share dialog. Both other dialogs go to the activity ActivityManager
        // reports as resumed, not to this holder's context.
        if (id == R.id.iv_mine_note_share || id == R.id.ll_mine_note_share || id == R.id.tv_mine_note_share) {
            if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                if (BasicConfigStore.getInstance(AppApplication.getApp()).getIsMember2() == 1) {
                    showShareDialog();
                } else {
                    DialogUtils.showMemberDialog(ActivityManager.getInstance().getResumedActivity());
                }
            } else {
                DialogUtils.navigate(ActivityManager.getInstance().getResumedActivity());
            }
        }
    }

    private void showShareDialog() {
        // bookNote stays null until renderData has run with a non-null bean, and until then a tap
        // does nothing. The book, chapter, note and author IDs are strings that must parse as
        // longs; Long.parseLong throws NumberFormatException on any that is empty or non-numeric.
        // The context must be a FragmentActivity for the cast below.
        if (bookNote != null) {
            ShareSocialDialog.newInstance().setParentId(Long.parseLong(bookNote.getBookId())).setSubId(Long.parseLong(bookNote.getChapterId()))
                    .setNoteId(Long.parseLong(bookNote.getNoteId()))
                    .setShareRecordId(Long.parseLong(bookNote.getNoteAuthorId()))
                    .setShareType(7)
                    .setCancelableFlag(true)
                    .setGravityBottom(true)
                    .setWindowAnimations(R.style.DialogEnterExitAnimation)
                    .showDialog(((FragmentActivity) context).getSupportFragmentManager());
        }

    }

    @Override
    protected void renderData(BookNoteBean data) {
        if (data == null) {
            return;
        }
        bookNote = data;
        // An empty cover URL skips loading, so the image view keeps whatever it last showed.
        if (!TextUtils.isEmpty(data.getCoverUrl())) {
            ((RequestBuilder) Glide.with(context)
                    .load(data.getCoverUrl())
                    .placeholder(R.drawable.app_book_cover_placeholder))
                    .into(coverImage);
        }

        // 标题
        if (!TextUtils.isEmpty(data.getNoteTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(data.getNoteTitle());
        } else {
            titleText.setVisibility(View.GONE);
        }

        // 精选笔记标签及内容
        String content = data.getNoteContentStr();
        // The review state must hold an integer string, since parseInt throws
        // NumberFormatException otherwise. State 1 gets the image-prefixed abstract and every
        // other value gets plain text. Both paths fall back to the empty-content string when the
        // content is empty.
        int reviewState = Integer.parseInt(data.getReviewState());
        if (reviewState == 1) {
            if (!TextUtils.isEmpty(content)) {
                setAbstractText(abstractText, content);
            } else {
                setAbstractText(abstractText, context.getString(R.string.app_mine_notes_empty_content));
            }
        } else {
            if (!TextUtils.isEmpty(content)) {
                abstractText.setText(content);
            } else {
                abstractText.setText(context.getString(R.string.app_mine_notes_empty_content));
            }
        }

        // 隐私锁
        int isPublic = Integer.parseInt(data.getIsPublic()); //是否公开
        // isPublic is parsed the same way; only 1 hides the lock, and 0 or any other value shows
        // it.
        if (isPublic == 1) {
            privateLockIv.setVisibility(View.GONE);
        } else {
            privateLockIv.setVisibility(View.VISIBLE);
        }

        // 创建时间
        if (!TextUtils.isEmpty(data.getNoteCreateTime())) {
            // An empty create time leaves the previous text in place.
            writeTimeText.setText(data.getNoteCreateTime());
        }

        // 笔记字数统计
        String countStr = null;
        // The word count is passed as the format argument of the string resource, and an empty
        // value is shown as "0".
        if (!TextUtils.isEmpty(data.getWordCount())) {
            countStr = context.getString(R.string.app_note_word_counts, data.getWordCount());
        } else {
            countStr = context.getString(R.string.app_note_word_counts, "0");
        }
        wordCountText.setText(countStr);

        // 效验图标
        validIv.setVisibility(data.getIsActiveNote() == 1 ? View.VISIBLE : View.GONE);
    }

    private void setAbstractText(TextView abstractText, String content) {
        // The prefix is four placeholder characters and a space. The span below replaces indices 0
        // to 4, the four placeholders, with the badge image. For content "abc" the row shows the
        // badge, a space, then "abc".
        String tempStr = "精选精选 " + content;
        SpannableString spannableString = new SpannableString(tempStr);
        Drawable drawable = context.getResources().getDrawable(R.drawable.app_view_mine_note_selected);
        // The drawable needs explicit bounds at its intrinsic size before an image span can draw
        // it.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 4, 1);
        abstractText.setText(spannableString);
    }
}
