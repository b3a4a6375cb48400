package app.classref;

/**
 * Holds the class that ClassHolder is built for.
 */
public class CameraModule {
    public final Class clazz;

    public CameraModule(Class clazz) {
        this.clazz = clazz;
    }
}
