/*
 * Exposes four stateless BarcodeAction singletons that are told apart only by object identity.
 */
package app.camera5;

import app.action.BarcodeAction;

public final class ModeOptions implements BarcodeAction {
    public static final ModeOptions first = new ModeOptions();
    public static final ModeOptions second = new ModeOptions();
    public static final ModeOptions third = new ModeOptions();
    public static final ModeOptions fourth = new ModeOptions();
}
