/*
 * Empty interface that declares no methods, so implementing it requires no code.
 */
package app.camera3;

public interface CameraEventListener {}
