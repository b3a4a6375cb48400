package app.review;

import actions.BarcodeAction;

/**
 * Declares nothing beyond BarcodeAction. IndexHolder implements it.
 */
public interface PageKey extends BarcodeAction {
}
