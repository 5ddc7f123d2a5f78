/*
 * Stand-in for XBanner (com.xhb:xbanner), which no registry serves. It shows its pages through
 * the code's loader and reports a tap on a page.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {
    private final ViewPager mViewPager;
    private final List<Object> mDatas = new ArrayList<>();
    private int mLayoutResId;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private Transformer mTransformer = Transformer.Default;
    private boolean mIsAutoPlay = true;
    private boolean mIsClipChildrenMode;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per model, with no wrap-around; XBanner loops past the last page when
                // it has more than one.
                return mLayoutResId == 0 ? 0 : mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final View page = LayoutInflater.from(getContext()).inflate(mLayoutResId, container, false);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(XBanner.this, mDatas.get(position), page, position);
                        }
                    }
                });
                if (mAdapter != null) {
                    mAdapter.loadBanner(XBanner.this, mDatas.get(position), page, position);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void setPageTransformer(Transformer transformer) {
        // Only stored; XBanner applies the transformer to its pager, but here pages always change
        // with ViewPager's default effect.
        mTransformer = transformer;
    }

    /** Pages change only when swiped here; the flag is kept. */
    public void setAutoPlayAble(boolean autoPlayAble) {
        mIsAutoPlay = autoPlayAble;
    }

    public void setIsClipChildrenMode(boolean isClipChildrenMode) {
        // Only stored; XBanner's clip-children mode, which shows the edges of neighbouring pages,
        // has no effect here.
        mIsClipChildrenMode = isClipChildrenMode;
    }

    /** Shows one page per model, each inflated from the layout and filled by the loader. */
    public void setBannerData(int layoutResId, List<?> models) {
        mLayoutResId = layoutResId;
        mDatas.clear();
        if (models != null) {
            mDatas.addAll(models);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
