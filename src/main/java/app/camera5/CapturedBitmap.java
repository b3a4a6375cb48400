/*
 * Holds one Android Bitmap captured by the camera in an immutable field.
 */
package app.camera5;

import android.graphics.Bitmap;

public final class CapturedBitmap {
    public final Bitmap bitmap;

    public CapturedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
