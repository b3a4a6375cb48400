/*
 * Holds shared j1.d_2 instances, created once during class initialisation in the order they
 * appear. Each wraps a stored slot or empty-content lambda with a fixed integer and false.
 */
package app.camera.ui;

public abstract class LambdaHolder {
    public static final j1.d_2 firstLambda = new j1.d_2(-68342765, SlotContentLambda.OVERLAY_SLOT, false);
    public static final j1.d_2 secondLambda = new j1.d_2(-650731549, SlotContentLambda.PLAIN_SLOT, false);
    public static final j1.d_2 thirdLambda = new j1.d_2(1669972059, EmptyContentLambda.one, false);

    static {
        // built but never stored
        new j1.d_2(-1316227765, EmptyContentLambda.zero, false);
    }

    public static final j1.d_2 fourthLambda = new j1.d_2(503258886, EmptyContentLambda.two, false);
}
