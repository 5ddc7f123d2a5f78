/*
 * Supplies the pages for one book's ViewPager: page 0 is a chapter list fragment and every other
 * page is a chapter content fragment. Each page gets the same BookInfo under the "bookInfo"
 * argument key. Page count and titles come from bookTitles, and setPrimaryItem records the page
 * the pager currently shows so callers can reach it through getPrimaryFragment.
 */
package com.syritra.yiban.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.ui.fragment.ListenChapterContentFragment;
import com.syritra.yiban.ui.fragment.ListenChapterListFragment;

public class ListenTabPageIndicatorAdapter extends FragmentPagerAdapter {
    private String[] bookTitles;
    private Fragment primaryFragment;
    private BookInfo bookInfo;

    public ListenTabPageIndicatorAdapter(FragmentManager fm, String[] bookTitles, BookInfo bookInfo) {
        super(fm);
        this.bookTitles = bookTitles;
        this.bookInfo = bookInfo;
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Only position 0 gets the list; every later position, however many titles there are, gets
        // a content fragment.
        if (position == 0) {
            fragment = new ListenChapterListFragment();
        } else {
            fragment = new ListenChapterContentFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookInfo", bookInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return bookTitles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return bookTitles[position];
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Stored before delegating, so getPrimaryFragment returns the page last made primary; it
        // stays null until the first call.
        primaryFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
