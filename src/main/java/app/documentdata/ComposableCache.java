/*
 * Holds one composable lambda, created once when the class loads by passing 2063829642,
 * EmptyComposable.INSTANCE and false to j1.d_2.
 */
package app.documentdata;

public abstract class ComposableCache {
    public static final androidx.compose.runtime.internal.ComposableLambda COMPOSABLE;

    static {
        EmptyComposable content = EmptyComposable.INSTANCE;
        COMPOSABLE = new j1.d_2(2063829642, content, false);
    }
}
