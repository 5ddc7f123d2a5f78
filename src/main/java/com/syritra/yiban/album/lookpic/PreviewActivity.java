/*
 * Full-screen pager that previews a list of images, lets the user pick some of them and, on
 * finish, reports whether the pick was confirmed. start stores both lists in static fields;
 * onCreate takes them and clears the statics, so start must be the entry point. The selected list
 * is the caller's own object, so every toggle edits the caller's selection in place. Each toggle
 * also numbers each picked Image by its 1-based order. Page changes refresh the counter, the
 * select badge and the confirm label, and tapping a page slides the top and bottom bars out of
 * view or back in.
 */
package com.syritra.yiban.album.lookpic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.syritra.yiban.album.Constans;
import com.syritra.yiban.album.R;

import java.util.ArrayList;

/**
 * 预览图片
 *
 */
public class PreviewActivity extends AppCompatActivity {

    private MyViewPager viewPager;
    private TextView indicatorText;
    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    private ArrayList<Image> images;
    private ArrayList<Image> selectedImages;
    private TextView selectNumberText;
    private TextView selectText;
    private FrameLayout confirmButton;
    private TextView confirmText;
    /**
     * Holds the intended bar state. It flips before the animations run, so a second tap during an
     * animation reverses the direction.
     */
    private boolean barsVisible = true;

    /**
     * Upper limit on picks. A value of 0 or less means no limit in toggleSelect and a count with
     * no limit on the confirm label.
     */
    private int maxCount;
    private boolean singleMode;
    /**
     * Only the confirm button sets this. The back button and system back finish with false, which
     * finish() reports as IS_CONFIRM.
     */
    private boolean confirmed = false;

    private BitmapDrawable selectedDrawable;
    private BitmapDrawable unselectedDrawable;

    /**
     * Hand-off slots between start and onCreate, holding the list objects themselves rather than
     * copies carried in Intent extras. onCreate nulls them after reading, so the statics do not
     * keep the lists alive.
     */
    private static ArrayList<Image> tempImages;
    private static ArrayList<Image> tempSelectedImages;


    /**
     * 启动预览
     * @param activity
     * @param images 需要预览的图片
     * @param selectedImages 预览中选中的图片
     * @param singleMode 是否是单选模式
     * @param maxCount 最多可选几张图
     * @param position 开始的位置
     */
    public static void start(Activity activity, ArrayList<Image> images, ArrayList<Image> selectedImages, boolean singleMode, int maxCount, int position) {
        tempImages = images;
        tempSelectedImages = selectedImages;
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra(Constans.MAX_SELECT_COUNT,maxCount);
        intent.putExtra(Constans.IS_SINGLE,singleMode);
        intent.putExtra(Constans.POSITION,position);
        // Constans.RESULT_CODE serves as the request code here and as the result code in finish().
        activity.startActivityForResult(intent,Constans.RESULT_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the views.
        setContentView(R.layout.activity_preview);
        //设置全屏
        setFullScreen(true);
        images = tempImages;
        tempImages = null;
        selectedImages = tempSelectedImages;
        tempSelectedImages = null;
        Intent intent = getIntent();
        // When the extras are missing, the defaults are no limit (0) and multi-select.
        maxCount = intent.getIntExtra(Constans.MAX_SELECT_COUNT, 0);
        singleMode = intent.getBooleanExtra(Constans.IS_SINGLE,false);
        Resources resources = getResources();
        Bitmap selected = BitmapFactory.decodeResource(resources, R.drawable.icon_image_select);
        selectedDrawable = new BitmapDrawable(resources, selected);
        selectedDrawable.setBounds(0, 0, selected.getWidth(), selected.getHeight());

        Bitmap unselected = BitmapFactory.decodeResource(resources, R.drawable.icon_image_un_select);
        unselectedDrawable = new BitmapDrawable(resources, unselected);
        unselectedDrawable.setBounds(0, 0, unselected.getWidth(), unselected.getHeight());
        setupStatusBar();

        // Order matters: the listeners and the pager use views that initViews finds.
        initViews();
        initListeners();
        initViewPager();

        // Sets the counter and badge for the first image directly. If POSITION names another page,
        // setCurrentItem then fires onPageSelected, which refreshes both for that page.
        if(images != null && images.size() > 0) {
            indicatorText.setText("1/" + images.size());
            updateSelectState(images.get(0));
        }

        int currentItem = intent.getIntExtra(Constans.POSITION, 0);
        viewPager.setCurrentItem(currentItem);

    }

    private void initViews() {
        viewPager = (MyViewPager) findViewById(R.id.vp_image);
        indicatorText = (TextView) findViewById(R.id.tv_indicator);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        confirmButton = (FrameLayout) findViewById(R.id.btn_confirm);
        selectText = (TextView) findViewById(R.id.tv_select);
        topBar = (RelativeLayout) findViewById(R.id.rl_top_bar);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom_bar);
        selectNumberText = (TextView) findViewById(R.id.tv_select_number);
        // The window lays out under the status bar (LAYOUT_FULLSCREEN), so the top bar is pushed
        // down by the status bar height. For example, a 24dp bar at density 3 gives a 72px margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight(this);
        topBar.setLayoutParams(layoutParams);

    }

