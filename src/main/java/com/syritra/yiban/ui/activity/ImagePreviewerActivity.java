/*
 * Shows a full-screen, swipeable preview of the image URLs passed in the intent, starting at the
 * page whose URL matches "curImageUrl". A PagerAdapter builds one zoomable PhotoView per page and
 * loads it with Glide. The load callbacks record each page's state in loadedState. Both those
 * callbacks and the page-change listener use that state together with currentIndex to show a
 * spinning loader, an error image or nothing in the shared loadingView. Tapping a page or the
 * close button finishes the activity. Long-pressing a page or tapping save renders the view to a
 * bitmap and writes it out once storage permission is granted.
 */
package com.syritra.yiban.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.BitmapUtils;
import com.syritra.yiban.baselibrary.utils.PermissionUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;

/**
 * 图片大图预览界面
 */

public class ImagePreviewerActivity extends FragmentActivity implements View.OnClickListener,
        View.OnLongClickListener {

    private ViewPager viewPager;
    private ImageView closeButton;
    private TextView saveButton;

    private TextView orderText;
    private ImageView  loadingView;
    /**
     * Created by the first showLoading call and reused for every later spinner; stopLoading
     * cancels it.
     */
    private ObjectAnimator loadingAnimator;
    /**
     * The page view the pager last reported as primary through setPrimaryItem; the save button
     * captures this view.
     */
    private View currentView;
    /**
     * Holds the last capture between captureAndSave and the asynchronous permission result that
     * saves it; a newer capture replaces it.
     */
    private Bitmap bitmap;
    /**
     * Only write access to external storage is requested before saving.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    //当前URL
    private String imageUrl = "";
    /**
     * Replaced in onCreate by the intent's "imageUrls" array; its length fixes the page count and
     * the size of loadedState.
     */
    private String[] imageUrls = new String[]{};
    //当前显示位置
    private int currentIndex = -1;
    //实际状态:-1代表未加载，-2代表加载失败，其他等于所在位置的数值代表加载完成
    private int[] loadedState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_activity_image_previewer);
        //传入下的所有图片
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        //当前点击的图片
        imageUrl = getIntent().getStringExtra("curImageUrl");
        // One slot per page; resetLoadState then fills every slot with -1, the not-loaded value.
        loadedState = new int[imageUrls.length];
        resetLoadState();
        orderText = findViewById(R.id.tv_preview_img_order);
        saveButton = findViewById(R.id.tv_preview_save_img);
        saveButton.setOnClickListener(this);
        loadingView = findViewById(R.id.iv_preview_center_loading);
        closeButton = findViewById(R.id.iv_close_preview);
        closeButton.setOnClickListener(this);
        viewPager = findViewById(R.id.vp_preview_img);
        // The page gap is 16 dp converted to pixels; on a screen with density 3.0 that is (int)(16
        // * 3.0) = 48 px.
        float density = getResources().getDisplayMetrics().density;
        //设置每个view之间的margin
        viewPager.setPageMargin((int) (16 * density));
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages whose URL is null or empty get no PhotoView and no load.
                if (null == imageUrls[position] || "".equals(imageUrls[position])) {
                    return null;
                }
                PhotoView photoView = new PhotoView(ImagePreviewerActivity.this);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The listener only records state and toggles the loader. Both callbacks return
                // false, so Glide still applies its own handling to photoView, placing the
                // drawable on success.
                Glide.with(ImagePreviewerActivity.this)
                        .load(imageUrls[position])
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failure is stored as -2 for any position. The error image
                                // appears only when the failed page is the one on screen; other
                                // pages pick it up in onPageSelected.
                                loadedState[position] = -2;
                                if (position == currentIndex) {
                                    hideLoading();
                                    showErrorImage();
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                //标记加载完成位置
                                markLoaded(position);
                                // Loads for pages off screen are only recorded, so the visible
                                // page's loader is left alone.
                                if (position == currentIndex) {
                                    hideLoading();
                                }
                                return false;
                            }
                        })
                        .into(photoView);
                container.addView(photoView);
                // A long press captures and saves this page's view, while a single tap closes the
                // preview.
                photoView.setOnLongClickListener(ImagePreviewerActivity.this);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Destroying a page forgets its state, including a -2 failure, so returning to it
                // shows the loader until the new Glide load reports back.
                markUnloaded(position);
                container.removeView((View) object);
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The pager calls this with the page it considers current; the save button relies
                // on this reference rather than on currentIndex.
                currentView = (View) object;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are identified by the PhotoView itself, because instantiateItem returns
                // the view as its key.
                return view == object;
            }

        };
        // Falls back to the first page when the current URL is missing or not in the array; for
        // example, urls {a, b, c} with curImageUrl b gives index 1.
        currentIndex = findCurrentIndex() == -1 ? 0 : findCurrentIndex();
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentIndex);
            viewPager.setTag(currentIndex);
        }
        //当前图片是否已经完成加载
        if (loadedState[currentIndex] != currentIndex) {
            // A slot equals its own index only after markLoaded, so -1 or -2 starts the spinner
            // here; a failure reported later swaps it for the error image.
            showLoading();
        }
        // For index 1 of three images the counter reads 2/3.
        final String text = (currentIndex + 1) + "/" + imageUrls.length;
        orderText.setText(text);
        //监听当前是第几张图片
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //设置当前图片加载圈
                if (loadedState[position] == -2) {
                    // A failure recorded earlier shows the error image straight away, with no
                    // spinner.
                    showErrorImage();
                } else if (loadedState[position] != position) {
                    showLoading();
                } else {
                    hideLoading();
                }
                // currentIndex changes only after the indicator is chosen; from here on, Glide
                // callbacks for this position update the indicator.
                currentIndex = position;
                final String text = (position + 1) + "/" + imageUrls.length;
                //显示当前页数
                orderText.setText(text);
                viewPager.setTag(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 寻找当前URL在数组中所在位置
     *
     * @return 在数组中的位置
     */
    private int findCurrentIndex() {
        // A null array, a null current URL or no match all yield -1; the comparison is exact
        // string equality and the first match wins.
        if (imageUrls == null || imageUrl == null) {
            return -1;
        }
        for (int i = 0, length = imageUrls.length; i < length; i++) {
            if (imageUrl.equals(imageUrls[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close_preview) {
            finish();
        } else if (id == R.id.tv_preview_save_img) {
            // Saves the pager's primary page, which is not necessarily the one last long-pressed.
            captureAndSave(currentView);
        }
    }

    /**
     * 长按保存图片
     *
     * @param view 被长按的view
     * @return 已拦截长按事件
     */
    @Override
    public boolean onLongClick(View view) {
        captureAndSave(view);
        // Returning true consumes the long press, so the page's click listener does not also
        // finish the activity.
        return true;
    }

    /**
     * 保存图片
     *
     * @param view 被保存的View
     */
    private void captureAndSave(View view) {
        // 保存图片
        bitmap = BitmapUtils.createBitmapFromView(view);
        // The capture happens before the permission check, so the bitmap is already stored when
        // onGranted runs.
        checkPermissionAndSave(this);
    }

    /**
     * 显示加载图标加载图片
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // The spinner icon is set every time because showErrorImage swaps the same ImageView to
        // the error drawable.
        loadingView.setImageResource(R.drawable.app_loading_icon);
        if (null == loadingAnimator) {
            // One full turn every 2000 ms, repeated until cancelled.
            loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f);
            loadingAnimator.setDuration(2000);
            loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // From API 18, starting another ObjectAnimator on the same view and property
                // cancels this one automatically.
                loadingAnimator.setAutoCancel(true);
            }
        }
        loadingAnimator.start();
    }

    /**
     * 隐藏加载图标
     */
    private void hideLoading() {
        stopLoading();
        loadingView.setVisibility(View.GONE);
    }


    /**
     * 显示错误图片
     */
    private void showErrorImage() {
        // Reuses the loader view: it stays visible, the rotation is cancelled and the drawable
        // becomes the error image.
        loadingView.setVisibility(View.VISIBLE);
        stopLoading();
        loadingView.setImageResource(R.drawable.app_empty_look_up_bear_img);
    }
    /**
     * 停止加载动画
     */
    private void stopLoading() {
        if (null != loadingAnimator) {
            loadingAnimator.cancel();
        }
        // Also cancels any view Animation attached to loadingView, which is separate from the
        // property animator.
        if (null != loadingView.getAnimation()) {
            loadingView.getAnimation().cancel();
        }
    }

    /**
     * 标记加载完成的position
     *
     * @param position 置为position
     */
    private void markLoaded(int position) {
        // Storing the position itself as the loaded marker means only an exact match with the
        // index counts; -1 and -2 can never equal a valid index.
        loadedState[position] = position;
    }

    /**
     * 标记未加载完成的position
     *
     * @param position 置为-1
     */
    private void markUnloaded(int position) {
        loadedState[position] = -1;
    }

    /**
     * 重置加载程度为默认状态-1
     */
    private void resetLoadState() {
        for (int i = 0, length = loadedState.length; i < length; i++) {
            loadedState[i] = -1;
        }
    }

    /**
     * 判断权限
     */
    private void checkPermissionAndSave(final Activity activity) {
        PermissionUtils.getInstance().requestPermissions(activity, permissions, new PermissionUtils.IPermissionsResult() {
            @Override
            public void onGranted() {
                // Saves whatever the bitmap field holds at the moment permission is granted.
                BitmapUtils.saveBitmap(activity, bitmap);
            }

            @Override
            public void onDenied() {
                // Denial only shows a toast; the capture stays in bitmap.
                QCToast.show(ImagePreviewerActivity.this, getResources()
                        .getString(R.string.app_mine_steward_permission_denial), false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the endlessly repeating animator before the views are released.
        stopLoading();
        if (null != currentView) {
            currentView = null;
        }
        if (null != bitmap) {
            bitmap = null;
        }
        if (null != viewPager) {
            // Detaches the page views from the pager before dropping the reference.
            viewPager.removeAllViews();
            viewPager = null;
        }
        super.onDestroy();
    }
}
