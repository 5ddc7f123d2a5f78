/*
 * Supplies pages of WelfareAssistTeamListFragment, each given a help team type, a have team type
 * and a title through its arguments. It runs in one of two modes, set by the constructor used. A
 * single helpTeamType gives one page with an empty tab title. A helpTeamTypes array gives two
 * pages, each with its own type and title.
 */
package com.syritra.yiban.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syritra.yiban.ui.fragment.WelfareAssistTeamListFragment;

public class WelfareAssistTeamPageAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    /**
     * -1 means not set. Only the first constructor assigns helpTeamType, so with the array
     * constructor it stays -1.
     */
    private int haveTeamType = -1;
    private int helpTeamType = -1;
    private int helpTeamTypes[];

    public WelfareAssistTeamPageAdapter(FragmentManager fm, String[] titles, int haveTeamType, int helpTeamType) {
        super(fm);
        this.titles = titles;
        this.haveTeamType = haveTeamType;
        this.helpTeamType = helpTeamType;
    }

    public WelfareAssistTeamPageAdapter(FragmentManager fm, String[] titles, int haveTeamType, int helpTeamTypes[]) {
        super(fm);
        this.titles = titles;
        this.haveTeamType = haveTeamType;
        this.helpTeamTypes = helpTeamTypes;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment assistTeamListFragment = new WelfareAssistTeamListFragment();
        Bundle bundle = new Bundle();

        // A single type wins when set. For example, helpTeamType 3 makes page 0 get 3. With types
        // {1, 2}, page 1 gets 2. If neither is set, the key is left out.
        if(helpTeamType != -1){
            bundle.putInt("help_team_type", helpTeamType);
        } else if(helpTeamTypes != null && helpTeamTypes.length > 0){
            bundle.putInt("help_team_type", helpTeamTypes[position]);
        }

        bundle.putInt("have_team_type", haveTeamType);
        // Titles are read even in single mode, so titles needs an entry for every page.
        bundle.putString("title", titles[position]);
        assistTeamListFragment.setArguments(bundle);
        return assistTeamListFragment;
    }

    @Override
    public int getCount() {
        if(helpTeamTypes != null && helpTeamTypes.length > 0){
            // Multi mode always reports two pages, so helpTeamTypes and titles need at least two
            // entries.
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Left empty without calling super, so the base class's removal of the page fragment is
     * skipped.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are shown only in multi mode; single mode returns an empty tab title.
        if(helpTeamTypes != null && helpTeamTypes.length > 0){
            return titles[position];
        } else {
            return "";
        }
    }
}
