/*
 * Composable-style Function2 that returns a painter for one fixed drawable resource. Its first
 * argument must be a Composer that is also an androidx.compose.runtime.r_2, and the shared
 * instance holds no state.
 */
package app.review;

import androidx.compose.runtime.Composer;
import app.scan.ui.PainterResources;

import kotlin.jvm.functions.Function2;

public final class IconPainterProvider implements Function2 {
    public static final IconPainterProvider instance = new IconPainterProvider();

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer;
        int n;
        n = ((Number) o2).intValue();
        androidx.compose.runtime.r_2 r_2 = (androidx.compose.runtime.r_2) (composer = (Composer) o);
        r_2.W(701808165);
        // Raw drawable resource id.
        final z1.c_2 painterResource = PainterResources.painterResource(r_2, 2131230817);
        r_2.p(false);
        return painterResource;
    }
}
