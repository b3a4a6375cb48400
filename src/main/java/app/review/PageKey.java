/*
 * Marker interface with no members; it lets page keys such as IndexHolder be used wherever a
 * BarcodeAction is expected.
 */
package app.review;

import app.action.BarcodeAction;

public interface PageKey extends BarcodeAction {
}
