/* Stand-in for the image picker's ImageProvider (com.github.dhaval2404.imagepicker). */
package com.github.dhaval2404.imagepicker.constant;

public enum ImageProvider {
    CAMERA, GALLERY
}
