/*
 * Shows the lecture screen. On creation it builds a grouped list adapter and asks a
 * HomeTalkPresenter to load the talk list, and the presenter reports back through onData or
 * onError with GET_LIST_DATA. A successful result is split into up to two author groups, new
 * columns first and recommended second, which refill lists the adapter already holds. When neither
 * group has entries, or the request fails, the list is hidden and an empty-state layout is shown
 * instead. Tapping an author opens that author's lecture by id, and tapping the empty-state label
 * goes back.
 */
package com.syritra.yiban.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.LectureGroupListAdapter;
import com.syritra.yiban.api.ETalkApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.entity.home.HomeTalkEntity;
import com.syritra.yiban.entity.home.HomeTalkGroupBean;
import com.syritra.yiban.present.home.HomeTalkPresenter;
import com.syritra.yiban.present.home.IHomeTalkPresenter;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.home.IHomeTalkView;
import com.syritra.yiban.widget.recycler.VerRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一班讲座页面
 */
public class HomeLectureActivity extends BaseActivity implements IHomeTalkView {

    @BindView(R.id.rv_home_yiban_lecture)
    VerRecyclerView mLectureRv;
    @BindView(R.id.tv_home_lecture_to_listen)
    TextView mToListenTv;
    @BindView(R.id.ll_home_empty_yiban_lecture)
    LinearLayout mEmptyLectureLl;

    /**
     * These two lists become the children of the groups built in updateLectureUi and are refilled
     * in place, so the same list objects stay inside the group beans across reloads.
     */
    private List<HomeTalkEntity.TalkAuthorInfo> newColumnAuthors; // 新晋专栏作者
    private List<HomeTalkEntity.TalkAuthorInfo> commendColumnAuthors; // 推荐作者
    /**
     * Shared with lectureAdapter, which was given this exact list. Updates clear it and add to it
     * rather than assigning a new list, so the adapter keeps seeing current data.
     */
    private ArrayList<HomeTalkGroupBean> lectureGroups;
    private LectureGroupListAdapter lectureAdapter;

    /**
     * Recomputed on every update. The empty state is shown only when both flags end up true.
     */
    private boolean newColumnEmpty = false; // 新晋专栏是否为空

