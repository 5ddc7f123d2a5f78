/*
 * Shows a list of commercial course types under a banner header, loading the data through the
 * presenter. It reloads whenever a new intent arrives or a course study-state or test-result event
 * fires. initViews sets up the lists and adapter and sends the first request. The presenter
 * answers through onData, and showCourses then loads the banner, rebuilds commercialDataList and
 * notifies the adapter. The nested adapter reads that list directly, so the list must exist before
 * the adapter is attached.
 */
package com.syritra.yiban.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.holder.HomeCommercialCourseHolder;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.entity.commercial.CommercialCollegeBean;
import com.syritra.yiban.entity.commercial.CommercialCourseTypeBean;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IHomeIndexView;
import com.syritra.yiban.widget.recycler.VerRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeCommercialCollegeActivity extends BaseActivity implements EventListener, IHomeIndexView {

    @BindView(R.id.rv_commercial_college_list)
    VerRecyclerView mCommercialCollegeRv;

    /**
     * Rows shown by the adapter; each wraps one course type that has at least one course.
     */
    List<HomeCommercialData> commercialDataList;
    List<CommercialCourseTypeBean> courseTypes;
    HomeCommercialAdapter adapter;
    /**
     * Header layout added to the adapter once in initViews; bannerView is the image inside it that
     * showCourses fills.
     */
    LinearLayout headerView;
    ImageView bannerView;

    @Override
    public void attachPresenter(HomeIndexPresent present) {
        attachPresent(present);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected HomeIndexPresent newPresenter() {
        return new HomeIndexPresent(new WeakReferenceContext(this), this);
    }

    public void attachPresent(HomeIndexPresent present) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_commercial_college;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected boolean createHeader() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Listeners for these two event names are added before super.onCreate and removed in
        // onDestroy. onEvent2 reloads the courses for either event.
        EventManager.getInstance().addListener("course_studying_state", this);
        EventManager.getInstance().addListener("course_test_result", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for this already-open activity triggers a fresh course request instead of
        // recreating the screen.
        loadCourses();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initLists must run before setAdapter, because the adapter's item count reads
        // commercialDataList.
        initLists();
        if (adapter == null) {
            adapter = new HomeCommercialAdapter();
        }
        // The header is inflated with the recycler view as parent only for its layout params;
        // attaching it is left to the adapter.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.app_activity_commervial_header, mCommercialCollegeRv, false);
        bannerView = headerView.findViewById(R.id.iv_app_home_commercial_banner);
        adapter.addHeaderView(headerView);
        if (mCommercialCollegeRv!= null) {
            mCommercialCollegeRv.setAdapter(adapter);
        }
    }

    private void initLists() {
        commercialDataList = new ArrayList<>();
        courseTypes = new ArrayList<>();
        loadCourses();
    }

    /**
     * Only sends the request; results and failures come back through onData and onError.
     */
    private void loadCourses() {
        ((HomeIndexPresent) presenter).getCommercialCourse();
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_home_recommend_commercial_college);
    }

    @Override
    public void onData(EHomeApiAction action, Object data, int requester) {
        switch (action) {
            case GET_COMMERCIAL_COURSE:
                if (data instanceof CommercialCollegeBean) {
                    showCourses((CommercialCollegeBean) data);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestStart(EHomeApiAction action) {

    }

    @Override
    public void onError(EHomeApiAction action, int code, String message, Object data, int requester) {
        // Failures show a toast only when data is a String. Other payloads and null are ignored,
        // whatever the action.
        if (data != null) {
            switch (action) {
                default:
                    if (data instanceof String) {
                        QCToast.show(this, (String) data, false);
                    }
                    break;
            }
        }
    }

    @Override
    public void onComplete(EHomeApiAction action) {

    }

    @Override
    protected int getPlayerBottomMargin() {
        // 20 dp converted to pixels for the current screen density.
        return DensityUtils.dp2px(this, 20F);
    }

    @Override
    public void onEvent2(String eventType, Object data) {
        switch (eventType) {
            case "course_studying_state":
            case "course_test_result":
                loadCourses();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventManager.getInstance().removeListener("course_studying_state", this);
        EventManager.getInstance().removeListener("course_test_result", this);
        super.onDestroy();
    }

    private void showCourses(CommercialCollegeBean collegeBean) {
        if (collegeBean == null) {
            return;
        }
        // An empty banner URL skips loading, so whatever image bannerView already holds stays.
        if (!TextUtils.isEmpty(collegeBean.getBannerUrl())) {
            Glide.with(this)
                    .load(collegeBean.getBannerUrl())
                    .placeholder(R.drawable.app_express_info_placeholder)
                    .into(bannerView);
        }
        courseTypes = collegeBean.getCommercialCourseTypeList();
        // Cleared first, so a reload replaces the earlier rows instead of appending to them.
        commercialDataList.clear();
        if (courseTypes != null && courseTypes.size() > 0) {
            for (int i = 0; i < courseTypes.size(); i++) {
                // Types with a null or empty course list are skipped. For example, three types
                // with 2, 0 and 5 courses give two rows, and all rows use view type 0.
                if (courseTypes.get(i).getCommercialCourseList() != null && courseTypes.get(i).getCommercialCourseList().size() > 0) {
                    commercialDataList.add(new HomeCommercialData(0, courseTypes.get(i)));
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pairs a view type with its payload; showCourses stores a CommercialCourseTypeBean as the
     * payload.
     */
    class HomeCommercialData {
        public HomeCommercialData(int viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }

        int viewType;
        Object data;
    }

    class HomeCommercialAdapter extends BaseRecyclerAdapter {
        @Override
        public int getRealItemCount() {
            return commercialDataList.size();
        }

        @Override
        public int getRealItemViewType(int position) {
            return commercialDataList.get(position).viewType;
        }

        @Override
        public Object getRealItem(int position) {
            return commercialDataList.get(position).data;
        }

        @Override
        public BaseRecyclerHolder createRealViewHolder(int viewType) {
            // Type 0, the only one showCourses creates, gets a course holder; any other type
            // returns null.
            switch (viewType) {
                case 0:
                    return new HomeCommercialCourseHolder();
                default:
                    break;
            }
            return null;
        }
    }
}
