/*
 * Empty final class with no fields or methods beyond those inherited from Object.
 */
package app.camera3;

public final class ComposeCameraPlaceholder {
}
