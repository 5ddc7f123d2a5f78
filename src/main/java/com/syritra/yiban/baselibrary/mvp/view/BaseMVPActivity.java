/*
 * Base activity that builds a fixed view tree around a subclass layout, creates and drives its
 * presenter, and shows or hides a shared shade fragment. onCreate runs its steps in order: window
 * setup, header, content tree, header styling, presenter, view binding, then EventBus
 * registration, and later steps use views that earlier steps create. onPause, onResume and
 * onDestroy pass through to the presenter when there is one, and any Map<String, String> posted on
 * EventBus hides the shade.
 */
package com.syritra.yiban.baselibrary.mvp.view;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syritra.yiban.baselibrary.R;
import com.syritra.yiban.baselibrary.application.AndroidApplication;
import com.syritra.yiban.baselibrary.fragment.BasicShadeFragment;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.widgets.BaseHeader;
import com.syritra.yiban.baselibrary.widgets.LightStatusBarCompat;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMVPActivity<T extends BasePresenter> extends RxFragmentActivity {

    public Application application;
    public T presenter;
    protected FragmentManager fragmentManager;
    protected int layoutId = -1;

    private Unbinder unbinder;
    private LayoutInflater inflater;
    private BaseHeader header;

    protected View bodyView;
    private RelativeLayout contentLayout;
    private FrameLayout shadeLayout;
    private Context context;

    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        application = getApplication();
        context = this;
        if (hasHeader()) {
            // createHeader here always returns null, so when hasHeader is true a default
            // BaseHeader with the fixed id and background colour is built.
            header = createHeader();
            if (header == null) {
                this.header = new BaseHeader(this);
                this.header.setId(R.id.base_layout_header_id);
                getHeader().setBackgroundColor(context.getResources().getColor(R.color.base_header_bg_c_FF3434));
            }
        }

        layoutId = getLayoutId();
        // Zero or negative layout ids fall back to the library's default content layout.
        if (layoutId <= 0) {
            layoutId = R.layout.base_default_content_view;
        }
        // The views must exist before initHeader styles the header and before ButterKnife binds
        // fields.
        createContentView(header, layoutId);

        initHeader();

        fragmentManager = getSupportFragmentManager();

        // A subclass may return null; every presenter call in this class checks for it.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onCreate();
        }
        unbinder = ButterKnife.bind(this);
        initViews();

        // Registering and unregistering both ask useEventBus, so a subclass must return the same
        // value throughout.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        LightStatusBarCompat.setLightStatusBar(getWindow(), true);
    }

    protected abstract int getLayoutId();

    protected abstract T createPresenter();

    protected boolean hasHeader() {
        return true;
    }

    protected abstract String getHeaderTitle();

    protected void initViews() {}

    /**
     * Builds a vertical root LinearLayout holding the optional header and then a RelativeLayout;
     * that RelativeLayout holds the body and, added after it, a full-size FrameLayout for the
     * shade, so the shade draws above the body.
     */
    protected final View createContentView(BaseHeader headerView, int bodyId) {
        contentLayout = new RelativeLayout(application);

        // With no parent, the layout's own root layout params are not applied; the RelativeLayout
        // params below make it fill the area.
        bodyView = inflater.inflate(bodyId, null);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(bodyView, rp);
        contentLayout.setId(R.id.base_layout_body_id);

        shadeLayout = new FrameLayout(application);
        shadeLayout.setId(R.id.base_shade_layout);
        contentLayout.addView(shadeLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        LinearLayout contentParent = createRootLayout();
        contentParent.setOrientation(LinearLayout.VERTICAL);

        if (headerView != null) {
            contentParent.addView(headerView);
        }

        LinearLayout.LayoutParams rp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentParent.addView(contentLayout, rp2);

        contentParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        setContentView(contentParent,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return contentParent;
    }

    /**
     * Hook for subclasses to supply a different root; it must be a LinearLayout because the caller
     * sets its orientation.
     */
    protected LinearLayout createRootLayout() {
        return new LinearLayout(application);
    }

    /**
     * 初始化头布局
     **/
    private final void initHeader() {
        if (header != null) {
            title = getHeaderTitle();//获取头布局标题名称
            header.titleText.setText(title);

            Drawable background = AndroidApplication.getInstance().getBackgroundDrawable();//背景
            if (background != null) {
                header.backgroundView.setBackground(background);
            }

            int titleColor = AndroidApplication.getInstance().getDefaultTheme();//字体颜色
            // -1 means no theme colour; any other value is used as a colour resource id.
            if (-1 != titleColor) {
                header.titleText.setTextColor(getResources().getColor(titleColor));
            }
            // The lock icon stays only when the application enables locking.
            if (!AndroidApplication.getInstance().isLockEnabled()) {
                header.lockView.setVisibility(View.GONE);
            }
        }
    }

    protected final BaseHeader getHeader() {
        return header;
    }

    protected final TextView getTitleView() {
        return header.titleView;
    }

    public final void toggleShade(boolean show) {
        if (show) {
            showFragment(BasicShadeFragment.class.getName());
        } else {
            hideFragment(BasicShadeFragment.class.getName());
        }
    }

    /**
     * Looks the fragment up by tag; if it is absent, a BasicShadeFragment is created and added
     * hidden, and pending transactions run so isAdded is true before the show transaction.
     */
    public final Fragment showFragment(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(this,
                    BasicShadeFragment.class.getName());
            addFragment(R.id.base_shade_layout, fragment,
                    BasicShadeFragment.class.getName());
            fragmentManager.executePendingTransactions();
        }
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (fragment.isHidden()) {
                ft.show(fragment);
            }
            ft.commit();
        }
        return fragment;
    }

    public final void hideFragment(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (!fragment.isHidden()) {
                ft.hide(fragment);
            }
            ft.commit();
        }
    }

    /**
     * Adding and hiding in one transaction keeps the fragment out of sight until it is shown;
     * commitAllowingStateLoss avoids the exception after state is saved, and any other failure is
     * printed and ignored.
     */
    public final void addFragment(int layoutId, Fragment fragment, String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(layoutId, fragment, tag).hide(fragment);
            ft.commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown unbinds views, leaves EventBus, then detaches the view before the presenter's
        // own onDestroy disposes its work.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
            presenter.onDestroy();
        }
    }

    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Map<String, String> event) {
        // Any Map<String, String> event, delivered on the main thread, hides the shade.
        toggleShade(false);
        String type = event.get("type");
        String updateUrl = event.get("updateUrl");
    }

    private BaseHeader createHeader() {
        return null;
    }
}
