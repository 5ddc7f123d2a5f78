/*
 * Base fragment that wraps a subclass layout in a vertical LinearLayout, puts an optional header
 * on top, creates its presenter and binds views with ButterKnife. It must be hosted by a
 * BaseMVPActivity, whose fragment manager it keeps. onCreateView builds and binds the views,
 * onActivityCreated then hands control to the subclass's initData, and onDestroyView unbinds. It
 * implements IBZView with empty start and complete callbacks and leaves the rest to subclasses.
 */
package com.syritra.yiban.baselibrary.mvp.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.widgets.BaseHeader;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * 基础fragment
 **/
public abstract class BaseMVPFragment<T extends BasePresenter, A> extends RxFragment implements IBZView<A, T> {

    protected FragmentManager fragmentManager;
    public T presenter;

    private BaseMVPActivity activity;
    private Unbinder unbinder;

    protected View contentView;

    public BaseHeader header;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseMVPActivity) activity;
        fragmentManager = this.activity.getSupportFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logs the subclass name only when QCLog is enabled.
        QCLog.logPage(getClass().getSimpleName());

        //1、创建header
        header = createHeader(getTitle());
        //2、Presenter初始化
        presenter = createPresenter();
        //3、header关联内容视图
        contentView = createContentWithHeader(header, getLayoutId());
        //4、butterKnife注解View
        unbinder = ButterKnife.bind(this, contentView);
        // This is the wrapper LinearLayout, or null when getLayoutId is not positive.
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initData runs after onCreateView, so the bound views and the presenter already exist.
        super.onActivityCreated(savedInstanceState);
        //5、调用子fragment的initData()方法
        initData(savedInstanceState);
    }

    //1. 创建header
    private BaseHeader createHeader(String title) {
        // An empty or null title means no header at all.
        if (TextUtils.isEmpty(title)) {
            return null;
        } else {
            // Subclasses may supply a header; null falls back to a default one built on the host
            // activity, and the header field is set along the way.
            header = getDefaultHeader();
            if (header == null) {
                this.header = new BaseHeader(getActivity());
            }
            if (!TextUtils.isEmpty(title)) {
                this.header.titleText.setText(title);
            }
            return header;
        }
    }

    //2. 创建presenter
    protected abstract T createPresenter();

    //3. header关联内容视图
    private View createContentWithHeader(BaseHeader headerView, int bodyId) {
        LinearLayout contentParent = (LinearLayout) onTabSelected(bodyId);
        if (contentParent != null) {
            if (headerView != null) {
                // Index 0 places the header above the body.
                contentParent.addView(headerView, 0);
            }
            return contentParent;
        } else {
            return contentParent;
        }
    }

    // 填充内容布局并包裹在竖直的LinearLayout中，bodyId无效时返回null
    private View onTabSelected(int bodyId) {
        if (bodyId > 0) {
            View bodyView = View.inflate(getBaseActivity(), bodyId, null);
            // contentView points at the bare body only briefly; onCreateView then replaces it with
            // the wrapper returned here.
            this.contentView = bodyView;
            LinearLayout contentParent = new LinearLayout(getBaseActivity());
            contentParent.setOrientation(LinearLayout.VERTICAL);
            contentParent.addView(bodyView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
            return contentParent;
        } else {

            return null;
        }

    }

    protected BaseMVPActivity getBaseActivity() {
        return activity;
    }

    protected FragmentManager getHostFragmentManager() {
        return fragmentManager;
    }

    /**
     * 返回布局
     **/
    protected abstract int getLayoutId();

    protected abstract String getTitle();

    protected BaseHeader getDefaultHeader() {
        return null;
    }

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRequestStart(A response) {

    }

    @Override
    public void onComplete(A response) {

    }

}
