/*
 * Stand-in for the image picker's ImagePicker.Builder (com.github.dhaval2404.imagepicker, obfuscated as
 * e.g.a.a.b_2): b = provider, d/e_3 = max width/height, f = max size in bytes; a() = start. It opens
 * ImagePickerActivity for result 2404 to the fragment, which answers with the picked image's file in
 * the extra "extra.file_path".
 */
package e.g.a.a;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import e.g.a.a.f.a;

public class b_2 {
    public static final int REQUEST_CODE = 2404;
    private final Fragment fragment;
    public a b = a.GALLERY;
    public int d, e_3;
    public long f;

    public b_2(Fragment fragment) {
        this.fragment = fragment;
    }

    public void a() {
        Intent intent = new Intent(fragment.requireContext(), ImagePickerActivity.class)
                .putExtra("extra.image_provider", b.name()).putExtra("extra.image_max_size", f)
                .putExtra("extra.max_width", d).putExtra("extra.max_height", e_3);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
