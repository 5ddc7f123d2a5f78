/*
 * Shows a loading shade: a looping frame animation with an optional title, whose image, title text
 * and background can be customised through the application's getExtraParams map. Setup happens
 * once in initData. The presenter and view callbacks from the MVP base are left empty, so the
 * shade does nothing in response to requests.
 */
package com.syritra.yiban.baselibrary.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syritra.yiban.baselibrary.R;
import com.syritra.yiban.baselibrary.application.AndroidApplication;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;

import java.util.Map;

/**
 * <p>BasicShadeFragment class</p>
 * <p>Description : fragment遮罩层基类</p>
 *
 */
public class BasicShadeFragment extends BaseMVPFragment {


    @BindView(R.id.iv_base_shade_img)
    ImageView mShadeImgIv;

    @BindView(R.id.tv_base_shade_title)
    TextView mShadeTitleTv;

    @BindView(R.id.tv_base_shade_msg)
    TextView mShadeMsgTv;

    @BindView(R.id.rl_base_shade_background)
    RelativeLayout mShadeBg;

    private AnimationDrawable animation;

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_shade_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            // Keys hold resource ids, and a missing or non-positive value leaves that part of the
            // layout as declared.
            Map<String, Integer> map = AndroidApplication.getInstance().getExtraParams();
            if (map != null && map.size() > 0) {
                if (map.get("anim") != null && map.get("anim") > 0) {
                    mShadeImgIv.setImageResource(map.get("anim"));
                }
                // Only an exact 0 for needBack clears the background.
                if (map.get("needBack") != null && map.get("needBack") == 0) {
                    mShadeBg.setBackground(null);
                }
                if (map.get("needWorn") != null && map.get("needWorn") > 0) {
                    mShadeTitleTv.setText(getResources().getString(map.get("needWorn")));
                    mShadeTitleTv.setVisibility(View.VISIBLE);
                }
                // Applied after needBack, so a positive backDrawable replaces a background that
                // needBack has just cleared.
                if (map.get("backDrawable") != null && map.get("backDrawable") > 0) {
                    mShadeBg.setBackground(getResources().getDrawable(map.get("backDrawable")));
                }
            }
            //获取帧动画
            animation = (AnimationDrawable) mShadeImgIv.getDrawable();
            //帧动画是否执行一次
            animation.setOneShot(false);
            //开始执行
            animation.start();
        } catch (Exception e) {
            // A drawable that is not an AnimationDrawable, a missing resource or a null view lands
            // here and is only logged, leaving the shade static.
            QCLog.error("load animation: " + e.toString());
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the shade is purely visual.
        return null;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onRequestStart(Object o) {

    }

    @Override
    public void attachPresenter(Object o) {

    }

    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onData(Object o, Object o2, int progress) {

    }

    @Override
    public void onError(Object o, int code, String msg, Object o2, int requestCode) {

    }

    /**
     * Empty, so the shade does not hide or show itself in response to loading state.
     */
    @Override
    public void toggleShade(boolean isLoading) {

    }

}
