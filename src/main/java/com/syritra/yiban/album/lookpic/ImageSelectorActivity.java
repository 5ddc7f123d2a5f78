/*
 * Runs the album picker screen. It reads the extras written by ImageSelectorUtils and fills a
 * three-column grid from ImageModel once read permission is known. The selection lives in
 * selectedImages, a list the grid adapter holds by reference, and each Image carries a position
 * field: its 1-based order in the selection, which toggleSelect keeps dense. The preview reports
 * back under Constans.RESULT_CODE, and its IS_CONFIRM flag either finishes here with the selection
 * or only triggers a redraw. updateButtons recomputes the button state after every selection
 * change.
 */
package com.syritra.yiban.album.lookpic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.album.Constans;
import com.syritra.yiban.album.R;

import java.util.ArrayList;

/**
 * Picks images from the device's album (see ImageSelectorUtils): a grid of the images, newest
 * first; the badge of an image selects it (up to MAX_SELECT_COUNT, or one in single mode), the
 * image itself opens the preview (PreviewActivity) from there, "预览" previews the selection.
 * Confirming answers RESULT_OK with the selected paths under ImageSelectorUtils.SELECT_RESULT.
 */
public class ImageSelectorActivity extends AppCompatActivity {
    /**
     * Request code for the storage permission; onRequestPermissionsResult ignores answers carrying
     * any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x00000011;

    /**
     * Both lists are final because the adapter holds them by reference; loadImages and
     * toggleSelect change them in place instead of replacing them.
     */
    private final ArrayList<Image> images = new ArrayList<>();
    private final ArrayList<Image> selectedImages = new ArrayList<>();
    private ImageSelectorAdapter adapter;
    private FrameLayout confirmButton;
    private TextView confirmText;
    private TextView previewText;
    private TextView emptyText;

    /**
     * A maxCount of 0 or less means no limit, because toggleSelect and updateButtons apply it only
     * when it is above 0.
     */
    private int maxCount;
    private boolean singleMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        maxCount = getIntent().getIntExtra(Constans.MAX_SELECT_COUNT, 0);
        singleMode = getIntent().getBooleanExtra(Constans.IS_SINGLE, false);

        confirmButton = findViewById(R.id.btn_confirm);
        confirmText = findViewById(R.id.tv_confirm);
        previewText = findViewById(R.id.tv_preview);
        emptyText = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_image);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageSelectorAdapter(this, images, selectedImages);
        adapter.setOnImageClickListener(new ImageSelectorAdapter.OnImageClickListener() {
            @Override
            public void onSelectClick(int position, Image image) {
                toggleSelect(image);
            }

            @Override
            public void onImageClick(int position, Image image) {
                PreviewActivity.start(ImageSelectorActivity.this, images, selectedImages, singleMode, maxCount, position);
            }
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedImages.isEmpty()) {
                    // A copy of the selection is passed as the pages, with selectedImages itself
                    // passed alongside, starting at index 0. Nothing opens while the selection is
                    // empty.
                    PreviewActivity.start(ImageSelectorActivity.this, new ArrayList<>(selectedImages), selectedImages,
                            singleMode, maxCount, 0);
                }
            }
        });
        // This runs before any image is loaded, so both buttons start disabled and show the plain
        // confirm label.
        updateButtons();

        // Below Android 6.0 the permission is granted at install, so images load at once;
        // otherwise loading waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty grantResults array, as when the request is cancelled, counts as denied and
        // shows the empty text.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            Toast.makeText(this, R.string.album_no_permission, Toast.LENGTH_SHORT).show();
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void loadImages() {
        // Clearing first makes a reload replace the list rather than append to it, and the adapter
        // is notified because it reads this same list.
        images.clear();
        images.addAll(ImageModel.loadImages(this));
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Same rule as the preview: positions are the 1-based selection order. */
    private void toggleSelect(Image image) {
        // Deselecting renumbers the rest so positions stay 1..n: with A=1, B=2, C=3, removing B
        // leaves A=1, C=2. In single mode a new pick clears the old one and becomes 1. At the
        // limit a toast is shown and nothing changes. Otherwise the image is appended with size+1.
        if (selectedImages.contains(image)) {
            image.position = 0;
            selectedImages.remove(image);
            for (int i = 0; i < selectedImages.size(); i++) {
                selectedImages.get(i).position = i + 1;
            }
        } else if (singleMode) {
            for (Image old : selectedImages) {
                old.position = 0;
            }
            selectedImages.clear();
            image.position = 1;
            selectedImages.add(image);
        } else if (maxCount > 0 && selectedImages.size() >= maxCount) {
            Toast.makeText(getApplicationContext(), "您最多可以选择" + maxCount + "张图片！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            image.position = selectedImages.size() + 1;
            selectedImages.add(image);
        }
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    private void updateButtons() {
        int count = selectedImages.size();
        confirmButton.setEnabled(count > 0);
        previewText.setEnabled(count > 0);
        // Single mode and an empty selection show only the label. Otherwise the count is appended:
        // 3 selected with a limit of 9 gives (3/9), and with no limit just (3).
        if (count == 0 || singleMode) {
            confirmText.setText(R.string.album_confirm);
        } else if (maxCount > 0) {
            confirmText.setText(getString(R.string.album_confirm) + "(" + count + "/" + maxCount + ")");
        } else {
            confirmText.setText(getString(R.string.album_confirm) + "(" + count + ")");
        }
    }

    private void confirm() {
        ArrayList<String> paths = new ArrayList<>();
        // Paths come out in selectedImages order, which is the selection order that toggleSelect
        // keeps.
        for (Image image : selectedImages) {
            paths.add(image.getPath());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constans.RESULT_CODE) {
            // The preview changed the selection in place; confirming there confirms here.
            if (data != null && data.getBooleanExtra(Constans.IS_CONFIRM, false)) {
                confirm();
            } else {
                // Without confirmation, the grid and buttons are redrawn so the badges and the
                // count match the selection as it is now.
                adapter.notifyDataSetChanged();
                updateButtons();
            }
        }
    }
}
