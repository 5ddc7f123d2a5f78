/*
 * Dialog with a caller-chosen layout whose ListView receives a caller-supplied adapter. The list
 * type travels in the arguments bundle under "type" and is read back in onCreate. In convertView,
 * it selects which ListView id receives the adapter, after the optional convert listener has run.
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

public class CustomListDialog extends BaseDialog {

    private ViewConvertListener convertListener;
    private BaseAdapter adapter;
    private String listType;

    public static CustomListDialog newInstance(String listType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", listType);

        CustomListDialog dialog = new CustomListDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, listType stays null and convertView attaches no adapter.
        if (arguments == null) {
            return;
        }
        listType = arguments.getString("type");
    }

    public CustomListDialog setLayoutId(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public CustomListDialog setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }

        // Only "multiple" and "donated" are recognised, each needing its own ListView id in the
        // chosen layout; any other type leaves both lists without an adapter. Example:
        // newInstance("donated") binds the adapter to lv_donated_credit.
        if ("multiple".equals(listType)) {
            ListView listView = (ListView) holder.getView(R.id.lv_listening_multiple_speed);
            listView.setAdapter(adapter);
        } else if ("donated".equals(listType)) {
            ListView listView = (ListView) holder.getView(R.id.lv_donated_credit);
            listView.setAdapter(adapter);
        }
    }

    public CustomListDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
