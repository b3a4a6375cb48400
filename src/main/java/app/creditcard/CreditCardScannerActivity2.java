/*
 * Declares a final subclass of CreditCardScannerContract that adds no members.
 */
package app.creditcard;

import app.creditcard.scan.CreditCardScannerContract;

public final class CreditCardScannerActivity2 extends CreditCardScannerContract {
}
