/*
 * Stand-in for the image picker's ImagePicker and its Builder (com.github.dhaval2404.imagepicker):
 * provider, compress (max size in KB), maxResultSize (max width/height); start() opens
 * ImagePickerActivity for result 2404 to the fragment, which answers with the picked image's file in
 * the extra "extra.file_path".
 */
package com.github.dhaval2404.imagepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

public class ImagePicker {
    public static final int REQUEST_CODE = 2404;

    public static class Builder {
        private final Fragment fragment;
        private ImageProvider imageProvider = ImageProvider.GALLERY;
        private int maxWidth, maxHeight;
        private long maxSize;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder provider(ImageProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public Builder compress(int maxSize) {
            this.maxSize = maxSize * 1024L;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public void start() {
            Intent intent = new Intent(fragment.requireContext(), ImagePickerActivity.class)
                    .putExtra("extra.image_provider", imageProvider.name()).putExtra("extra.image_max_size", maxSize)
                    .putExtra("extra.max_width", maxWidth).putExtra("extra.max_height", maxHeight);
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
