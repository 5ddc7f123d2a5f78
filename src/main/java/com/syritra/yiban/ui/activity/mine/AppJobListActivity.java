/*
 * Lets the user pick one job from the job.json asset and saves the choice through the presenter.
 * initViews reads the current job from the "job" extra, wires the header confirm button and the
 * item clicks, then starts loadJobs. loadJobs parses the asset on the io scheduler, marking the
 * entry whose name matches the current job, and showJobs copies the result into jobs. Confirm
 * sends the chosen name under the key "job" to updatePersonalInfo, and an UPDATE_PERSONAL_INFO
 * result dispatches "update_user_detail" and finishes the activity. selectedIndex, an index into
 * jobs, is shared by the click listener, the asset reader and the confirm button.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.JobListAdapter;
import com.syritra.yiban.adapter.OnItemClickListener;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.entity.mine.JobEntity;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IMineIndexView;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppJobListActivity extends BaseActivity implements IMineIndexView {
    @BindView(R.id.rv_jobs)
    RecyclerView rvJobs;
    private JobListAdapter adapter;
    private List<JobEntity> jobs = new ArrayList<>();
    /**
     * -1 means no job is chosen; confirm shows a toast and sends nothing while it stays -1.
     */
    private int selectedIndex = -1;
    private String jobName;

    @Override
    public void attachPresenter(MineIndexPresent present) {
        setPresent(present);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        jobName = getIntent().getStringExtra("job");
        getHeader().setRightTitleBtText("确认");
        getHeader().rightTitleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex==-1){
                    QCToast.show(AppJobListActivity.this,"请选择职业",false);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("job",jobs.get(selectedIndex).getName());
                ((MineIndexPresent) presenter).updatePersonalInfo(map);
            }
        });
        adapter = new JobListAdapter(this, jobs);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Clearing the old flag before setting the new one keeps at most one entry marked.
                // For example, tapping row 2 and then row 5 unmarks jobs[2], marks jobs[5] and
                // leaves selectedIndex at 5. The size checks skip positions outside jobs.
                if (selectedIndex !=-1 && selectedIndex < jobs.size()){
                    jobs.get(selectedIndex).setSelect(false);
                }
                selectedIndex = pos;
                if (pos < jobs.size()){
                    jobs.get(pos).setSelect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvJobs.setLayoutManager(manager);
        rvJobs.setAdapter(adapter);
        loadJobs();
    }

    private void loadJobs() {
        // readJobsFromAssets() runs inside the callable on the io scheduler, so the asset is read
        // and parsed off the main thread. Delivery stops at DESTROY.
        Flowable.fromCallable(() -> readJobsFromAssets())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<JobEntity>>() {
                    @Override
                    public void accept(List<JobEntity> jobEntities) throws Exception {
                        showJobs(jobEntities);
                    }
                });

    }

    private void showJobs(List<JobEntity> jobEntities) throws Exception {
        // A null or empty result leaves the current list and adapter untouched.
        if (jobEntities != null && !jobEntities.isEmpty()) {
            jobs.clear();
            jobs.addAll(jobEntities);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the io thread and can set selectedIndex from there. The name match ignores case and
     * stops at the first hit, so with duplicate names only the first is marked. An IOException
     * yields an empty list, which showJobs ignores.
     */
    private List<JobEntity> readJobsFromAssets() {
        List<JobEntity> data = null;
        try {
            InputStream inputStream = getAssets().open("job.json");
            InputStreamReader reader = new InputStreamReader(inputStream);
            Gson gson = new Gson();
            data = gson.fromJson(reader, new TypeToken<List<JobEntity>>() {
            }.getType());
            if (data != null){
                for (int i = 0; i < data.size();i++){
                    JobEntity job = data.get(i);
                    if (job.getName().equalsIgnoreCase(jobName)){
                        job.setSelect(true);
                        // Stores the index into the parsed list; showJobs copies that list into
                        // jobs in the same order, so the index also points into jobs.
                        selectedIndex = i;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return data;
    }

    protected MineIndexPresent newPresenter() {
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    public void onRequestStart(EMineApiAction action) {

    }

    @Override
    public void onError(EMineApiAction action, int errCode, String errString, Object originData, int errSrccode) {

    }

    @Override
    public void onData(EMineApiAction action, Object data, int srccode) {
        switch (action){
            case UPDATE_PERSONAL_INFO:
                // Other screens listening on "update_user_detail" are told the profile changed,
                // with false as the payload, before this screen closes.
                EventManager.getInstance().dispatchEvent("update_user_detail", false);
                finish();
                break;
        }
    }

    @Override
    public void onComplete(EMineApiAction action) {

    }

    public void setPresent(MineIndexPresent present) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_job_list;
    }

    @Override
    protected String getHeaderTitle() {
        return "职业";
    }
}
