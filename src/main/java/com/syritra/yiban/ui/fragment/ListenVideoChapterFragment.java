/*
 * Shows a book's chapters as a dialog that slides in from the right edge, 300dp wide and full
 * height. The book comes from the "bookInfo" argument in onCreate. The window, the list and the
 * key listener are all set up in onActivityCreated, after the view exists. Clicking an item only
 * redraws the list, and a released Back or Escape key dismisses the dialog.
 */
package com.syritra.yiban.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.OnItemClickListener;
import com.syritra.yiban.adapter.holder.BookChapterFullScreenListHolder;
import com.syritra.yiban.adapter.recycler.SimpleRecyclerAdapter;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class ListenVideoChapterFragment extends DialogFragment implements DialogInterface.OnKeyListener, OnItemClickListener {

    private SimpleRecyclerAdapter adapter;
    private BookInfo bookInfo;

    private RecyclerView recyclerView;

    public ListenVideoChapterFragment() {

    }

    /**
     * The adapter is given this same list instance, so its contents are cleared and then refilled
     * instead of the list being replaced.
     */
    private List<BookChapter> chapters = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, R.style.BaseDialogTheme);
        // getArguments() is not checked for null here, so the fragment must be created with an
        // arguments bundle.
        bookInfo = (BookInfo) getArguments().getSerializable("bookInfo");

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.app_view_listen_book_video_list, container, false);
        recyclerView = view.findViewById(R.id.rv_listen_book_video_chapters);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This comes before super.onActivityCreated, which attaches the view to the dialog,
        // because window features must be requested before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        android.view.Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Gravity RIGHT together with MATCH_PARENT height pins the panel to the right edge for
            // the whole screen height.
            wlp.gravity = Gravity.RIGHT;
            wlp.width = DensityUtils.dp2px(getContext(), 300.0F);
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setWindowAnimations(R.style.DialogRightEnterExitAnimation);
            window.setAttributes(wlp);
        }
        setCancelable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (null != bookInfo) {
            // Clearing first keeps the chapters from being duplicated if this method runs again on
            // the same instance.
            chapters.clear();
            chapters.addAll(bookInfo.bookChapterVoList);
        }
        // Without a book the list is empty.
        adapter = new SimpleRecyclerAdapter<>(chapters, BookChapterFullScreenListHolder.class);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onItemClick(int i) {
        // The clicked position is ignored; every row is rebound, so the holders can redraw
        // whatever state they read.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP is matched, so each press dismisses once; the ACTION_DOWN of the same key
        // returns false and is left to the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
                && event.getAction() == KeyEvent.ACTION_UP) {
            dismissDialog();
            // Returning true consumes the key event, so the dialog's own back handling is not run.
            return true;
        } else {
            return false;
        }
    }

    private void dismissDialog() {
        dismiss();
    }


}
