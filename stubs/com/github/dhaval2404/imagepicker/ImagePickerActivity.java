/*
 * Stand-in for the image picker's ImagePickerActivity (com.github.dhaval2404.imagepicker): asks the
 * device's camera or gallery for an image, scales it to the max width/height, writes it as a JPEG
 * into the cache and answers with its path in "extra.file_path".
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImagePickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean camera = "CAMERA".equals(getIntent().getStringExtra("extra.image_provider"));
        // With no output file given, the camera returns only a small thumbnail in the "data"
        // extra, whereas the library has it write a full-size photo file.
        startActivityForResult(camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Bitmap image = null;
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    image = BitmapFactory.decodeStream(in);
                }
            } else if (resultCode == RESULT_OK && data != null) {
                image = (Bitmap) data.getParcelableExtra("data");
            }
            if (image == null) {
                setResult(RESULT_CANCELED);
            } else {
                // Only the width and height caps apply here; the library's crop and file-size
                // options are skipped.
                float scale = Math.min(1f, Math.min((float) getIntent().getIntExtra("extra.max_width", image.getWidth()) / image.getWidth(),
                        (float) getIntent().getIntExtra("extra.max_height", image.getHeight()) / image.getHeight()));
                image = Bitmap.createScaledBitmap(image, Math.max(1, (int) (image.getWidth() * scale)), Math.max(1, (int) (image.getHeight() * scale)), true);
                File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(RESULT_OK, new Intent().putExtra("extra.file_path", file.getAbsolutePath()));
            }
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