    private void initListeners() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                finish();
            }
        });

        // The whole bottom bar acts as the select toggle for the current page.
        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelect();
            }
        });
    }

    private void initViewPager() {
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, images);
        viewPager.setAdapter(adapter);

        adapter.setOnItemClickListener(new ImagePagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Image path) {

                // Tapping any image hides or shows both bars, depending on barsVisible.
                if (barsVisible) {
                    hideBars();
                } else {
                    showBars();
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: page index 2 of 5 images shows 3/5.
                indicatorText.setText((position + 1) + "/" + images.size());
                updateSelectState(images.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupStatusBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#373c3d"));
        }

    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name and returns 0 when that id
        // is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @SuppressLint("InlinedApi")
    private void setFullScreen(boolean fullScreen) {

        // true keeps the status bar shown but lets content draw under it. false adds FULLSCREEN,
        // which also hides the status bar.
        if (fullScreen) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void showBars() {
        barsVisible = true;
        setFullScreen(true);
        // Waits 100ms after the status bar returns, then slides both bars back to translation 0
        // over 300ms. The top bar is made visible as its animation starts, since hideBars left it
        // GONE.
        topBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (topBar != null) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(topBar, "translationY", topBar.getTranslationY(), 0).setDuration(300);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            if (topBar != null) {
                                topBar.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    anim.start();
                    ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getTranslationY(), 0).setDuration(300).start();
                }
            }
        }, 100);
    }

    private void hideBars() {
        barsVisible = false;
        // Over 300ms, the top bar slides up by its own height and the bottom bar slides down by
        // its own height, moving each one fully past its edge.
        ObjectAnimator anim = ObjectAnimator.ofFloat(topBar, "translationY", 0, -topBar.getHeight()).setDuration(300);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (topBar != null) {
                    topBar.setVisibility(View.GONE);
                    // Once the top bar is gone, the status bar is hidden 5ms later, after the
                    // slide has finished.
                    topBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setFullScreen(false);
                        }
                    }, 5);
                }
            }
        });
        anim.start();
        ObjectAnimator.ofFloat(bottomBar, "translationY", 0, bottomBar.getHeight()).setDuration(300).start();
    }


    private void toggleSelect() {
        int position = viewPager.getCurrentItem();
        // Returns early for a null list or a pager index past the end.
        if (images == null || images.size() <= position) {
            return;
        }
        Image image = images.get(position);

        //选中的图片里包含 需要操作的图片
        if (selectedImages.contains(image)) {
            //移除选中图片中的选中标识
            image.position = 0;
            selectedImages.remove(image);
            // Renumbers the remaining picks so their labels stay 1..n with no gaps. With picks A1
            // B2 C3, removing B leaves A1 C2.
            for(int i = 0; i < selectedImages.size(); i++) {
                selectedImages.get(i).position=i+1;
            }
        } else {
            if (singleMode) {
                //设置单选，一次只能选中一张图片
                selectedImages.clear();
                // The list was just cleared, so in single mode the new pick always gets number 1.
                image.position = selectedImages.size() + 1;
                selectedImages.add(image);
            } else if (maxCount > 0 && selectedImages.size() >= maxCount) {
                Toast.makeText(getApplicationContext(), "您最多可以选择" + maxCount + "张图片！", Toast.LENGTH_SHORT).show();
            } else {
                image.position = selectedImages.size() + 1;
                selectedImages.add(image);
            }
        }
        // Refreshes the badge and confirm label for the toggled image even when the limit blocked
        // the pick.
        updateSelectState(image);
    }

    private void updateSelectState(Image path) {

        // The badge shows the image's 1-based pick number when it is selected, and empty text
        // otherwise.
        selectNumberText.setBackgroundResource(selectedImages.contains(path) ? R.drawable.icon_image_select : R.drawable.icon_image_un_select);
        selectNumberText.setText(selectedImages.contains(path) ? path.position + "" : "");
        updateConfirmButton(selectedImages.size());
    }

    private void updateConfirmButton(int selectCount) {
        // With no picks the button is disabled, so confirmed can only become true while at least
        // one image is picked.
        if (selectCount == 0) {
            confirmButton.setEnabled(false);
            confirmText.setText("确定");
        } else {
            confirmButton.setEnabled(true);
            if (singleMode) {
                confirmText.setText("确定");
            } else {
                // In multi-select, the label shows the count against the limit: 2 picks of 9 gives
                // 确定(2/9), or 确定(2) when there is no limit.
                if (maxCount > 0) {
                    confirmText.setText("确定(" + selectCount + "/" + maxCount + ")");
                } else {
                    confirmText.setText("确定(" + selectCount + ")");
                }
            }
        }
    }

    @Override
    public void finish() {

        // Back, confirm and system back all finish here, so the caller always receives IS_CONFIRM.
        // On false, the caller's selected list still holds any toggles made here, since it was
        // edited in place.
        Intent data = new Intent();
        data.putExtra(Constans.IS_CONFIRM, confirmed);
        setResult(Constans.RESULT_CODE, data);
        super.finish();
    }
}
