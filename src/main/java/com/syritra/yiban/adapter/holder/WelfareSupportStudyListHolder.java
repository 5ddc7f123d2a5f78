/*
 * One row of a wish list, typed to WishListBean. renderData loads the wish image, shows the title
 * and detail, and maps getWishStatus() to a status string resource and, for some codes, a text
 * colour. renderData relies on findViews having already set the four view fields.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.entity.welfare.WishListBean;

public class WelfareSupportStudyListHolder extends BaseRecyclerViewHolder<WishListBean> {
    ImageView coverIv;
    TextView nameTv;
    TextView categoryTv;
    TextView statusTv;
    private Context context;

    public WelfareSupportStudyListHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void renderData(WishListBean data) {
        //加载愿望图片
        Glide.with(context).load(data.getWishInfo()).into(coverIv);
        //愿望名称
        nameTv.setText(data.getPartnerWishTitle());
        //愿望描述
        categoryTv.setText(data.getPartnerWishDetail());

        // Codes 1, 2 and 3 set both text and colour. Codes 0 and 4 set only the text and keep the
        // colour the view already has, and codes outside 0 to 4 change neither.
        switch (data.getWishStatus()) {
            case 0:
                dealTextStatus(context.getString(R.string.app_welfare_support_state_zero));
                break;
            case 1:
                dealTextStatus(context.getString(R.string.app_welfare_support_state_one));
                statusTv.setTextColor(Color.parseColor("#E14638"));
                break;
            case 2:
                dealTextStatus(context.getString(R.string.app_welfare_support_state_two));
                statusTv.setTextColor(Color.parseColor("#85C343"));
                break;
            case 3:
                dealTextStatus(context.getString(R.string.app_welfare_support_state_three));
                statusTv.setTextColor(Color.parseColor("#151515"));
                break;
            case 4:
                dealTextStatus(context.getString(R.string.app_welfare_support_state_four));
                break;
        }
    }

    /**
     * Every status case writes its text through this method.
     */
    private void dealTextStatus(String status) {
        statusTv.setText(status);
    }

    @Override
    protected void findViews(View view) {
        coverIv = view.findViewById(R.id.riv_welfare_student_wish_cover);
        nameTv = view.findViewById(R.id.tv_welfare_student_wish_name);
        categoryTv = view.findViewById(R.id.tv_welfare_student_wish_category);
        statusTv = view.findViewById(R.id.tv_welfare_student_wish_status);
    }
}
