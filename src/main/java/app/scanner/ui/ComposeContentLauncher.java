/*
 * Composable body that, once the changed-flag check lets it run, creates a ComposeContentView on
 * the stored Context and sets a BitmapContent on it that reads the shared bitmapState. contentType
 * only decides which BitmapContent variant and j1.i_2.d key are used. The view is neither returned
 * nor kept here, and invoke always returns Unit.
 */
package app.scanner.ui;

import app.camera.ui.ComposeContentView;


import android.content.Context;

import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLauncher implements Function2 {
    /**
     * Maps 0 to BitmapContent type 0, 1 to 1, 2 to 3 and any other value to 4. The text body,
     * BitmapContent type 2, is therefore never chosen from here.
     */
    public final int contentType;
    public final Context context;
    /**
     * Passed on unchanged to BitmapContent. Every type chosen here casts its value to Bitmap, so
     * it must hold a Bitmap or null.
     */
    public final a0_2 bitmapState;

    public ComposeContentLauncher(Context context, a0_2 bitmapState, int contentType) {
        this.contentType = contentType;
        this.context = context;
        this.bitmapState = bitmapState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.contentType) {
            case 0: {
                m_2 composer = (m_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                        return Unit.INSTANCE;
                    }
                }
                // Each pass that gets past the flag check builds a new ComposeContentView, so
                // recomposing this body makes another view instead of reusing the last one.
                new ComposeContentView(this.context).setContent(j1.i_2.d(-1911046494, new BitmapContent(this.bitmapState, 0), composer));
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
                new ComposeContentView(this.context).setContent(j1.i_2.d(897376580, new BitmapContent(this.bitmapState, 1), composer));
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
                // Case 2 installs BitmapContent type 3, which shows preview index 2.
                new ComposeContentView(this.context).setContent(j1.i_2.d(1010910846, new BitmapContent(this.bitmapState, 3), composer));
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
                new ComposeContentView(this.context).setContent(j1.i_2.d(903404150, new BitmapContent(this.bitmapState, 4), composer));
                return Unit.INSTANCE;
            }
        }
    }
}
