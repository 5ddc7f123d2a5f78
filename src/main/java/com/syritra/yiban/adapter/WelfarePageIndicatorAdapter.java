/*
 * Supplies one WelfareAssistWishesFragment page per title. Each page's arguments carry its wish
 * type, the receive flag, the team type and a selected item position. The position comes from one
 * of two values chosen by the page's type.
 */
package com.syritra.yiban.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syritra.yiban.ui.fragment.WelfareAssistWishesFragment;

public class WelfarePageIndicatorAdapter extends FragmentStatePagerAdapter {

	private int[] types;
	private String[] titles;
	private int canReceive;

	private int haveTeamType;
	/**
	 * The -1 defaults are always replaced by the constructor's arguments.
	 */
	private int firstSelectedPosition = -1;
	private int otherSelectedPosition = -1;

	public WelfarePageIndicatorAdapter(FragmentManager fm, String[] titles, int[] types, int canReceive,
									   int haveTeamType, int firstSelectedPosition, int otherSelectedPosition) {
		super(fm);
		this.types = types;
		this.titles = titles;
		this.canReceive = canReceive;

		this.haveTeamType = haveTeamType;
		this.firstSelectedPosition = firstSelectedPosition;
		this.otherSelectedPosition = otherSelectedPosition;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment assistWishesFragment = new WelfareAssistWishesFragment();
		Bundle bundle = new Bundle();
		// Types are indexed by the same position as titles, so types needs at least as many
		// entries as titles.
		bundle.putInt("assist_wish_type", types[position]);
		bundle.putInt("wish_can_receive", canReceive);
		bundle.putInt("have_team_type", haveTeamType);

		// 类型 1 使用 firstSelectedPosition，其余类型使用 otherSelectedPosition
		if(types[position] != 1){
			bundle.putInt("selected_item_position", otherSelectedPosition);
		} else {
			bundle.putInt("selected_item_position", firstSelectedPosition);
		}

		assistWishesFragment.setArguments(bundle);
		return assistWishesFragment;
	}

	@Override
	public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

	}

	@Override
	public int getCount() {
		// A null titles array gives zero pages, so getItem and getPageTitle are never reached with
		// null titles.
		return titles == null ? 0 : titles.length;
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
