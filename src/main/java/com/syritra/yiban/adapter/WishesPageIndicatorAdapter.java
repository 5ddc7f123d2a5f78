/*
 * Builds the pages of a fragment pager from a title array, creating a new fragment for each
 * position and handing it the wish settings given at construction as Bundle arguments. With three
 * titles, page 0 is a team page and the others are item pages; with any other count, every page is
 * an item page. Each page also gets a status number derived from its position.
 */
package com.syritra.yiban.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syritra.yiban.ui.fragment.WishesPagerItemFragment;
import com.syritra.yiban.ui.fragment.WishesTeamMinePageFragment;

public class WishesPageIndicatorAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private int wishCanReceive;
    private int haveTeamType;
    private int[] assistWishStatuses;
    private int wishType;

    public WishesPageIndicatorAdapter(FragmentManager fm,String[] titles ,int wishType, int wishCanReceive,int haveTeamType) {
        super(fm);
        this.titles = titles;
        this.wishType = wishType;
        this.wishCanReceive = wishCanReceive;
        this.haveTeamType = haveTeamType;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (titles.length == 3){
            // Status is position plus one here: page 0 gets 1 and page 2 gets 3.
            assistWishStatuses = new int[]{1,2,3};
            if (position == 0){
                fragment = new WishesTeamMinePageFragment();
            }else{
                fragment = new WishesPagerItemFragment();
            }
        }else {
            // Only positions 0 and 1 have a status in this branch, so it expects exactly two
            // titles.
            assistWishStatuses = new int[]{1,2};
            fragment = new WishesPagerItemFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("assist_wish_status",assistWishStatuses[position]);
        bundle.putInt("assist_wish_type",wishType);
        bundle.putInt("wish_can_receive",wishCanReceive);
        bundle.putInt("have_team_type",haveTeamType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * The empty body skips the superclass step that removes the page's fragment and saves its
     * state.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
