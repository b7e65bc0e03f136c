/* Stand-in for the image picker's ImageProvider (com.github.dhaval2404.imagepicker, obfuscated as e.g.a.a.f.a). */
package e.g.a.a.f;

public enum a {
    CAMERA, GALLERY
}
