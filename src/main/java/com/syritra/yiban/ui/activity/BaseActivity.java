/*
 * Base for the app's screens: it logs each page, supplies a ScrollLinearLayout root, and overlays
 * two floating widgets on the window's content frame. After every resume it creates the widgets if
 * they are missing: the BottomPlayer only when createHeader returns true, and the
 * KnowledgeEggsEntrance always. Both are anchored to the bottom with margins given in dp. The
 * player is attached on each resume and detached on each pause, so those two calls stay paired.
 * Subclasses can move the widgets by overriding the margin getters.
 */
package com.syritra.yiban.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPActivity;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.widget.BottomPlayer;
import com.syritra.yiban.widget.KnowledgeEggsEntrance;
import com.syritra.yiban.widget.ScrollLinearLayout;

public abstract class BaseActivity<T extends BasePresenter> extends BaseMVPActivity<T> {

    /**
     * Null until the first onPostResume, and stays null for screens whose createHeader returns
     * false.
     */
    BottomPlayer bottomPlayer;

    /**
     * Null until the first onPostResume; subclasses reach it through getKnowledgeEggsEntrance.
     */
    KnowledgeEggsEntrance knowledgeEggsEntrance;

    //播放器的下边距
    private int playerBottomMarginDp = 80;
    //蛋入口的下边距
    private int eggsBottomMarginDp = 140;
    //蛋入口的右边距
    private int eggsRightMarginDp = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QCLog.logPage(this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected LinearLayout createRootLayout() {
        return new ScrollLinearLayout(this);
    }

    public BottomPlayer getBottomPlayer() {
        return bottomPlayer;
    }

    public KnowledgeEggsEntrance getKnowledgeEggsEntrance() {
        return knowledgeEggsEntrance;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Runs on every resume. The null checks inside the init methods keep one instance of each
        // widget per activity, while attach runs each time to match detach in onPause.
        initBottomPlayer();
        if (bottomPlayer != null) {
            bottomPlayer.attach();
        }
        initKnowledgeEggsEntrance();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (bottomPlayer != null) {
            bottomPlayer.detach();
        }
    }

    private void initKnowledgeEggsEntrance() {
        if (knowledgeEggsEntrance == null) {
            // The window's content view is a FrameLayout, so the cast holds and the overlay is
            // drawn above the screen's own layout.
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            // Inflating with the parent but without attaching gives FrameLayout.LayoutParams from
            // the layout XML, which are adjusted before addView.
            knowledgeEggsEntrance = (KnowledgeEggsEntrance) LayoutInflater.from(this)
                    .inflate(R.layout.app_view_knowledge_eggs_entrance, decorView, false);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) knowledgeEggsEntrance.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            layoutParams.bottomMargin = getEggsBottomMargin();
            layoutParams.rightMargin = getEggsRightMargin();
            decorView.addView(knowledgeEggsEntrance, layoutParams);
        }
    }

    private void initBottomPlayer() {
        // createHeader is false by default, so only subclasses that override it get a player.
        if (!createHeader()) {
            return;
        }
        if (bottomPlayer == null) {
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            bottomPlayer = (BottomPlayer) LayoutInflater.from(this)
                    .inflate(R.layout.app_activity_home_listen_floating, decorView, false);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomPlayer.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = getPlayerBottomMargin();
            decorView.addView(bottomPlayer, layoutParams);
        }
    }

    protected int getPlayerBottomMargin() {
        return DensityUtils.dp2px(this, playerBottomMarginDp);
    }

    protected int getEggsBottomMargin() {
        return DensityUtils.dp2px(this, eggsBottomMarginDp);
    }

    protected int getEggsRightMargin() {
        return DensityUtils.dp2px(this, eggsRightMarginDp);
    }

    protected boolean createHeader() {
        return false;
    }
}