    private boolean commendColumnEmpty = false;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_lecture_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createHomeTalkPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initLectureList creates lectureGroups and the adapter, which onData writes into, so it
        // runs before loading is requested. The cast holds only while the inherited presenter is
        // the HomeTalkPresenter that createPresenter returns.
        initLectureList();
        ((HomeTalkPresenter) presenter).loadTalkList();
    }

    /**
     * 初始化列表
     */
    private void initLectureList() {
        newColumnAuthors = new ArrayList<>();
        commendColumnAuthors = new ArrayList<>();
        lectureGroups = new ArrayList<>();

        // The adapter is built only once, and it is attached only if the RecyclerView field is
        // already bound.
        if (lectureAdapter == null) {
            lectureAdapter = new LectureGroupListAdapter(this, lectureGroups);

            lectureAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    // groupPosition indexes lectureGroups directly, so position 0 is the
                    // new-column group when it exists and the recommended group otherwise. Each
                    // child is cast to TalkAuthorInfo because both groups hold author lists.
                    if (lectureGroups != null) {
                        HomeTalkEntity.TalkAuthorInfo authorInfo = (HomeTalkEntity.TalkAuthorInfo) lectureGroups.get(groupPosition).getChildren().get(childPosition);
                        if (authorInfo != null) {
                            Navigator.openListenLecture(HomeLectureActivity.this, authorInfo.getId());
                        }
                    }
                }
            });

            if (mLectureRv != null) {
                mLectureRv.setAdapter(lectureAdapter);
            }
        }
    }

    protected HomeTalkPresenter createHomeTalkPresenter() {
        // The activity is passed wrapped in a WeakReferenceContext, and also directly as the
        // IHomeTalkView that receives results.
        return new HomeTalkPresenter(new WeakReferenceContext(this), this);
    }

    public void onRequestStart(ETalkApiAction talkApiAction) {

    }

    public void onComplete(ETalkApiAction homeTalkApi) {

    }

    /**
     * Left empty, so the presenter handed to attachPresenter is not stored here; the activity
     * works through the presenter from createPresenter.
     */
    public void setPresenter(IHomeTalkPresenter presenter) {

    }

    @Override
    public void attachPresenter(IHomeTalkPresenter object) {
        setPresenter(object);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_home_yiban_lecture_desc);
    }

    public void onData(ETalkApiAction talkApiAction, Object bundle, int showLoading) {
        // Only GET_LIST_DATA is handled. Other actions, and a bundle that is not a HomeTalkEntity,
        // leave the screen unchanged.
        switch (talkApiAction) {
            case GET_LIST_DATA:
                if (bundle instanceof HomeTalkEntity) {
                    updateLectureUi((HomeTalkEntity) bundle);
                }
                break;
        }
    }

    /**
     * 更新讲座页面ui
     */
    private void updateLectureUi(HomeTalkEntity talkEntity) {
        if (talkEntity == null) {
            return;
        }

        // Clearing first stops groups from an earlier load piling up, so each load rebuilds the
        // group list from scratch.
        if (lectureGroups != null) {
            lectureGroups.clear();
        }

        List<HomeTalkEntity.TalkAuthorInfo> newColumnVos = talkEntity.getNewColumnVos();
        // A null or empty new-column list adds no group. Example: 3 new-column authors and 0
        // recommended gives one group with 3 children, newColumnEmpty false and commendColumnEmpty
        // true, so the list stays visible.
        if (newColumnVos != null && newColumnVos.size() > 0) {
            if (newColumnAuthors != null) {
                newColumnAuthors.clear();
                newColumnAuthors.addAll(newColumnVos);
            }
            lectureGroups.add(new HomeTalkGroupBean(getString(R.string.app_home_lecture_new_column), "", newColumnAuthors));
            newColumnEmpty = false;
        } else {
            newColumnEmpty = true;
        }

        List<HomeTalkEntity.TalkAuthorInfo> commendColumnVos = talkEntity.getCommendColumnVos();
        if (commendColumnVos != null && commendColumnVos.size() > 0) {
            if (commendColumnAuthors != null) {
                commendColumnAuthors.clear();
                commendColumnAuthors.addAll(commendColumnVos);
            }
            lectureGroups.add(new HomeTalkGroupBean(getString(R.string.app_home_lecture_commend_column), "", commendColumnAuthors));
            commendColumnEmpty = false;
        } else {
            commendColumnEmpty = true;
        }

        // When both lists are empty the empty state is shown. Any one non-empty group shows the
        // RecyclerView and hides the empty layout.
        if (newColumnEmpty && commendColumnEmpty) {
            showEmptyLecture();
        } else {
           if (mLectureRv.getVisibility() != View.VISIBLE) {
               mLectureRv.setVisibility(View.VISIBLE);
           }

           if (mEmptyLectureLl.getVisibility() != View.GONE) {
               mEmptyLectureLl.setVisibility(View.GONE);
           }
        }

        // Notified even in the empty case, so the adapter also drops the groups cleared above.
        if (lectureAdapter != null) {
            lectureAdapter.notifyDataChanged();
        }
    }

    /**
     * A failed list request only swaps in the empty state; lectureGroups keeps whatever an earlier
     * load put in it.
     */
    public void onError(ETalkApiAction talkApiAction, int code, String msg, Object bundle, int showLoading) {
        switch (talkApiAction) {
            case GET_LIST_DATA:
                showEmptyLecture();
                break;
        }
    }

    /**
     * 更新一班讲座页面不可用
     */
    private void showEmptyLecture() {
        // Visibility is changed only when it differs, so repeated calls have no further effect.
        if (mLectureRv.getVisibility() != View.GONE) {
            mLectureRv.setVisibility(View.GONE);
        }

        if (mEmptyLectureLl.getVisibility() != View.VISIBLE) {
            mEmptyLectureLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty-state label leaves the screen through the superclass back handling, bypassing any
     * onBackPressed override below it.
     */
    @OnClick(R.id.tv_home_lecture_to_listen)
    public void onViewClicked() {
        super.onBackPressed();
    }
}
