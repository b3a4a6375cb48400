package app.classref;

/**
 * Passes a class reference to CameraModule and fixes DEFAULT_MODE at 0.
 */
public final class ClassHolder extends CameraModule {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public ClassHolder(Class clazz) {
        super(clazz);
    }
}
