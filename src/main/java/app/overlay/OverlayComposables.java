/*
 * Holds a single static C_2, built once at class load around a MainHandlerLambda of kind 2.
 */
package app.overlay;

import lambdas.MainHandlerLambda;
import androidx.compose.runtime.C_2;

public abstract class OverlayComposables
{
    public static final C_2 composable;

    static
    {
        MainHandlerLambda lambda = new MainHandlerLambda(2);
        composable = new C_2(lambda);
    }
}
