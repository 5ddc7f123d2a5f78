/*
 * Runs a book search screen made of a text box, a tag cloud of past searches, a tag cloud of
 * cached categories and a result list. Search history lives in memory in searchHistory and in
 * storage under "tagSearchHistory", newest entry last and at most ten entries. It is saved from
 * the search icon or the keyboard's search action. A search sends the trimmed query to the
 * HomeIndexPresent, which answers through onData with SEARCH; showSearchResults then fills the
 * list or shows the empty view and logs an analytics event. Category tags come from a JSON list
 * cached in MMKV and open that category's book list.
 */
package com.syritra.yiban.ui.activity.home;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.HomeSearchResultAdapter;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.home.AliveCategoryBean;
import com.syritra.yiban.entity.home.HomeSearchBean;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.GsonUtil;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.QCKeyBoardUtil;
import com.syritra.yiban.utils.StorageListSPUtils;
import com.syritra.yiban.view.IHomeIndexView;
import com.syritra.yiban.widget.QCFlowLayout;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSearchActivity extends BaseActivity implements TextView.OnEditorActionListener,IHomeIndexView {
    private static final String TAG = "HomeSearchActivity";

    @BindView(R.id.tv_home_sub_search_cancel)
    TextView mSearchCancelTv;
    @BindView(R.id.et_home_sub_search_input)
    EditText mSearchInputEt;
    @BindView(R.id.iv_home_sub_search_delete_history)
    ImageView mDeleteHistoryIv;
    @BindView(R.id.tv_empty_desc)
    TextView tvEmptyDesc;
    @BindView(R.id.ll_home_sub_search)
    LinearLayout mSubSearchLl;
    @BindView(R.id.ll_home_sub_search_layout)
    LinearLayout mSubSearchLayout;

    @BindView(R.id.ll_home_sub_search_history)
    LinearLayout mSearchHistoryLl;
    @BindView(R.id.fl_home_sub_search_history_layout)
    QCFlowLayout mSearchHistoryFl;
    @BindView(R.id.fl_home_sub_search_category_layout)
    QCFlowLayout mCategorySearchFl;
    @BindView(R.id.iv_home_sub_search_icon)
    ImageView mSearchIconIv;
    @BindView(R.id.rv_home_sub_search_result)
    RecyclerView mSearchResultRv;
    @BindView(R.id.ll_home_sub_search_empty_result)
    LinearLayout mSearchEmptyLl;

    /**
     * Created in initViews over searchResults.
     */
    private HomeSearchResultAdapter resultAdapter;

    private List<String> categoryNames;
    private List<AliveCategoryBean> categories;
    private StorageListSPUtils historyStorage;
    private List<String> searchHistory;
    /**
     * Created once and refilled in place by showSearchResults, never reassigned, because it is the
     * instance passed to the adapter.
     */
    private List<HomeSearchBean> searchResults = new ArrayList<>();
    /**
     * Result count requested per search; it is sent unchanged with every query.
     */
    private int pageSize = 4;

    /**
     * Narrows the attached presenter and hands it to onPresenterReady, which does nothing here.
     */
    @Override
    public void attachPresenter(HomeIndexPresent present) {onPresenterReady((HomeIndexPresent) present);}

    public void onPresenterReady(@NonNull HomeIndexPresent present) {}

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    /**
     * The presenter gets this activity as a weak-referenced context and as the view callback;
     * performSearch later casts the base presenter field back to HomeIndexPresent.
     */
    protected HomeIndexPresent newPresenter(){return new HomeIndexPresent(new WeakReferenceContext(this),this);}

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_search;
    }

    public void onRequestStart(@NonNull EHomeApiAction action){}

    /**
     * Only SEARCH results are handled. The result is cast unchecked to a list of HomeSearchBean,
     * and a null result ends up showing the empty view.
     */
    public void onData(@NonNull EHomeApiAction action, @Nullable Object result, int extra){
        switch (action){
            case SEARCH:
                showSearchResults((List<HomeSearchBean>) result);
                break;
            default:
                break;
        }
    }

    public void onError(@NonNull EHomeApiAction action, int code, @Nullable String message, @Nullable Object error, int extra){}

    public void onComplete(@NonNull EHomeApiAction action){}

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected String getHeaderTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // loadCachedCategories must run before showSearchHistory and showCategoryTags. It creates
        // categoryNames and historyStorage, which both of those dereference.
        super.initViews();
        // The adapter is set up before any search, so showSearchResults can always notify it.
        resultAdapter = new HomeSearchResultAdapter(this,searchResults);
        mSearchResultRv.setLayoutManager(new LinearLayoutManager(this));
        mSearchResultRv.setAdapter(resultAdapter);

        loadCachedCategories();
        mSearchInputEt.setOnEditorActionListener(this);
        showSearchHistory();
        showCategoryTags();

        // Only the marker phrase inside this string becomes a link; the rest stays plain text.
        String emptyDesc = getString(R.string.app_search_empty_desc);
        SpannableString emptyDescSpannableString = new SpannableString(emptyDesc);
        // Tapping the span opens a fixed web page through Navigator.openH5, and the span draws the
        // phrase red without an underline.
        ClickableSpan emptyDescClickableSpanPlay = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Navigator.openH5(HomeSearchActivity.this, "", "https://jinshuju.net/f/NbaMeB");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#E45D5D"));
                ds.setUnderlineText(false);
            }

        };
        // The span runs from the first occurrence of the phrase to its end;
        // SPAN_INCLUSIVE_INCLUSIVE also extends it over text inserted at either edge.
        emptyDescSpannableString.setSpan(emptyDescClickableSpanPlay, emptyDesc.indexOf("点击这里"), emptyDesc.indexOf("点击这里") + "点击这里".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvEmptyDesc.setText(emptyDescSpannableString);
        // LinkMovementMethod makes the span respond to taps, and the transparent highlight hides
        // the pressed color.
        tvEmptyDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvEmptyDesc.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Builds categoryNames from the cached tab JSON and skips entries whose name is empty. When
     * nothing is cached, categories stays null and categoryNames stays empty, so no tags are shown
     * and openCategory does nothing. It also creates an empty searchHistory and the history store,
     * named after TAG.
     */
    private void loadCachedCategories() {
        categoryNames = new ArrayList<>();
        String cacheTabs = MMKV.defaultMMKV().decodeString("home_tab_category");
        if (!TextUtils.isEmpty(cacheTabs)) {
            categories = GsonUtil.fromJsonType(cacheTabs, new TypeToken<List<AliveCategoryBean>>() {
            });
            for (int i = 0; i < categories.size(); i++) {
                String categoryName = categories.get(i).getCategoryName();
                if (!TextUtils.isEmpty(categoryName)) {
                    categoryNames.add(categoryName);
                }
            }
        }

        this.searchHistory = new ArrayList<>();
        historyStorage = new StorageListSPUtils(this, TAG);
    }

    private void showSearchHistory() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Replaces the in-memory history with the stored list, so searchHistory matches storage
        // before any save.
        searchHistory = historyStorage.getList("tagSearchHistory");
        if (searchHistory.size() != 0) {
            mSearchHistoryLl.setVisibility(View.VISIBLE);

            //倒序遍历，最近保存的搜索记录显示在最前面
            for (int i = searchHistory.size() - 1; i >= 0; i--) {
                TextView textView = (TextView) mInflater.inflate(R.layout.app_home_search_flowlayout_item, mSearchHistoryFl, false);
                final String text = searchHistory.get(i);
                textView.setText(text);

                //直接设置TextView的点击事件,设置搜索框内容，并且执行搜索功能
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a history tag searches directly without calling
                        // saveSearchHistory, so the tag keeps its place in the history order.
                        mSearchInputEt.setText(text);
                        mSearchInputEt.setSelection(text.length());
                        performSearch();
                    }
                });
                mSearchHistoryFl.addView(textView);
            }
        }
    }

    /**
     * Matches by exact name and opens the first category that has it; an unknown name does
     * nothing.
     */
    private void openCategory(String category) {
        if (categories == null || categories.size() <= 0)
            return;
        for (int i = 0; i < categories.size(); i++) {
            if (category.equals(categories.get(i).getCategoryName())) {
                Navigator.openBookList(this, categories.get(i).getId());
                return;
            }
        }
    }

    private void showCategoryTags() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        if (categoryNames.size() != 0) {
            for (int i = 0; i < categoryNames.size(); i++) {
                //用View动态显示视图，并且给View添加点击事件
                TextView textView = (TextView) mInflater.inflate(R.layout.app_home_search_flowlayout_item, mCategorySearchFl, false);
                final String text = categoryNames.get(i);
                textView.setText(text);

                //点击分类标签直接跳转到对应的分类
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCategory(text);
                    }
                });
                mCategorySearchFl.addView(textView);
            }
        }
    }

    /**
     * The result list is shown even for an empty query, but the presenter is called only when the
     * trimmed text is non-empty.
     */
    private void performSearch() {
        mSearchResultRv.setVisibility(View.VISIBLE);
        String search = mSearchInputEt.getText().toString().trim();
        if (!TextUtils.isEmpty(search)) {
            ((HomeIndexPresent) presenter).search(search, pageSize);
        }
    }

    /**
     * The new results replace the previous ones. For a non-null list, an analytics event records
     * the user's nickname and the query with the result count, e.g. query "abc" with 3 results
     * gives "abc-3". A null list only clears the results and shows the empty view.
     */
    private void showSearchResults(List<HomeSearchBean> drawables){
        searchResults.clear();
        if(drawables!=null){
            searchResults.addAll(drawables);
            Map<String,String> event = new HashMap<>();
            event.put("userNickName", BasicConfigStore.getInstance(this).getNickname());
            event.put("search_result",mSearchInputEt.getText().toString().trim()+"-"+drawables.size());
            MobclickAgent.onEvent(this, "yb_um_search",event);
        }
        if(resultAdapter!=null){resultAdapter.notifyDataSetChanged();}
        if(searchResults.isEmpty()){
            mSearchEmptyLl.setVisibility(View.VISIBLE);
        }
        else{
            mSearchEmptyLl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_home_sub_search_cancel, R.id.iv_home_sub_search_icon,R.id.iv_home_sub_search_delete_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home_sub_search_cancel:
                if(mSearchResultRv.getVisibility()==View.VISIBLE){
                    mSearchResultRv.setVisibility(View.GONE);
                    mSearchEmptyLl.setVisibility(View.GONE);
                }
                else{
                    finish();
                }
                break;

            case R.id.iv_home_sub_search_icon:
                saveSearchHistory();
                break;

            case R.id.iv_home_sub_search_delete_history:
                showClearHistoryDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (view.getId() == R.id.et_home_sub_search_input && (actionId == EditorInfo.IME_ACTION_SEARCH)) {
            saveSearchHistory();

            if (getCurrentFocus() != null) {
                QCKeyBoardUtil.hideKeyboard(getCurrentFocus(), this);
            }

            mSearchResultRv.setVisibility(View.VISIBLE);
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * Keeps history ordered oldest first and newest last, with at most 10 entries and no
     * duplicates. An empty query only shows a toast and changes nothing.
     */
    private void saveSearchHistory() {
        String searchStr = mSearchInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(searchStr)) {
            QCToast.show(this, getResources().getString(R.string.app_home_sub_search_input_empty_desc), false);
        } else {

            //获取SP存储中搜索历史记录,如果数量大于0，则清空集合添加新记录
            //否则不进行清空集合之前的历史记录进行添加
            List<String> list = historyStorage.getList("tagSearchHistory");
            if (list.size() != 0) {
                searchHistory.clear();
                searchHistory.addAll(list);
            }

            if (!searchHistory.contains(searchStr)) {
                //搜索框内容不在搜索记录中时，判断搜索记录数量是否已达10条，是则删除第一条记录再添加新记录
                if (searchHistory.size() >= 10) {
                    // Example: with 10 entries and a new term, the oldest entry at index 0 is
                    // removed and the term is appended, leaving 10.
                    searchHistory.remove(0);
                    searchHistory.add(searchHistory.size(), searchStr);
                } else {
                    searchHistory.add(searchStr);
                }
            } else {
                //如果历史记录包含搜索记录，则获取搜索记录索引进行删除，并将新插入到集合末尾，最后更新显示视图
                int position = -1;
                // The loop keeps the last matching index; since entries are unique, that is the
                // only match. Example: [a, b, c] with search b becomes [a, c, b].
                for (int i = 0; i < searchHistory.size(); i++) {
                    if (searchStr.equals(searchHistory.get(i))) {
                        position = i;
                    }
                }
                searchHistory.remove(position);
                searchHistory.add(searchHistory.size(), searchStr);
                mSearchHistoryFl.requestLayout();
            }
            // Written back on every non-empty save, so storage always holds the updated order.
            historyStorage.saveList("tagSearchHistory", searchHistory);
        }
    }

    /**
     * The dialog cannot be closed with back or an outside tap, so the user must pick one of the
     * two buttons.
     */
    private void showClearHistoryDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.app_home_sub_search_delete_title))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.app_home_note_confirm_tips), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //如果用户确定，删除历史记录集合，并且更新视图
                        historyStorage.removeList("tagSearchHistory");
                        // Storage, memory and the tag views are all cleared, so a later save
                        // starts from an empty history.
                        searchHistory.clear();
                        mSearchHistoryFl.removeAllViews();
                        mSearchHistoryLl.setVisibility(View.GONE);
                    }
                })
                .setNegativeButton(getString(R.string.app_home_sub_search_cancel_desc), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
