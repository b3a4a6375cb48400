/*
 * Final MrzScannerContract subtype that adds no members of its own.
 */
package app.mrz;

import app.mrz.ui.MrzScannerContract;

public final class MrzScannerBase extends MrzScannerContract {
}
