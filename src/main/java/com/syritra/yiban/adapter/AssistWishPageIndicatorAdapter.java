/*
 * Pager adapter that builds one WelfareAssistTeamWishFragment per page and passes the wish type
 * and team flag to it through a Bundle. It has two modes. The single-type constructor shows one
 * untitled page. The array constructor shows one titled page per entry, and wishTypes[position]
 * picks the type for each page. The mode is decided by whether wishTypes is non-empty.
 */
package com.syritra.yiban.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syritra.yiban.ui.fragment.WelfareAssistTeamWishFragment;

public class AssistWishPageIndicatorAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private int[] wishTypes;
    /**
     * The default of -1 marks "no single type". The array constructor leaves it at -1, so getItem
     * falls through to the per-page array.
     */
    private int wishType=-1;
    private int haveTeamType;
    public AssistWishPageIndicatorAdapter(FragmentManager fm, String[] titles, int wishType,int haveTeamType) {
        super(fm);
        this.titles = titles;
        this.wishType = wishType;
        this.haveTeamType = haveTeamType;
    }

    public AssistWishPageIndicatorAdapter(FragmentManager fm, String[] titles, int[] wishTypes,int haveTeamType) {
        super(fm);
        this.titles = titles;
        this.wishTypes = wishTypes;
        this.haveTeamType = haveTeamType;
    }

    @Override
    public Fragment getItem(int position) {
        WelfareAssistTeamWishFragment fragment = new WelfareAssistTeamWishFragment();
        Bundle bundle = new Bundle();
        // With the single-type constructor, wishTypes stays null, so a wishType of -1 there sends
        // no "wish_type" at all.
        if(wishType!=-1){
            bundle.putInt("wish_type", wishType);
        }else {
            if(wishTypes!=null&&wishTypes.length>0){
                bundle.putInt("wish_type", wishTypes[position]);
            }
        }
        bundle.putInt("have_team_type",haveTeamType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        // In array mode the page count follows titles, not wishTypes, so the two arrays must be
        // the same length or getItem may index past wishTypes.
        if(wishTypes!=null && wishTypes.length>0){
            return titles == null ? 0 : titles.length;
        }else {
            return 1;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Single mode returns an empty title for its one page, matching getCount returning 1.
        if(wishTypes!=null && wishTypes.length>0){
            return titles[position];
        }else {
            return "";
        }
    }
}
