/*
 * Contract for a single composable drawing hook that receives a composer and change flags.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

public interface ComposableContent
{
    void drawContent(Composer composer, int composerChanged);
}
