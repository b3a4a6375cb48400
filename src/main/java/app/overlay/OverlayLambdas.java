package app.overlay;

import app.compose.state.ComposableLambda;

public abstract class OverlayLambdas
{
    public static final ComposableLambda composableLambda;

    static
    {
        PageSnapItemContent itemContent = PageSnapItemContent.INSTANCE;
        // Wraps the shared PageSnapItemContent instance with a fixed key and a false flag.
        composableLambda = new ComposableLambda(-172125846, itemContent, false);
    }
}
