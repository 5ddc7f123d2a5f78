/*
 * Binds search results to list rows and decides, per row, which title, subtitle, badge and click
 * action apply. Each row's int type picks the branch: types 1 and 3 without a chapter open the
 * book, type 2 shows a chapter with a VIP badge, and type 4 adds a lock icon and an unlock check
 * on click. Membership and login state are read from BasicConfigStore at bind time and again at
 * click time, so the click sees any change made between the two.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syritra.yiban.R;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.home.HomeSearchBean;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;

import java.util.List;

public class HomeSearchResultAdapter extends RecyclerView.Adapter<HomeSearchResultAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference and read by position; the adapter never copies or changes it, so callers
     * must use the notify methods after editing it.
     */
    private List<HomeSearchBean> beans;

    public HomeSearchResultAdapter(Context context, List<HomeSearchBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row takes its layout params from
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.app_fragment_search_result_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HomeSearchBean bean = beans.get(position);
        // A null entry returns before the badge reset, so the recycled row keeps its badges, text
        // and click listener from an earlier bind.
        if (bean == null) {
            return;
        }
        // Badges are reset on every bind; the branches below turn on only what their row needs.
        holder.mVipIv.setVisibility(View.GONE);
        holder.mIvHomeSearchLock.setVisibility(View.GONE);
        int type = bean.getType();
        final BookChapter chapter = bean.getBookChapterVo();
        // Type 1 or 3 rows that do carry a chapter, and any type other than 1 to 4, match no
        // branch and keep the text and listener of the row's previous bind.
        if ((1 == type || 3 == type) && chapter == null) {
            holder.mBookNameTv.setText(bean.getBookName());
            holder.mBookDescTv.setText(bean.getInfo());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openListen(context, bean.getBookId(), "搜索结果");
                }
            });
        } else if (2 == type) {
            // Type 2 reads the chapter directly, so these entries need a non-null chapter.
            holder.mBookNameTv.setText(chapter.getChapterName());
            if (TextUtils.isEmpty(bean.getBookName())) {
                holder.mBookDescTv.setText(context.getString(R.string.app_home_knowledge_eggs_desc));
            } else {
                holder.mBookDescTv.setText(bean.getBookName());
            }
            int isFree = chapter.getIsFree();
            // No play URL means the chapter is gated: the VIP badge shows unless the stored member
            // flag equals 1, and with a URL the badge stays hidden.
            if (TextUtils.isEmpty(chapter.getPlayUrl())) {
                if (BasicConfigStore.getInstance(context).getIsMember2() == 1) {
                    holder.mVipIv.setVisibility(View.GONE);
                } else {
                    holder.mVipIv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mVipIv.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Click path: a playable chapter opens; otherwise a logged-out user goes to
                    // DialogUtils.navigate, a logged-in non-member gets the member dialog, and a
                    // logged-in member gets no action.
                    if (TextUtils.isEmpty(chapter.getPlayUrl())) {
                        if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                            if (BasicConfigStore.getInstance(context).getIsMember2() != 1) {
                                DialogUtils.showMemberDialog(context);
                            }
                        } else {
                            DialogUtils.navigate(context);
                        }
                    } else {
                        Navigator.openListenEggs(context, chapter, -1);
                    }
                }
            });
        } else if (4 == type) {
            // A type 4 entry with a null chapter gets no text or listener, only the badge reset
            // above.
            if (chapter != null) {
                holder.mBookNameTv.setText(TextUtils.isEmpty(chapter.getChapterName()) ? "" : chapter.getChapterName());
                if (TextUtils.isEmpty(bean.getBookName())) {
                    holder.mBookDescTv.setText(context.getString(R.string.app_home_recommend_commercial_college));
                } else {
                    holder.mBookDescTv.setText(bean.getBookName());
                }
                // The lock icon shows when isLock is 0 and the row is reachable, meaning it has a
                // video URL or the user is a member. Example: a member, an empty video URL and
                // isLock 0 give no VIP badge and a visible lock.
                if (TextUtils.isEmpty(chapter.getPlayVideoUrl())) {
                    if (BasicConfigStore.getInstance(context).getIsMember2() == 1) {
                        holder.mVipIv.setVisibility(View.GONE);
                        int isLock = chapter.getIsLock();
                        if (isLock == 0) {
                            holder.mIvHomeSearchLock.setVisibility(View.VISIBLE);
                        } else {
                            holder.mIvHomeSearchLock.setVisibility(View.GONE);
                        }
                    } else {
                        holder.mVipIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.mVipIv.setVisibility(View.GONE);
                    int isLock = chapter.getIsLock();
                    if (isLock == 0) {
                        holder.mIvHomeSearchLock.setVisibility(View.VISIBLE);
                    } else {
                        holder.mIvHomeSearchLock.setVisibility(View.GONE);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Whether access comes from a video URL or from membership, only isLock ==
                        // 1 opens the chapter by its id. Any other value shows the
                        // unlock dialog.
                        if (TextUtils.isEmpty(chapter.getPlayVideoUrl())) {
                            // Without a video URL, login is checked before membership, so a
                            // logged-out user always goes to DialogUtils.navigate whatever the
                            // stored member flag says.
                            if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                                if (BasicConfigStore.getInstance(context).getIsMember2() != 1) {
                                    DialogUtils.showMemberDialog(context);
                                } else {
                                    int isLock = chapter.getIsLock();
                                    if (isLock == 1) {
                                        Navigator.openListenEggsById(context, chapter.id, -1);
                                    } else {
                                        DialogUtils.showCourseUnlockDialog(context);
                                    }
                                }
                            } else {
                                DialogUtils.navigate(context);
                            }
                        } else {
                            int isLock = chapter.getIsLock();
                            if (isLock == 1) {
                                Navigator.openListenEggsById(context, chapter.id, -1);
                            } else {
                                DialogUtils.showCourseUnlockDialog(context);
                            }
                        }
                    }
                });
            }
        }

    }


    @Override
    public int getItemCount() {
        // Null entries are counted too; they show as rows left from an earlier bind.
        return beans.size();
    }

    /**
     * Inner class whose four view fields are filled by the generated ViewBinding class through
     * ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_home_search_result_title)
        TextView mBookNameTv;

        @BindView(R.id.tv_home_search_result_desc)
        TextView mBookDescTv;

        @BindView(R.id.iv_home_search_vip_icon)
        ImageView mVipIv;

        @BindView(R.id.iv_home_search_lock)
        ImageView mIvHomeSearchLock;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
