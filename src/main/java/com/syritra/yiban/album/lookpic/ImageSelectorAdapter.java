/*
 * Binds the grid rows for ImageSelectorActivity from two lists it holds by reference: the album
 * images and the selection. No selection state is stored per row. Each bind checks membership in
 * the selection and reads the badge number from the image's own position field, so the activity
 * must call notifyDataSetChanged after changing either list. Taps go out through
 * OnImageClickListener with the bound position and image.
 */
package com.syritra.yiban.album.lookpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.album.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The album grid: a square thumbnail per image with its selection badge (the selection order, or
 * empty). A tap on the badge toggles the image; a tap on the thumbnail opens the preview.
 */
public class ImageSelectorAdapter extends RecyclerView.Adapter<ImageSelectorAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Image> images;
    private final ArrayList<Image> selectedImages;
    private OnImageClickListener listener;

    /**
     * The lists are not copied, so changes the caller makes show up on the next bind.
     */
    public ImageSelectorAdapter(Context context, ArrayList<Image> images, ArrayList<Image> selectedImages) {
        this.context = context;
        this.images = images;
        this.selectedImages = selectedImages;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_images_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are recycled, so every bind sets the thumbnail, badge background, badge text and
        // mask and replaces both click listeners; leaving one out would show an earlier image's
        // state.
        final Image image = images.get(position);
        Glide.with(context).load(new File(image.getPath())).into(holder.imageView);
        boolean selected = selectedImages.contains(image);
        holder.selectNumber.setBackgroundResource(selected ? R.drawable.icon_image_select : R.drawable.icon_image_un_select);
        // An unselected image shows an empty badge, so a stale position value on it is never
        // displayed.
        holder.selectNumber.setText(selected ? String.valueOf(image.position) : "");
        holder.masking.setVisibility(selected ? View.VISIBLE : View.GONE);
        // This is the position at bind time; the activity rebinds the whole grid with
        // notifyDataSetChanged after each change, so the listeners get refreshed positions.
        final int adapterPosition = position;
        holder.selectNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectClick(adapterPosition, image);
                }
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(adapterPosition, image);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView selectNumber;
        final View masking;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            selectNumber = itemView.findViewById(R.id.tv_select_number);
            masking = itemView.findViewById(R.id.iv_masking);
        }
    }

    public interface OnImageClickListener {
        void onSelectClick(int position, Image image);

        void onImageClick(int position, Image image);
    }
}
