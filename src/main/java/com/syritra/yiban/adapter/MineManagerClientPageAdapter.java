/*
 * Supplies a pager of ValueAssessClientFragment pages, one per title. The page index picks a value
 * from assessTypes, and that value is passed as the "have_assess_type" argument. setTitle renames
 * a tab in place and refreshes the pager.
 */
package com.syritra.yiban.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syritra.yiban.ui.fragment.ValueAssessClientFragment;

import java.util.List;

public class MineManagerClientPageAdapter extends FragmentStatePagerAdapter{

    private List<String> titles;
    //根据fragment的顺序，决定类型的，不要随意改动
    private int[] assessTypes = {0, 1, 2};

    public MineManagerClientPageAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        ValueAssessClientFragment fragment = new ValueAssessClientFragment();
        Bundle bundle = new Bundle();
        // The index must be 0, 1 or 2. For example, page 1 gets type 1.
        bundle.putInt("have_assess_type", assessTypes[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(titles != null && position <= titles.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    public void setTitle(int index,String title) {
        // Out-of-range indexes are ignored. The titles list must be non-null here, because it is
        // read without a null check.
        if(index >= 0 && index < titles.size()) {
            titles.set(index,title);
            notifyDataSetChanged();
        }
    }

    /**
     * Left empty, so the base class's removal step never runs and pages leaving the offscreen
     * range are not removed.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
