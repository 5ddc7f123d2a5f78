/*
 * Binds one course-type section of the home list: a header with the section title and a
 * finished/total count, above a three-column grid of its courses. bindData fills the header, then
 * builds a new HomeCategoryListAdapter. That adapter's click handler either opens the course,
 * shows a lock notice through showDialog, or sends the user to a login or membership prompt. The
 * courseTypeBean field is written by bindData and read again when a grid item is clicked, so
 * clicks use whichever bean was bound last.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.HomeCategoryListAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.utils.PhoneUtils;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.SingleBtnDialog;
import com.syritra.yiban.entity.commercial.CommercialCourseBean;
import com.syritra.yiban.entity.commercial.CommercialCourseTypeBean;
import com.syritra.yiban.listener.OnItemClickListener;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.HomeItemCourseHeader;
import com.syritra.yiban.widget.decoration.SpaceItemDecoration;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

import java.util.List;

public class HomeCommercialCourseHolder extends BaseRecyclerHolder {

    private HomeItemCourseHeader courseHeader;
    private RecyclerView courseListView;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_recommend_category_book;
    }

    @Override
    public void bindViews() {
        courseHeader = (HomeItemCourseHeader) findView(R.id.hih_commercial_course_item_header);
        courseListView = (RecyclerView) findView(R.id.rv_home_commercial_course_list);
    }

    @Override
    public void bindData(Object data, final int position, BaseRecyclerAdapter adapter) {
        // A null item returns at once and leaves the views showing whatever this reused holder
        // displayed before.
        if (data == null) {
            return;
        }
        courseTypeBean = (CommercialCourseTypeBean) data;

        if (!TextUtils.isEmpty(courseTypeBean.getCourseTypeTitle())) {
            courseHeader.setLeftText(courseTypeBean.getCourseTypeTitle());
        }
        // Builds the counter from the two numbers; e.g. 3 finished out of 10 gives "3/10". It is
        // set even when the title is empty.
        String finishAndAllCourse = courseTypeBean.getFinishCourseNum() + "/" + courseTypeBean.getAllCourseNum();
        courseHeader.setSubLeftText(finishAndAllCourse);
        // The right view is shown only when the title is empty or equals the primary-course string
        // resource; any other title hides it.
        if (TextUtils.isEmpty(courseTypeBean.getCourseTypeTitle()) || courseTypeBean.getCourseTypeTitle()
                .equals(AppApplication.getApp().getResources().getString(R.string.app_home_commercial_primary_course))) {
            courseHeader.getRightView().setVisibility(View.VISIBLE);
        } else {
            courseHeader.getRightView().setVisibility(View.GONE);
        }

        // Without a course list the header is still updated, but the grid keeps its previous
        // adapter.
        final List<CommercialCourseBean> commercialCourseList = courseTypeBean.getCommercialCourseList();
        if (commercialCourseList == null) {
            return;
        }
        // A new adapter and listener are built on every bind, so the list and the section position
        // captured by the listener belong to this bind.
        HomeCategoryListAdapter adapter1 = new HomeCategoryListAdapter(context, commercialCourseList);
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick2(View view, int pos) {
                CommercialCourseBean courseBean = commercialCourseList.get(pos);
                // At adapter position 0, the first course (pos 0, an index into
                // commercialCourseList) opens directly and skips the login and membership checks
                // below.
                if (position == 0 && pos == 0) {
                    if (courseBean != null) {
                        long sectionId = courseTypeBean.getCourseSectionId();
                        long courseId = courseBean.getCourseId();
                        Navigator.openListenCommercial(ActivityManager.getInstance().getResumedActivity(), sectionId,
                                courseId);
                    }
                    return;
                }

                // Any other course requires a login (otherwise DialogUtils.navigate runs) and
                // getIsMember2 equal to 1 (otherwise the member dialog is shown) before its lock
                // status is read.
                if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(AppApplication.getApp()).getIsMember2() == 1) {
                        if (courseBean != null) {
                            // Lock status 1 opens the course, 2 and 3 show different notice
                            // dialogs, and any other value does nothing.
                            switch (courseBean.getCourseLockStatus()) {
                                case 1:
                                    //打开课程
                                    long sectionId = courseTypeBean.getCourseSectionId();
                                    long courseId = courseBean.getCourseId();
                                    Navigator.openListenCommercial(ActivityManager.getInstance().getResumedActivity(),
                                            sectionId, courseId);
                                    break;
                                case 2:
                                    showDialog(context.getString(R.string.app_home_commercial_tomorrow_lock));
                                    break;
                                case 3:
                                    showDialog(context.getString(R.string.app_home_commercial_unlock));
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        DialogUtils.showMemberDialog(ActivityManager.getInstance().getResumedActivity());
                    }
                } else {
                    DialogUtils.navigate(ActivityManager.getInstance().getResumedActivity());
                }
            }
        });

        // Three columns, matching the three 96dp cells used in the spacing sum below.
        GridLayoutManager manager = new GridLayoutManager(getItemView().getContext(), 3);

        if (courseListView != null) {
            courseListView.setLayoutManager(manager);
            // Takes the width left after a 16dp margin on each side and three 96dp cells, and
            // splits it into six gaps. E.g. a 1080px screen at density 3 gives 1080 - 96 - 864 =
            // 120, so each gap is 20px.
            int total = PhoneUtils.getScreenWidth(AppApplication.getApp()) - DensityUtils.dp2px(AppApplication.getApp(), 16) * 2 - DensityUtils.dp2px(AppApplication.getApp(), 96) * 3;
            int horizontal = total / 6;
            // The decoration is added only once per RecyclerView. This holder is rebound, so
            // adding it on every bind would stack the spacing.
            if (courseListView.getItemDecorationCount() == 0) {
                courseListView.addItemDecoration(new SpaceItemDecoration(horizontal, 3));
            }
            courseListView.setAdapter(adapter1);
        }
    }

    /**
     * Set in bindData and read by the grid click listener at click time.
     */
    CommercialCourseTypeBean courseTypeBean;

    /**
     * Shows a single-button notice with the given title. Its confirm button only dismisses it, and
     * the dialog can also be cancelled.
     */
    private void showDialog(String title) {
        final SingleBtnDialog dialog = SingleBtnDialog.newInstance();
        dialog.setTitle(title);
        dialog.setConfirmText(context.getString(R.string.app_listen_book_video_have_known));
        dialog.setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseDialog baseDialog) {
                holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseDialog.dismiss();
                    }
                });
            }
        });
        dialog.setHorizontalMargin(40);
        dialog.setCancelableFlag(true);
        // context must be a FragmentActivity here, otherwise the cast throws ClassCastException.
        dialog.showDialog(((FragmentActivity)context).getSupportFragmentManager());
    }


}
