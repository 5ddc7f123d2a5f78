/*
 * Supplies a ViewPager with one HomePagerItemFragment per category, passing the category's id and
 * name as arguments and using the name as the page title. The page count follows the list's
 * current size, and the list is stored by reference and must not be null.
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

import java.util.List;

public class HomeCategoryIndicatorAdapter extends FragmentStatePagerAdapter {

    private List<AliveCategoryBean> categories;

    public HomeCategoryIndicatorAdapter(FragmentManager fm,List<AliveCategoryBean> categories) {
        super(fm);
        this.categories = categories;
    }

    /**
     * The empty body skips FragmentStatePagerAdapter's removal and state saving, so fragments for
     * pages that scroll away stay in place.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; the receiving fragment reads the "category_id" and
        // "category_name" keys.
        Fragment fragment = new HomePagerItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id",categories.get(position).getId());
        bundle.putString("category_name",categories.get(position).getCategoryName());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Unlike the note adapters, there is no null check, so a null list throws here.
        return categories.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The tab label is the same name that is passed to the page's fragment.
        return categories.get(position).getCategoryName();
    }
}
