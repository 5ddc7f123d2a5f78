/*
 * Holds window settings as fields that the chained setters fill, saves them into the state bundle
 * and reads them back in onCreate, so a recreated dialog keeps them. It applies them to the dialog
 * window in onStart, once the window exists. onCreateView inflates getLayoutId() and hands it,
 * wrapped in a ViewHolder, to the subclass's convertView.
 */
package com.syritra.yiban.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DensityUtils;

/**
 * The app's dialogs: a DialogFragment showing the layout of getLayoutId(), whose views
 * convertView fills through a ViewHolder. The setters place and size the window (horizontal
 * margin, bottom or end gravity, a fixed size, enter/exit animation) and are applied when the
 * dialog starts; they return the dialog so that they can be chained before showDialog.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Bundle keys for every setter's value and for layoutRes; a key added for a new setting must
     * be both written in onSaveInstanceState and read in onCreate, or the setting is lost when the
     * fragment is recreated.
     */
    private static final String KEY_MARGIN = "base_dialog_margin";
    private static final String KEY_WIDTH = "base_dialog_width";
    private static final String KEY_HEIGHT = "base_dialog_height";
    private static final String KEY_DIM = "base_dialog_dim";
    private static final String KEY_BOTTOM = "base_dialog_bottom";
    private static final String KEY_END = "base_dialog_end";
    private static final String KEY_CANCELABLE = "base_dialog_cancelable";
    private static final String KEY_ANIM = "base_dialog_anim";
    private static final String KEY_LAYOUT = "base_dialog_layout";

    /** Layout of the subclasses whose layout is set by the caller (setLayoutId / setLayoutRes). */
    @LayoutRes
    protected int layoutRes;

    /** Margin on the left and on the right, in dp, when no width is set. */
    private int horizontalMargin;
    /** Width in dp; 0 = screen width less the margins. */
    private int width;
    /** Height in pixels; 0 = as tall as the content. */
    private int height;
    /**
     * The 0.5 default is kept both here and in the restore below, which covers a bundle that lacks
     * the key.
     */
    private float dimAmount = 0.5f;
    private boolean gravityBottom;
    private boolean gravityEnd;
    private boolean cancelableFlag = true;
    @StyleRes
    private int windowAnimations;

    public abstract int getLayoutId();

    /**
     * Runs on every onCreateView, so after recreation the views are filled again by the subclass,
     * not from saved state.
     */
    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built; the theme comes from
        // R.style.BaseDialogTheme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialogTheme);
        // Null on a first creation, when the values set by the setters stand.
        if (savedInstanceState != null) {
            horizontalMargin = savedInstanceState.getInt(KEY_MARGIN);
            width = savedInstanceState.getInt(KEY_WIDTH);
            height = savedInstanceState.getInt(KEY_HEIGHT);
            dimAmount = savedInstanceState.getFloat(KEY_DIM, 0.5f);
            gravityBottom = savedInstanceState.getBoolean(KEY_BOTTOM);
            gravityEnd = savedInstanceState.getBoolean(KEY_END);
            cancelableFlag = savedInstanceState.getBoolean(KEY_CANCELABLE, true);
            windowAnimations = savedInstanceState.getInt(KEY_ANIM);
            layoutRes = savedInstanceState.getInt(KEY_LAYOUT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached here: the dialog fragment adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        convertView(ViewHolder.of(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only after the dialog is created, and the params are applied on each
        // start, so setters called while the dialog shows take effect at the next start.
        initWindowParams();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MARGIN, horizontalMargin);
        outState.putInt(KEY_WIDTH, width);
        outState.putInt(KEY_HEIGHT, height);
        outState.putFloat(KEY_DIM, dimAmount);
        outState.putBoolean(KEY_BOTTOM, gravityBottom);
        outState.putBoolean(KEY_END, gravityEnd);
        outState.putBoolean(KEY_CANCELABLE, cancelableFlag);
        outState.putInt(KEY_ANIM, windowAnimations);
        outState.putInt(KEY_LAYOUT, layoutRes);
    }

    private void initWindowParams() {
        // Returns without change when the fragment has no dialog window.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        // The two flags pick vertical and horizontal gravity independently; both false gives
        // CENTER.
        int vertical = gravityBottom ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        int horizontal = gravityEnd ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        params.gravity = vertical | horizontal;
        if (width > 0) {
            params.width = DensityUtils.dp2px(getContext(), width);
        } else {
            // Example: width 0 and a margin of 20 dp, if dp2px gives 60 px, on a 1080 px screen
            // give 1080 − 120 = 960 px.
            params.width = getScreenWidth(getContext()) - 2 * DensityUtils.dp2px(getContext(), horizontalMargin);
        }
        // Zero and negative values both fall back to wrap content.
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        // 0 leaves the theme's animation in place.
        if (windowAnimations != 0) {
            window.setWindowAnimations(windowAnimations);
        }
        window.setAttributes(params);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Margin in dp on each side of a dialog that spans the screen width. */
    public BaseDialog setHorizontalMargin(int margin) {
        this.horizontalMargin = margin;
        return this;
    }

    /** Width in dp and height in pixels of the window. */
    public BaseDialog setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** true: the dialog sits at the bottom of the screen; false: centred vertically. */
    public BaseDialog setGravityBottom(boolean gravityBottom) {
        this.gravityBottom = gravityBottom;
        return this;
    }

    /** true: the dialog sits at the end (right) side of the screen. */
    public BaseDialog setGravityEnd(boolean gravityEnd) {
        this.gravityEnd = gravityEnd;
        return this;
    }

    /** Whether back and a tap outside the dialog close it. */
    public BaseDialog setCancelableFlag(boolean cancelable) {
        this.cancelableFlag = cancelable;
        // Applies to the fragment at once as well; the field is what this class saves and
        // restores.
        setCancelable(cancelable);
        return this;
    }

    public BaseDialog setWindowAnimations(@StyleRes int windowAnimations) {
        this.windowAnimations = windowAnimations;
        return this;
    }

    /**
     * Shows the dialog and, where the fragment manager allows it, creates it at once, so that
     * getDialog() is set when this returns. Nothing is shown once the host has saved its state.
     */
    public BaseDialog showDialog(FragmentManager manager) {
        // After the host has saved its state a commit would throw, so the call is dropped and
        // nothing shows.
        if (manager == null || manager.isStateSaved()) {
            return this;
        }
        // One tag per dialog class, so two dialogs of the same class in one manager share it.
        String tag = getClass().getSimpleName();
        try {
            // showNow commits at once and throws IllegalStateException when the manager is already
            // executing transactions; the fallback show commits later, so getDialog() may still be
            // null when this returns.
            showNow(manager, tag);
        } catch (IllegalStateException e) {
            // The manager is running its own transactions: show when it gets to this one.
            show(manager, tag);
        }
        return this;
    }
}
