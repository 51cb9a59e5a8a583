/*
 * Static helper that puts a bitmap into an ImageView; the class cannot be instantiated.
 */
package image.view.ext;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Loading images into ImageViews. */
public final class ImageViewExt {
    private ImageViewExt() {
    }

    public static void load(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
