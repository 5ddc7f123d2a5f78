/*
 * Supplies the pages of a pager for one book: an audio page and, when the book has video, a video
 * page. getCount reads the book's hasVideo flag: 1 gives two pages, anything else gives only the
 * audio page with an empty title. Every fragment created receives the book under the "bookInfo"
 * argument key. It is also stored in a two-slot array so callers can reach it through
 * getFragmentAt.
 */
package com.syritra.yiban.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.ui.fragment.ListenBookAudioFragment;
import com.syritra.yiban.ui.fragment.ListenBookVideoFragment;

public class ListenPageIndicatorAdapter extends FragmentStatePagerAdapter {
    /**
     * Each slot holds the fragment most recently created for that position, and stays null until
     * getItem has run for it.
     */
    private Fragment[] fragments = new Fragment[2];
    private String[] titles;
    private BookInfo bookInfo;

    public ListenPageIndicatorAdapter(FragmentManager fm, String[] titles, BookInfo bookInfo) {
        super(fm);
        this.titles = titles;
        this.bookInfo = bookInfo;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new ListenBookAudioFragment();
            fragments[0] = fragment;
        } else {
            fragment = new ListenBookVideoFragment();
            fragments[position] = fragment;
        }

        Bundle args = new Bundle();
        args.putSerializable("bookInfo", bookInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Because the superclass is not called, this adapter never removes or saves the fragment of a
     * page that leaves the pager's range.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getFragmentAt(int position) {
        // Positions 2 and above give null; a negative position throws from the array access.
        if (position >= 2) {
            return null;
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return bookInfo.getHasVideo() != 1 ? 1 : 2;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // With video, titles must hold at least two entries, indexed by page position.
        return bookInfo.getHasVideo() != 1 ? "" : titles[position];
    }
}
