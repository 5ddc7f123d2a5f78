/*
 * Feeds a grid with note images, one ImageView per path, loaded through Glide. getView reuses
 * recycled rows by keeping their ViewHolder in the view tag, so findViewById runs only when a row
 * is first inflated.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;

import java.util.List;

public class NoteNoScrollGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> imagePaths;

    public NoteNoScrollGridAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // The list is read with no null check; callers stay below getCount, which is 0 for a null
        // list.
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the cached holder
        // from the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.app_view_note_content_image_item,
                    parent, false);
            holder.imageView = convertView.findViewById(R.id.iv_note_content_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context).load(imagePaths.get(position)).into(holder.imageView);
        return convertView;
    }

    class ViewHolder {
        private ImageView imageView;
    }
}
