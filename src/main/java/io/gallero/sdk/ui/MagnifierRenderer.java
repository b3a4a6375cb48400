/*
 * Holds the drawing state a MagnifierView uses to show a zoomed bitmap: the bitmap, a paint backed
 * by a shader that samples it, a black fill paint, a fit scale, centring offsets and the zoom.
 * setBitmap replaces the bitmap and paints, then calls updateSize with the view's size minus
 * padding. updateSize recalculates scale and offsets whenever a bitmap and a non-zero size are
 * both present.
 */
package io.gallero.sdk.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;

import io.gallero.sdk.util.bitmap.BitmapUtils;

public final class MagnifierRenderer {
    public Bitmap bitmap;
    public BitmapShader shader;
    public Paint shaderPaint;
    public Paint backgroundPaint;
    public final Matrix matrix = new Matrix();
    public float zoom;
    public int viewWidth;
    public int viewHeight;
    public float scaleFactor;
    public float offsetX;
    public float offsetY;

    public final MagnifierView magnifierView;

    public MagnifierRenderer(final MagnifierView magnifierView) {
        this.magnifierView = magnifierView;
    }

    /**
     * The scale is the larger of the width ratio and the height ratio, so the whole bitmap fits
     * inside the view. Example: a 2000x1000 bitmap in a 500x500 view gives ratios 4 and 2, so
     * scale 4; the bitmap is drawn 500x250 with offsetX 0 and offsetY 125. A zero dimension or a
     * null bitmap skips the update, which avoids dividing by zero and keeps the old values.
     */
    public final void updateSize(final int width, final int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        if (this.bitmap != null && this.viewWidth != 0 && this.viewHeight != 0) {
            this.scaleFactor = Math.max(this.bitmap.getWidth() / (float) this.viewWidth, this.bitmap.getHeight() / (float) this.viewHeight);
            this.offsetX = (this.viewWidth - this.bitmap.getWidth() / this.scaleFactor) / 2.0f;
            this.offsetY = (this.viewHeight - this.bitmap.getHeight() / this.scaleFactor) / 2.0f;
        }
    }


    public final void setBitmap(final Bitmap bitmap, final float zoom) {

        // An invalid bitmap returns early and leaves the current bitmap and paints unchanged.
        if (!BitmapUtils.isBitmapValid(bitmap)) {
            return;
        }

        // The previous bitmap is recycled, so a caller must not use it again after passing in a
        // new one.
        if (this.shader != null) {
            if (this.bitmap != null)
                this.bitmap.recycle();
            this.bitmap = null;
            this.shaderPaint = null;
            this.backgroundPaint = null;
            this.shader = null;
        }

        // Add some color around the given bitmap
        if (bitmap!= null) {
            // The hairline black outline is drawn into the caller's bitmap itself, so that bitmap
            // must be mutable; a Canvas on an immutable bitmap throws.
            Canvas c = new Canvas(bitmap);
            Paint rectPaint = new Paint();
            rectPaint.setColor(Color.BLACK);
            rectPaint.setStyle(Paint.Style.STROKE);
            rectPaint.setStrokeWidth(0f);
            c.drawRect(0f, 0f, bitmap.getWidth() - 1f, bitmap.getHeight() -1f, rectPaint);
        }

        this.bitmap = bitmap;
        if (this.bitmap != null) {
            // On Android 12 and later, DECAL leaves everything outside the bitmap transparent. On
            // older versions, CLAMP repeats the edge pixels, which are black after the outline
            // above.
            this.shader = new BitmapShader(this.bitmap,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Shader.TileMode.DECAL : Shader.TileMode.CLAMP,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Shader.TileMode.DECAL : Shader.TileMode.CLAMP
            );
            this.shaderPaint = new Paint();
            this.shaderPaint.setShader(this.shader);
        }

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(Color.BLACK);
        if (this.backgroundPaint != null) {
            this.backgroundPaint.setStyle(Paint.Style.FILL);
        }
        this.zoom = zoom;


        // The size passed in is the content area, meaning the view size minus padding on each
        // side.
        updateSize(magnifierView.getWidth() - magnifierView.getPaddingLeft() - magnifierView.getPaddingRight(),
            magnifierView.getHeight() - magnifierView.getPaddingTop() - magnifierView.getPaddingBottom());
    }
}
