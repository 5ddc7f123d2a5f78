/*
 * Shows the header of a note list: a note count, a count of writing days, and a tappable area that
 * opens a bottom dialog explaining valid notes. bindView must run first, since it keeps the header
 * view and finds the text views that renderData writes to. renderData fills the two labels and
 * prepares validContent and validHintText. The dialog reads those fields only when it is built, so
 * it shows whatever the last bindData rendered.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.dialog.CustomLayoutDialog;
import com.syritra.yiban.entity.note.BookNoteCountBean;
import com.syritra.yiban.widget.CenterImageSpan;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public class MineBookNoteHeaderHolder extends BaseRecyclerViewHolder {

    TextView countText;
    TextView daysText;
    LinearLayout doubtLayout;

    private Context context;
    public View headerView;

    private String validContent;
    private SpannableStringBuilder validHintText;

    /**
     * The context is later cast to RxFragmentActivity to show the dialog, so it must be such an
     * activity.
     */
    public MineBookNoteHeaderHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void bindView(View v) {
        headerView = v;
        findViews(v);
    }

    @Override
    protected void findViews(View view) {
        countText = view.findViewById(R.id.tv_mine_note_header_count);
        daysText = view.findViewById(R.id.tv_mine_note_header_days);
        doubtLayout = view.findViewById(R.id.ll_mine_note_write_doubt);
        doubtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 弹出效验弹框
                showValidIllustrateDialog();
            }
        });
    }

    /**
     * The convert listener runs when the dialog inflates its layout: it fills the two text views
     * from the fields and wires the confirm button to dismiss. If the area is tapped before any
     * data is rendered, both fields are still null.
     */
    private void showValidIllustrateDialog() {
        CustomLayoutDialog
                .newInstance()
                .setLayoutId(R.layout.app_mine_note_valid_illustrate)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        TextView tv1 = holder.getView(R.id.tv_app_mine_note_valid_content_hint);
                        TextView tv2 = holder.getView(R.id.tv_app_mine_note_desc);
                        tv1.setText(validContent);
                        tv2.setText(validHintText);
                        holder
                                .setOnClickListener(R.id.tv_mine_note_valid_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                })
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(((RxFragmentActivity) context).getSupportFragmentManager());

    }


    @Override
    protected void renderData(Object data) {
        // A null item leaves the labels and the dialog texts from the previous bind in place.
        if (data == null) {
            return;
        }
        BookNoteCountBean bean = (BookNoteCountBean) data;
        String noteCount = bean.getNoteCount() + "篇";
        countText.setText(noteCount);

        String writeNoteDays = bean.getWriteNoteDays() + "天";
        daysText.setText(writeNoteDays);

        if (bean.getValidNoteDesc() == null) {
            validContent = "";
        } else {
            // Turns each literal backslash-n pair in the description into a real line break, so
            // "a\\nb" becomes the two lines "a" and "b".
            validContent = bean.getValidNoteDesc().replace("\\n", "\n");
        }

        // *符合有效笔记日要求的笔记将在笔记创建时间右侧出现标记： image
        validHintText = new SpannableStringBuilder("*符合有效笔记日要求的笔记将在笔记创建时间右侧出现标记： ");
        CenterImageSpan span = new CenterImageSpan(AppApplication.getApp(), R.drawable.app_icon_note_valid);
        // The span covers only the last character, the trailing space, so the icon is drawn in its
        // place at the end of the sentence.
        validHintText.setSpan(span, validHintText.length() - 1, validHintText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void bindData(Object data, int position) {
        renderData(data);
        // Tagging happens even when data is null; renderData has then returned early and the tag
        // becomes null.
        headerView.setTag(data);
    }
}
