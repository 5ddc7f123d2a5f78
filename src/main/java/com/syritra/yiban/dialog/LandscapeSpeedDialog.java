/*
 * Shows a full-screen, untitled dialog whose layout id comes from the caller and whose list view
 * lv_listening_multiple_speed gets a caller-supplied adapter. The chained setters must run before
 * the dialog is shown, because getLayoutId and convertView read the stored values when the view is
 * built.
 */
package com.syritra.yiban.dialog;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

/**
 * Dialog whose layout comes from setLayoutRes and whose list lv_listening_multiple_speed is filled
 * with the adapter from setAdapter.
 */
public class LandscapeSpeedDialog extends BaseDialog {
    private BaseAdapter adapter;
    private ViewConvertListener convertListener;

    public static LandscapeSpeedDialog newInstance(){
        return new LandscapeSpeedDialog();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BaseFullScreenDialogTheme);
    }
    /**
     * Writes the layoutRes field inherited from BaseDialog, which getLayoutId returns. The chosen
     * layout must contain lv_listening_multiple_speed, or convertView cannot find its list.
     */
    public LandscapeSpeedDialog setLayoutRes(@LayoutRes int layoutRes ){
        this.layoutRes = layoutRes;
        return this;
    }
    public LandscapeSpeedDialog setAdapter(BaseAdapter adapter){
        this.adapter = adapter;
        return this;

    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        if (this.convertListener != null) {
            this.convertListener.convertView(holder, dialog);
        }

        final ListView listView = holder.getView(R.id.lv_listening_multiple_speed);
        listView.setAdapter(adapter);

    }

    public LandscapeSpeedDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
