/*
 * Holds one shared j1.d_2, built at class load, that wraps SlotContentLambda.TOOLBAR_SLOT.
 */
package app.camera.ui;

public abstract class SingleLambdaHolder {
    public static final j1.d_2 single = new j1.d_2(205475514, SlotContentLambda.TOOLBAR_SLOT, false);
}
