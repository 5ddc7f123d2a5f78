/*
 * Feeds a RecyclerView with note rows showing the author's avatar, name, time, title, text, like
 * state and count, and a grid of image thumbnails. onCreateViewHolder inflates the row and
 * ViewHolder binds its views through ButterKnife; onBindViewHolder fills them from the
 * BookNoteBean at that position and attaches click handlers. A row tap opens the note detail, a
 * thumbnail tap goes through showImagePreview, a like tap is forwarded to the listener set by
 * setLikeStatusListener, and a share tap opens a share dialog for members. Logged-out users are
 * sent to DialogUtils.navigate instead. shareNote casts the constructor's context to
 * FragmentActivity, so sharing needs that kind of context.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.ShareSocialDialog;
import com.syritra.yiban.entity.note.BookNoteBean;
import com.syritra.yiban.ui.activity.ImagePreviewerActivity;
import com.syritra.yiban.utils.AnimatorUtils;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeApprovalNoteAdapter extends RecyclerView.Adapter<HomeApprovalNoteAdapter.ViewHolder>{

    /**
     * Used to inflate rows, build the thumbnail adapters, read BasicConfigStore, open dialogs and
     * start activities; avatar loading uses the application instead.
     */
    private Context context;
    /**
     * Stored by reference, so the caller's later changes show up once the adapter is notified; a
     * null list yields zero rows through getItemCount.
     */
    private List<BookNoteBean> notes;
    /**
     * May stay null, in which case a logged-in user's like tap only plays the animation.
     */
    OnClickLikeStatusListener likeStatusListener;

    public HomeApprovalNoteAdapter(Context context, List<BookNoteBean> notes) {
        this.context = context;
        this.notes = notes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(
                R.layout.app_fragment_book_note_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final BookNoteBean note = notes.get(position);

        // A null entry returns before any view is touched, so the reused row keeps what its
        // previous bind put there, including click handlers.
        if (note == null) {
            return;
        }

        if (!TextUtils.isEmpty(note.getAvatar())) {
            Glide.with(AppApplication.getApp())
                    .load(note.getAvatar())
                    .into(holder.mNotePortraitIv);
        } else {
            // Clearing cancels any pending load into this reused view and removes the previous
            // row's avatar.
            Glide.with(AppApplication.getApp()).clear(holder.mNotePortraitIv);
        }

        holder.mNoteAuthorTv.setText(note.getNickname());

        holder.mNoteTimeTv.setText(note.getNoteCreateTime());

        String likeCount = note.getLikeCount();
        // Counts above 999 are capped for display: "1500" shows "999+", "999" shows "999". A
        // non-numeric count makes parseInt throw NumberFormatException, while an empty or null
        // count skips parsing and is set as is.
        if (!TextUtils.isEmpty(likeCount) && Integer.parseInt(likeCount) > 999){
            holder.mNoteLikeCountTv.setText("999+");
        }else {
            holder.mNoteLikeCountTv.setText(likeCount);
        }

        // Both branches set visibility because holders are reused; an empty title or content
        // collapses with GONE instead of leaving a blank line.
        if (!TextUtils.isEmpty(note.getNoteTitle())){
            holder.mNoteTitleTv.setVisibility(View.VISIBLE);
            holder.mNoteTitleTv.setText(note.getNoteTitle());
        }else {
            holder.mNoteTitleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(note.getNoteContentStr())){
            holder.mNoteContentTv.setVisibility(View.VISIBLE);
            holder.mNoteContentTv.setText(note.getNoteContentStr());
        }else {
            holder.mNoteContentTv.setVisibility(View.GONE);
        }

        // Only "1" counts as liked; getLikeType() must not be null, since equals is called on it.
        if(note.getLikeType().equals("1")){
            holder.mNoteLikeStateIv.setImageResource(R.drawable.app_listen_book_note_liked_icon);//已点赞
        }else{
            holder.mNoteLikeStateIv.setImageResource(R.drawable.app_listen_book_note_dislike_icon);
        }

        // The cast requires getNoteContentImg to return an ArrayList, which showImagePreview
        // takes; a null result passes the cast and takes the else branch.
        final ArrayList<String> noteContentImg = (ArrayList<String>) note.getNoteContentImg();
        if (noteContentImg != null && noteContentImg.size() != 0){
            holder.mNoteImageGv.setVisibility(View.VISIBLE);
            holder.mNoteImageGv.setAdapter(new NoteNoScrollGridAdapter(context,noteContentImg));
        }else {
            holder.mNoteImageGv.setVisibility(View.GONE);
            // An empty adapter replaces the previous note's thumbnails when a reused row has no
            // images.
            holder.mNoteImageGv.setAdapter(new NoteNoScrollGridAdapter(context, Arrays.<String>asList()));
        }

        // Listeners are reattached on every bind so each one captures this row's note and position
        // rather than those of an earlier bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getNoteId() must parse as a long, or the tap throws NumberFormatException.
                Navigator.openNotesDetail(context, Long.parseLong(note.getNoteId()));
            }
        });

        holder.mNoteImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the tapped thumbnail's index in the grid, shadowing the row
                // position.
                showImagePreview(position, noteContentImg);
            }
        });

        holder.mNoteLikeStateLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                    if (likeStatusListener != null){
                        // Passes the row position captured at bind time, not a freshly queried
                        // adapter position.
                        likeStatusListener.onLikeClicked(position);
                    }
                } else {
                    DialogUtils.navigate(context);
                }
                // The check sits outside the login branch, so the 300 ms scale pulse (1 to 1.5 to
                // 1) plays on any tap while the note is not liked, whether or not the user is
                // logged in.
                if (!note.getLikeType().equals("1")){
                    new AnimatorUtils.Builder(holder.mNoteLikeStateIv)
                            .animateScaleX(1f, 1.5f, 1f)
                            .animateScaleY(1f, 1.5f, 1f)
                            .setDuration(300)
                            .setInterpolator(new AccelerateInterpolator())
                            .build()
                            .start();
                }
            }
        });
        holder.mNoteShareLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                    // Sharing needs a logged-in user whose getIsMember2() is exactly 1; other
                    // logged-in users get the member dialog.
                    if (BasicConfigStore.getInstance(context).getIsMember2() == 1){
                        shareNote(note);
                    }else{
                        DialogUtils.showMemberDialog(context);
                    }
                } else {
                    DialogUtils.navigate(context);
                }
            }
        });
    }

    /**
     * Does nothing for a null or empty list or a position past the end. Otherwise it sends every
     * URL plus the tapped one: with images a, b, c and position 1, imageUrls is [a, b, c] and
     * curImageUrl is b.
     */
    protected void showImagePreview(int position, ArrayList<String> noteContentImg) {
        if(noteContentImg != null && noteContentImg.size() > 0 && position <= (noteContentImg.size() - 1)) {
            int imageCount = noteContentImg.size();
            Intent imageIntent = new Intent();
            imageIntent.putExtra("imageUrls", noteContentImg.toArray(new String[imageCount]));
            imageIntent.putExtra("curImageUrl", noteContentImg.get(position));
            imageIntent.setClass(context, ImagePreviewerActivity.class);
            context.startActivity(imageIntent);
        }
    }

    /**
     * Each id is parsed with Long.parseLong, so a null or non-numeric book, chapter, note or
     * author id throws before the dialog is shown. The dialog is cancelable, sits at the bottom of
     * the screen, and is shown through the activity's support FragmentManager.
     */
    private void shareNote(BookNoteBean note) {
        if(null == note){
            return;
        }
        ShareSocialDialog.newInstance()
                .setParentId(Long.parseLong(note.getBookId()))
                .setSubId(Long.parseLong(note.getChapterId()))
                .setNoteId(Long.parseLong(note.getNoteId()))
                .setShareRecordId(Long.parseLong(note.getNoteAuthorId()))
                .setShareType(7) // 分享笔记
                .setCancelableFlag(true)
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(((FragmentActivity)context).getSupportFragmentManager());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return notes == null ? 0 : notes.size();
    }

    /**
     * Fields are package-private so the binding class in the same package can assign and clear
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_book_note_display_head_portrait)
        QCCircleImageView mNotePortraitIv;
        @BindView(R.id.tv_book_note_display_author)
        TextView mNoteAuthorTv;
        @BindView(R.id.tv_book_note_display_public_time)
        TextView mNoteTimeTv;
        @BindView(R.id.tv_book_note_display_note_title)
        TextView mNoteTitleTv;
        @BindView(R.id.tv_book_note_display_note_content)
        TextView mNoteContentTv;
        @BindView(R.id.gv_note_display_note_images)
        GridView mNoteImageGv;
        @BindView(R.id.ll_note_display_like_state)
        LinearLayout mNoteLikeStateLl;
        @BindView(R.id.iv_book_note_display_like_states)
        ImageView mNoteLikeStateIv;
        @BindView(R.id.tv_book_note_display_like_counts)
        TextView mNoteLikeCountTv;
        @BindView(R.id.ll_note_display_share)
        LinearLayout mNoteShareLl;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the binding class above; onBindViewHolder relies
            // on them being set before it runs.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops like taps from being forwarded.
     */
    public void setLikeStatusListener(OnClickLikeStatusListener likeStatusListener){
        this.likeStatusListener = likeStatusListener;
    }

    /**
     * Receives the row position of a like tap made by a logged-in user.
     */
    public interface OnClickLikeStatusListener{
        void onLikeClicked(int position);
    }
}
