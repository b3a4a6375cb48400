package mlkit.vision;

import android.graphics.Matrix;

import app.measurement.config.Logger;

/** A set of image utils. */
public final class ImageUtils2 {
  public static final Logger logger = new Logger("MLKitImageUtils");
  public static final ImageUtils2 instance = new ImageUtils2();

  /**
   * Creates a matrix that rotates an image of the given width and height by the given number of
   * quarter turns, or returns null when there is no rotation.
   */
  public static Matrix createRotationMatrix(int width, int height, int rotation) {
    if (rotation == 0) {
      return null;
    }
    Matrix rotationMatrix = new Matrix();
    // Move the image centre to the origin so the rotation below turns the image about its centre,
    // not its corner.
    rotationMatrix.postTranslate(-width / 2.0f, -height / 2.0f);
    rotationMatrix.postRotate(rotation * 90);
    // Odd quarter turns swap the sides. A 640x480 image with rotation 1 is shifted back by (240,
    // 320), filling a 480x640 frame.
    rotationMatrix.postTranslate(
        (rotation % 2 == 0 ? width : height) / 2.0f,
        (rotation % 2 == 0 ? height : width) / 2.0f);
    return rotationMatrix;
  }
}
