/*
 * Supplies the home screen's category tabs to a pager: page 0 is always the recommend fragment,
 * and every later page is a category fragment given its id and name through arguments. The
 * category list sets both the page count and each tab title, so entry 0 provides only the first
 * tab's title.
 */
package com.syritra.yiban.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syritra.yiban.entity.home.AliveCategoryBean;
import com.syritra.yiban.ui.fragment.HomePagerItemFragment;
import com.syritra.yiban.ui.fragment.HomePagerRecommendFragment;

import java.util.List;

public class HomeTabPageIndicatorAdapter extends FragmentStatePagerAdapter {

    private List<AliveCategoryBean> categories;

    public HomeTabPageIndicatorAdapter(FragmentManager fm, List<AliveCategoryBean> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new HomePagerRecommendFragment();
        } else {
            fragment = new HomePagerItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("category_id", categories.get(position).getId());
            bundle.putString("category_name", categories.get(position).getCategoryName());
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCategoryName();
    }

    /**
     * Skipping super also skips the state saving and fragment removal that
     * FragmentStatePagerAdapter does here, so created pages stay attached.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are kept instead of being removed
    }
}
