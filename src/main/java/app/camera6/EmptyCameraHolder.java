/*
 * Final class with no fields or methods beyond its implicit constructor.
 */
package app.camera6;

public final class EmptyCameraHolder {

}
