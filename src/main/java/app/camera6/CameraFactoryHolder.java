/*
 * Holds one public, reassignable static CameraConfig, initially a new CameraXConfig.
 */
package app.camera6;

public abstract class CameraFactoryHolder {

    public static CameraConfig factory = new CameraXConfig();
}
