/*
 * Lets the user choose up to five reading preferences from a grouped list supplied by the
 * presenter and saves them as a comma-joined string. onCreate seeds the selection from the
 * comma-separated "hobby" extra, wires the header's right button to save, and asks
 * MineIndexPresent for the list. When GET_READ_HOBBY arrives, onData builds one row per group
 * holding a flow of tappable labels. Taps flip each label's selected state and keep selectedCount
 * and the title counter in step. Saving reads the selection back from the views, not from
 * selectedHobbies, and after UPDATE_PERSONAL_INFO an "update_user_detail" event is sent and the
 * screen closes.
 */
package com.syritra.yiban.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.entity.mine.ReadHobby;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IMineIndexView;
import com.syritra.yiban.widget.QCFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppReadHobbyActivity extends BaseActivity implements IMineIndexView {
    @BindView(R.id.ll_read_hobby)
    LinearLayout llReadHobby;
    private LayoutInflater inflater;
    /**
     * Labels taken from the incoming extra, used only to preselect matching tags as they are
     * built. Taps never change this map.
     */
    private Map<String, Boolean> selectedHobbies = new HashMap<>();
    /**
     * Number of tags currently selected. It starts at the count of distinct labels in the extra
     * and is changed only by the tag tap handler.
     */
    private int selectedCount;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        String hobby = getIntent().getStringExtra("hobby");
        if (!TextUtils.isEmpty(hobby)) {
            // Duplicates collapse in the map. For example, "a,b,a" splits into three parts but
            // gives two keys, so selectedCount starts at 2.
            String[] hobbies = hobby.split(",");
            if (hobbies.length != 0) {
                for (String s : hobbies) {
                    selectedHobbies.put(s, true);
                }
            }
        }
        selectedCount = selectedHobbies.size();

        getHeader().setRightTitleBtText("确认");
        getHeader().rightTitleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows a toast and sends nothing. Otherwise the joined labels
                // go to the presenter under "readingFancy".
                String selected = getSelectedHobbies();
                if (TextUtils.isEmpty(selected)) {
                    QCToast.show(AppReadHobbyActivity.this, "请选择阅读喜好", false);
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("readingFancy", selected);
                ((MineIndexPresent) presenter).updatePersonalInfo(params);
            }
        });

        ((MineIndexPresent) presenter).loadReadHobby();
    }

    /**
     * Walks every group row, then every tag in its flow layout, and appends each selected tag's
     * text followed by a comma; the last comma is then removed. With tags x and z selected the
     * result is "x,z". No rows, or no selected tags, gives "". The casts rely on every row holding
     * a flow_hobby layout whose children are all TextViews, as showHobbies builds them.
     */
    private String getSelectedHobbies() {
        int childCount = llReadHobby.getChildCount();
        if (childCount == 0) {
            return "";
        }
        StringBuilder sp = new StringBuilder();
        for (int i = 0; i < childCount; i++) {
            ViewGroup parent = (ViewGroup) llReadHobby.getChildAt(i);
            QCFlowLayout tagLayout = (QCFlowLayout) parent.findViewById(R.id.flow_hobby);
            int childCount1 = tagLayout.getChildCount();
            for (int j = 0; j < childCount1; j++) {
                TextView child = (TextView) tagLayout.getChildAt(j);
                if (child.isSelected()) {
                    sp.append(child.getText()).append(",");
                }
            }
        }
        if (sp.length() == 0) {
            return "";
        } else {
            return sp.deleteCharAt(sp.length() - 1).toString();
        }
    }

    protected MineIndexPresent newPresenter() {
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_read_hobby;
    }

    @Override
    protected String getHeaderTitle() {
        return null;
    }

    @Override
    public void onRequestStart(EMineApiAction eMineApiAction) {

    }

    @Override
    public void onData(EMineApiAction eMineApiAction, Object o, int i) {
        // Other actions are ignored. A GET_READ_HOBBY payload that is not a List builds no rows.
        switch (eMineApiAction) {
            case GET_READ_HOBBY:
                if (o instanceof List) {
                    showHobbies((List<ReadHobby>) o);
                }
                break;
            case UPDATE_PERSONAL_INFO:
                EventManager.getInstance().dispatchEvent("update_user_detail", (Object) null);
                finish();
                break;
        }
    }

    private void showHobbies(List<ReadHobby> hobbyList) {
        // An empty list leaves the title without a counter and adds no rows.
        if (hobbyList.isEmpty()) {
            getHeader().setTitle("阅读喜好");
            return;
        }
        // The title shows the preselected count against the limit of 5; two preselected labels
        // give 2/5.
        getHeader().setTitle("阅读喜好（" + selectedHobbies.size() + "/5）");
        for (ReadHobby readHobby : hobbyList) {
            View inflate = inflater.inflate(R.layout.app_cell_read_hobby, llReadHobby, false);
            TextView first = inflate.findViewById(R.id.tv_hobby_title);
            first.setText(readHobby.getLabel());
            QCFlowLayout tagLayout = inflate.findViewById(R.id.flow_hobby);
            List<ReadHobby.ChildrenBean> children = readHobby.getChildren();
            // A group without children is skipped before addView, so every row added to
            // llReadHobby holds at least one tag.
            if (children == null || children.isEmpty()) {
                continue;
            }
            for (ReadHobby.ChildrenBean bean : children) {
                TextView textView = (TextView) inflater.inflate(R.layout.app_read_hobby_item, tagLayout,
                        false);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deselecting is always allowed. Selecting is refused with a toast when
                        // selectedCount is exactly 5; otherwise the count and title go up by one.
                        if (v.isSelected()) {
                            selectedCount--;
                            v.setSelected(false);
                            getHeader().setTitle("阅读喜好（" + selectedCount + "/5）");
                        } else {
                            if (selectedCount == 5) {
                                QCToast.show(AppReadHobbyActivity.this, "最多只能选5个", false);
                            } else {
                                v.setSelected(true);
                                selectedCount++;
                                getHeader().setTitle("阅读喜好（" + selectedCount + "/5）");
                            }
                        }
                    }
                });

                textView.setText(bean.getLabel());
                // Preselection matches the extra's labels against each tag's text exactly.
                if (selectedHobbies.containsKey(bean.getLabel())) {
                    textView.setSelected(true);
                }
                tagLayout.addView(textView);
            }
            llReadHobby.addView(inflate);
        }
    }

    @Override
    public void onError(EMineApiAction eMineApiAction, int i, String s, Object o, int i2) {

    }

    @Override
    public void attachPresenter(MineIndexPresent present) {

    }

    @Override
    public void onComplete(EMineApiAction eMineApiAction) {

    }
}
