/*
 * Shows an animated loading indicator or a tap-to-refresh error panel, or hides itself, depending
 * on the integer passed to setStatue. Tapping the error panel calls the registered refresh
 * listener and then switches to the loading state, so the listener has to be set before the panel
 * can be tapped.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritra.yiban.R;

public class LoadingView extends LinearLayout implements View.OnClickListener {

    private AnimationDrawable animationDrawable;
    private ImageView loadingImage;
    private View rootView;

    private RelativeLayout errorLayout;
    private LinearLayout loadingLayout;

    private OnRefreshListener refreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setRefrechListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children here, so the lookups
        // below search this view's own hierarchy.
        rootView = inflater.inflate(R.layout.app_loading_layout, this);
        loadingImage = (ImageView) rootView.findViewById(R.id.iv_loading);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_error);
        // The spinner frames come from the image's background, which must be an AnimationDrawable
        // or this cast throws during construction.
        animationDrawable = (AnimationDrawable) loadingImage.getBackground();

        TextView updataTextView = (TextView) rootView.findViewById(R.id.tv_error);
        updataTextView.setText(Html.fromHtml(getResources().getString(R.string.click_to_refresh)));
        errorLayout.setOnClickListener(this);

        // Status 4 falls to the final branch, so a new view starts hidden with the animation
        // stopped.
        setStatue(4);
    }

    /**
     * 0 shows the loading panel and starts the animation, 2 and 3 both show the error panel, and 1
     * and any other value hide the whole view. Each call first makes the view visible, so the
     * hiding branches undo that in the same call.
     */
    public void setStatue(int i) {
        setVisibility(View.VISIBLE);
        try {
            if (i == 0) {
                errorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);

                animationDrawable.start();
            } else if (i == 1) {
                animationDrawable.stop();
                setVisibility(View.GONE);
            } else if (i == 2) {
                animationDrawable.stop();
                errorLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            } else if (i == 3) {
                animationDrawable.stop();
                errorLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            } else {
                animationDrawable.stop();
                setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError outOfMemoryError) {

        }

    }

    /**
     * The listener runs before status 0 is applied, so a status the listener sets itself is
     * replaced by the loading state right after.
     */
    @Override
    public void onClick(View v) {
        refreshListener.onRefresh();
        setStatue(0);
    }
}
