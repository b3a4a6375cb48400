/*
 * Two shared float spacing constants: 8 for small and 56 for large.
 */
package app.camera.ui;

public abstract class Spacing {
	public static final float SPACING_SMALL = 8;
	public static final float SPACING_LARGE = 56;
}
