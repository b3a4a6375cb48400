/*
 * A concrete final subclass of TextPatternScannerContract that declares no members of its own.
 */
package textpattern;

import app.textpattern.TextPatternScannerContract;

public final class TextPatternScannerComponent extends TextPatternScannerContract {
}
