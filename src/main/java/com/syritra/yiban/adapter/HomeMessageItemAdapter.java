/*
 * Lists messages with an unread marker, icon, title, summary and relative time, plus an optional
 * footer row after the last message. getItemCount adds one row when a footer view is set, and
 * getItemViewType marks the row at index messages.size() as type 1. onCreateViewHolder wraps the
 * footer in a plain holder for that type, and only type 0 rows are bound. Tapping a message hides
 * its marker, marks it read in the data, and forwards the tap to the listener.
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

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.message.MessageInfo;
import com.syritra.yiban.listener.OnItemClickListener;

import java.util.List;

public class HomeMessageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MessageInfo.MessageBean> messages;
    private OnItemClickListener listener;
    /**
     * When non-null, shown as one extra last row; the same view instance serves that row.
     */
    private View footerView;

    public HomeMessageItemAdapter(Context context, List<MessageInfo.MessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the footer holder only when a footer is set; otherwise a message row is
        // inflated.
        if (viewType == 1 && footerView != null) {
            return new CollectFootHolder(footerView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.app_activity_message_center_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows skip binding entirely, so the footer view keeps whatever content it was
        // given.
        if(getItemViewType(holder.getAdapterPosition()) == 0) {
            final ViewHolder messageHolder = (ViewHolder)holder;
            final MessageInfo.MessageBean message = messages.get(position);
            if(message == null) {
                return;
            }
            // Only type 1 messages load an icon from their URL; all others get the fixed normal
            // icon. A type 1 message with an empty URL keeps whatever image the reused holder
            // showed.
            if (message.getMsgType() != 1) {
                messageHolder.mMessageIv.setImageResource(R.drawable.app_message_center_normal);
            } else if (!TextUtils.isEmpty(message.getIconUrl())) {
                Glide.with(AppApplication.getInstance()).load(message.getIconUrl()).placeholder(R.drawable.app_wish_cover_placeholder).into(messageHolder.mMessageIv);
            }
            int isRead = message.getReadState();
            // Read states other than 0 and 1 leave the marker as the reused holder had it.
            switch (isRead) {
                case 0://未读
                    messageHolder.mMessageIndicator.setVisibility(View.VISIBLE);
                    break;
                case 1://已读
                    messageHolder.mMessageIndicator.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            if(!TextUtils.isEmpty(message.getMsgName())) {
                messageHolder.mMessageTitleTv.setText(message.getMsgName());
            }
            message.getSubMsgType();

            if(!TextUtils.isEmpty(message.getMsgContext())) {
                messageHolder.mMessageBriefTv.setText(message.getMsgContext());
            }

            long dateStr = message.getPushTime();
            // The stored value is multiplied by 1000 before formatting, computed as a long. For
            // example, 90 becomes 90000.
            messageHolder.mCreateDateTv.setText(DateUtils.getRelativeTime(dateStr * 1000));

            messageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates both the view and the bean, so the marker stays hidden when the row
                    // is bound again. A listener must be set before rows are tapped.
                    messageHolder.mMessageIndicator.setVisibility(View.GONE);
                    message.setReadState(1);
                    listener.onItemClick2(messageHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero messages. For example, three messages with a footer
        // give 4 rows.
        int count = messages == null || messages.size() == 0? 0: messages.size();
        if(footerView != null) {
            count = count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The index just past the last message is the footer slot. For example, with three
        // messages, position 3 is type 1.
        if (messages != null && position == messages.size()) {
            return 1;
        }
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_message_center_red_indicator)
        ImageView mMessageIndicator;
        @BindView(R.id.iv_message_center_item_img)
        RoundImageView mMessageIv;
        @BindView(R.id.iv_message_center_item_title)
        TextView mMessageTitleTv;
        @BindView(R.id.iv_message_center_item_desc)
        TextView mMessageBriefTv;
        @BindView(R.id.iv_message_center_item_date)
        TextView mCreateDateTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the footer view without binding any fields.
     */
    class CollectFootHolder extends RecyclerView.ViewHolder {

        CollectFootHolder(View itemView) {
            super(itemView);
        }
    }
}
