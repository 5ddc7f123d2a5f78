/*
 * Supplies the pages of a fragment pager, each a new WelfareTeamSupportListFragment whose argument
 * bundle carries a page type, the partner wish id and the self-wish flag. The page count and
 * titles come from pageTitles, while the type for each position comes from pageTypes. Because
 * pageTypes has two entries, pageTitles must hold at most two titles. setPrimaryItem records the
 * page currently shown.
 */
package com.syritra.yiban.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syritra.yiban.ui.fragment.WelfareTeamSupportListFragment;

public class WelfareTeamPageIndicatorAdapter extends FragmentStatePagerAdapter {

    /**
     * Position 0 passes type 1 and position 1 passes type 2 under the "today_or_general" key.
     */
    private int[] pageTypes = {1, 2};

    private String[] pageTitles;

    private WelfareTeamSupportListFragment currentFragment;

    private long partnerWishId;

    private int selfWishFlag = -1;

    public WelfareTeamPageIndicatorAdapter(FragmentManager fm, String[] pageTitles,
            long partnerWishId, int selfWishFlag) {
        super(fm);
        this.pageTitles = pageTitles;
        this.partnerWishId = partnerWishId;
        this.selfWishFlag = selfWishFlag;
    }

    @Override
    public Fragment getItem(int position) {
        WelfareTeamSupportListFragment fragment = new WelfareTeamSupportListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("today_or_general", pageTypes[position]);
        bundle.putLong("partner_wish_id", partnerWishId);
        bundle.putInt("isSelfWish", selfWishFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageTitles == null ? 0 : pageTitles.length;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on every page object coming from getItem. The field is updated before
        // super runs.
        currentFragment = (WelfareTeamSupportListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getCount, this indexes pageTitles without a null check.
        return pageTitles[position];
    }
}
