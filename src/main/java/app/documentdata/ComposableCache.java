package app.documentdata;

import app.compose.state.ComposableLambda;

public abstract class ComposableCache {
    /**
     * One shared ComposableLambda around EmptyComposable.INSTANCE, built once at class
     * initialization.
     */
    public static final ComposableLambda COMPOSABLE;

    static {
        EmptyComposable content = EmptyComposable.INSTANCE;
        COMPOSABLE = new ComposableLambda(2063829642, content, false);
    }
}
