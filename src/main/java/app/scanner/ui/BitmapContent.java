/*
 * Composable bodies that ComposeContentLauncher sets on a ComposeContentView, one per contentType.
 * Four of them read a Bitmap from bitmapState and pass a non-null test and an ImagePreviewLambda
 * built around that bitmap to a_2.c, each under its own j1.i_2.d key. The body for type 2 instead
 * reads a String from the same holder and draws it as text in the theme's label style. Every body
 * first checks the changed flags and can return early without emitting anything.
 */
package app.scanner.ui;

import android.graphics.Bitmap;

import androidx.compose.animation.a_2;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;


import app.theme.AppTheme;
import app.theme.AppThemeKt;



import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BitmapContent implements Function2 {
    /**
     * Picks the body: 0, 1 and 3 build preview indexes 0, 1 and 2, and 2 shows text. Any other
     * value, such as 4, falls to default with preview index 3.
     */
    public final int contentType;
    /**
     * Read on every invocation and cast by branch: to Bitmap for every type but 2, and to String
     * for type 2. The holder must carry the type that matches contentType, or the cast throws
     * ClassCastException.
     */
    public final a0_2 bitmapState;

    public BitmapContent(a0_2 bitmapState, int contentType) {
        this.contentType = contentType;
        this.bitmapState = bitmapState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.contentType) {
            case 0: {
                m_2 composer = (m_2) composerArg;
                // When the low two bits of changed equal 2 and A() returns true, R() is called and
                // Unit is returned with nothing drawn; in every other case the body runs.
                if ((((Number) changed).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                        return Unit.INSTANCE;
                    }
                }
                // The bitmap is read once, so the boolean test and the preview lambda see the same
                // reference in one pass; a null bitmap gives false plus a preview built around
                // null.
                Bitmap bitmap = (Bitmap) this.bitmapState.getValue();
                a_2.c(bitmap != null, c_2.c, E0.L_2.a(null, 3), E0.L_2.b(null, 3), null, j1.i_2.d(1978028922, new ImagePreviewLambda(bitmap, 0), composer), composer, 200112, 16);
                return Unit.INSTANCE;
            }
            case 1: {
                m_2 composer = (m_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                        return Unit.INSTANCE;
                    }
                }
                Bitmap bitmap = (Bitmap) this.bitmapState.getValue();
                a_2.c(bitmap != null, c_2.c, E0.L_2.a(null, 3), E0.L_2.b(null, 3), null, j1.i_2.d(-1205802132, new ImagePreviewLambda(bitmap, 1), composer), composer, 200112, 16);
                return Unit.INSTANCE;
            }
            case 2: {
                m_2 composer = (m_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                        return Unit.INSTANCE;
                    }
                }
                String text = (String) this.bitmapState.getValue();
                CompositionLocal localTheme = AppThemeKt.getLocalAppTheme();
                r_2 composerImpl = (r_2) composer;
                // Text is styled with the label style of the AppTheme read through localTheme.
                W0.i1_2.b(text, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0, null, ((AppTheme) composerImpl.j(localTheme)).getTypography().getLabel(), composerImpl, 0, 3120, 55294);
                return Unit.INSTANCE;
            }
            case 3: {
                m_2 composer = (m_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                        return Unit.INSTANCE;
                    }
                }
                // Case 3 builds preview index 2, not 3; index 3 belongs to the default branch.
                Bitmap bitmap = (Bitmap) this.bitmapState.getValue();
                a_2.c(bitmap != null, c_2.c, E0.L_2.a(null, 3), E0.L_2.b(null, 3), null, j1.i_2.d(-968055466, new ImagePreviewLambda(bitmap, 2), composer), composer, 200112, 16);
                return Unit.INSTANCE;
            }
            default: {
                m_2 composer = (m_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                        return Unit.INSTANCE;
                    }
                }
                Bitmap bitmap = (Bitmap) this.bitmapState.getValue();
                a_2.c(bitmap != null, c_2.c, E0.L_2.a(null, 3), E0.L_2.b(null, 3), null, j1.i_2.d(113127582, new ImagePreviewLambda(bitmap, 3), composer), composer, 200112, 16);
                return Unit.INSTANCE;
            }
        }
    }
}
