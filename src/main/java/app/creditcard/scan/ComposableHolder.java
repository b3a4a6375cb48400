/*
 * Holds one shared ComposableLambda wrapping CreditCardIconContent.INSTANCE, created once when the
 * class loads.
 */
package app.creditcard.scan;

public abstract class ComposableHolder {
    public static final androidx.compose.runtime.internal.ComposableLambda contentLambda = new androidx.compose.runtime.internal.ComposableLambda(-1909536316, CreditCardIconContent.INSTANCE, false);
}
