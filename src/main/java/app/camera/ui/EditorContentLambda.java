/*
 * Records every argument of a BottomSheets.BottomSheetScaffold call, including three int flag
 * words, so the call can be replayed as a two-argument function. The constructor stores each
 * parameter unchanged in a final field. invoke forwards them in constructor order, with its first
 * argument cast to m_2 inserted before the flags. The second invoke argument is never read here.
 */
package app.camera.ui;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditorContentLambda implements Function2 {
    public final n1.q_2 modifier;
    public final ScannerState uiState;
    public final j1.d_2 header;
    public final boolean headerVisible;
    public final j1.d_2 image;
    public final j1.d_2 content;
    public final int initialState;
    public final float peekHeight;
    public final float maxHeight;
    public final float cornerRadius;
    public final boolean dismissible;
    /**
     * Filled from the constructor parameter named androidVectorResource; it is the Q0.d_2 passed
     * to the scaffold right after dismissible.
     */
    public final Q0.d_2 shape;
    public final float elevation;
    /**
     * The color fields are long values handed on unchanged, and scrimAlpha is likewise forwarded
     * as a raw float.
     */
    public final long containerColor;
    public final long contentColor;
    public final float scrimAlpha;
    public final long scrimColor;
    public final long handleColor;
    public final j1.d_2 topBar;
    public final j1.d_2 bottomBar;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public EditorContentLambda(n1.q_2 modifier, ScannerState uiState, j1.d_2 header, boolean headerVisible, j1.d_2 image, j1.d_2 content, int initialState, float peekHeight, float maxHeight, float cornerRadius, boolean dismissible, Q0.d_2 androidVectorResource, float elevation, long containerColor, long contentColor, float scrimAlpha, long scrimColor, long handleColor, j1.d_2 topBar, j1.d_2 bottomBar, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.uiState = uiState;
        this.header = header;
        this.headerVisible = headerVisible;
        this.image = image;
        this.content = content;
        this.initialState = initialState;
        this.peekHeight = peekHeight;
        this.maxHeight = maxHeight;
        this.cornerRadius = cornerRadius;
        this.dismissible = dismissible;
        this.shape = androidVectorResource;
        this.elevation = elevation;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.scrimAlpha = scrimAlpha;
        this.scrimColor = scrimColor;
        this.handleColor = handleColor;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only changed is altered, with bit 0 set, e.g. 8 becomes 9; changed1 passes through y_2.F
        // as stored, and defaults bypasses y_2.F entirely.
        BottomSheets.BottomSheetScaffold(this.modifier, this.uiState, this.header, this.headerVisible, this.image, this.content, this.initialState, this.peekHeight, this.maxHeight, this.cornerRadius, this.dismissible, this.shape, this.elevation, this.containerColor, this.contentColor, this.scrimAlpha, this.scrimColor, this.handleColor, this.topBar, this.bottomBar, (m_2) obj, y_2.F(this.changed | 1), y_2.F(this.changed1), this.defaults);
        return Unit.INSTANCE;
    }
}
