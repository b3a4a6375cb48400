/*
 * Three distinct, stateless BarcodeAction instances with no members of their own, told apart only
 * by which field holds them.
 */
package app.camera.ui;

import app.action.BarcodeAction;

public final class SingletonStrategies implements BarcodeAction {
    public static final SingletonStrategies first = new SingletonStrategies();
    public static final SingletonStrategies second = new SingletonStrategies();
    public static final SingletonStrategies third = new SingletonStrategies();
}
