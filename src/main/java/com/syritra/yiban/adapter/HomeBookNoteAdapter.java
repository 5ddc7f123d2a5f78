/*
 * Feeds a RecyclerView with note rows showing the author's avatar, name, time, title, text, like
 * state and count, and a PreviewPicturesLayout of the note's images. onCreateViewHolder inflates
 * the row, and each new ViewHolder binds its views and hands its image layout the adapter's single
 * shared callback. onBindViewHolder then fills the views from the BookNoteBean at that position
 * and attaches handlers for opening the note, liking and sharing. Like taps are forwarded to
 * likeStatusListener for logged-in users, and sharing needs a logged-in member. shareNote casts
 * the constructor's context to FragmentActivity, so sharing needs that kind of context.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syritra.yiban.imagepreview.widget.PreviewPicturesLayout;
import com.syritra.yiban.ui.activity.ImagePreviewerActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class HomeBookNoteAdapter extends RecyclerView.Adapter<HomeBookNoteAdapter.ViewHolder>{

    private Context context;
    private List<BookNoteBean> notes;
    /**
     * There is no setter, so only code in the same package can assign it; while it is null, a
     * logged-in user's like tap does nothing.
     */
    OnClickLikeStatusListener likeStatusListener;
    /**
     * Handed to each holder's PreviewPicturesLayout when that holder is created: a tapped image
     * opens the image previewer on all of the note's images.
     */
    private PreviewPicturesLayout.Callback callback = new PreviewPicturesLayout.Callback() {
        @Override
        public void onThumbPictureClick(ImageView clicked, SparseArray<ImageView> imageGroup, List<String> urlList) {
            // indexOfValue matches the clicked view by identity and returns -1 if it is absent.
            // The index is used as the URL index, so tapping the third thumbnail gives 2 and opens
            // at urlList.get(2).
            int position = imageGroup.indexOfValue(clicked);
            // Any index outside the URL list stops here instead of throwing from get.
            if (urlList == null || position < 0 || position >= urlList.size()) {
                return;
            }
            Intent imageIntent = new Intent(context, ImagePreviewerActivity.class);
            // Passing a zero-length array lets toArray allocate one of the right size.
            imageIntent.putExtra("imageUrls", urlList.toArray(new String[0]));
            imageIntent.putExtra("curImageUrl", urlList.get(position));
            context.startActivity(imageIntent);
        }
    };

    public HomeBookNoteAdapter(Context context, List<BookNoteBean> notes) {
        this.context = context;
        this.notes = notes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(
                R.layout.app_fragment_book_note_list_item_new, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final BookNoteBean note = notes.get(position);

        // A null entry returns early, so the reused row keeps what its previous bind put there,
        // including click handlers.
        if (note == null) {
            return;
        }

        if (!TextUtils.isEmpty(note.getAvatar())) {
            Glide.with(AppApplication.getApp())
                    .load(note.getAvatar())
                    .into(holder.mNotePortraitIv);
        } else {
            // Clearing cancels any pending load into this reused view and drops the previous row's
            // avatar.
            Glide.with(AppApplication.getApp()).clear(holder.mNotePortraitIv);
        }

        holder.mNoteAuthorTv.setText(note.getNickname());

        holder.mNoteTimeTv.setText(note.getNoteCreateTime());

        String likeCount = note.getLikeCount();
        // Counts above 999 show as "999+": "2000" shows "999+", "12" shows "12". A non-numeric
        // count throws NumberFormatException from parseInt.
        if (!TextUtils.isEmpty(likeCount) && Integer.parseInt(likeCount) > 999){
            holder.mNoteLikeCountTv.setText("999+");
        }else {
            holder.mNoteLikeCountTv.setText(likeCount);
        }

        // Each branch sets visibility because holders are reused; an empty title or content is
        // hidden with GONE.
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

        // Only "1" counts as liked; getLikeType() must be non-null, since equals is called on it.
        if(note.getLikeType().equals("1")){
            holder.mNoteLikeStateIv.setImageResource(R.drawable.app_listen_book_note_liked_icon);//已点赞
        }else{
            holder.mNoteLikeStateIv.setImageResource(R.drawable.app_listen_book_note_dislike_icon);
        }

        // The cast requires getNoteContentImg to return an ArrayList or null.
        final ArrayList<String> noteContentImg = (ArrayList<String>) note.getNoteContentImg();
        // The same list goes in for both arguments, passed as is even when null; thumbnail taps go
        // to the callback set in the holder's constructor, not to anything attached here.
        holder.mNoteImagePpl.setImageUrls(noteContentImg,noteContentImg);

        // Reattached on every bind so the handler captures this row's note; getNoteId() must parse
        // as a long.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openNotesDetail(context, Long.parseLong(note.getNoteId()));
            }
        });

        holder.mNoteLikeStateLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                    if (likeStatusListener != null){
                        // Passes the row position captured at bind time; unlike the approval list,
                        // no animation is played here.
                        likeStatusListener.onLikeClicked(position);
                    }
                } else {
                    DialogUtils.navigate(context);
                }
            }
        });
        holder.mNoteShareLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                    // Only a logged-in user whose getIsMember2() is exactly 1 can share; other
                    // logged-in users see the member dialog.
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
     * The book, chapter, note and author ids are each parsed with Long.parseLong, so a null or
     * non-numeric one throws before the bottom-anchored, cancelable dialog is shown.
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
        // A null list yields zero rows.
        return notes == null ? 0 : notes.size();
    }

    /**
     * Fields are package-private so the binding class in this package can assign and clear them.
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
        @BindView(R.id.ppl_note_display_note_images)
        PreviewPicturesLayout mNoteImagePpl;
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
            ButterKnife.bind(this,itemView);
            // Must follow bind, which sets mNoteImagePpl; every holder gets the same adapter-level
            // callback, so it is set once per holder rather than on each bind.
            mNoteImagePpl.setCallback(callback);
        }

        /**
         * Gives code holding a holder access to the like icon; nothing in this adapter calls it.
         */
        public ImageView getLikeStateView() {
            return mNoteLikeStateIv;
        }
    }

    /**
     * Receives the row position of a like tap made by a logged-in user.
     */
    public interface OnClickLikeStatusListener{
        void onLikeClicked(int position);
    }
}
