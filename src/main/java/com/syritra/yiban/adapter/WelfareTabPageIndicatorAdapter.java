/*
 * Supplies a ViewPager's pages: position 0 shows a supported-student fragment and every other
 * position shows a volunteer-teacher fragment. Both kinds receive the same WithSupportListBean
 * under the "with_support" argument key. Page count and titles come from the titles array, so it
 * must have at least as many entries as there are pages.
 */
package com.syritra.yiban.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syritra.yiban.entity.welfare.WithSupportListBean;
import com.syritra.yiban.ui.fragment.WelfareSupportStudentFragment;
import com.syritra.yiban.ui.fragment.WelfareVolunteerTeacherFragment;

public class WelfareTabPageIndicatorAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private WithSupportListBean withSupportInfo;

    public WelfareTabPageIndicatorAdapter(FragmentManager fm, String[] titles,
                                          WithSupportListBean partnerListBean) {
        super(fm);
        this.titles = titles;
        this.withSupportInfo = partnerListBean;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // A new Bundle is built on each call, so each fragment gets its own arguments object.
        Bundle bundle = new Bundle();
        bundle.putSerializable("with_support", withSupportInfo);
        if (position == 0) {
            fragment = new WelfareSupportStudentFragment();
        } else {
            fragment = new WelfareVolunteerTeacherFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only delegates; unlike the listen adapter, this one does not record the current page.
        super.setPrimaryItem(container, position, object);
    }


}
