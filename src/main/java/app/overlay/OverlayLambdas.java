/*
 * Wraps PageSnapItemContent.INSTANCE in one static ComposableLambda, created once when the class
 * loads, so every use shares that single instance.
 */
package app.overlay;

public abstract class OverlayLambdas
{
    public static final androidx.compose.runtime.internal.ComposableLambda composableLambda;

    static
    {
        PageSnapItemContent itemContent = PageSnapItemContent.INSTANCE;
        composableLambda = new androidx.compose.runtime.internal.ComposableLambda(-172125846, itemContent, false);
    }
}
