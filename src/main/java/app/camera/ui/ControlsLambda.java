/*
 * Packages the arguments of a BottomSheets.SheetDialog call into one reusable two-argument
 * function. The constructor copies its parameters into final fields. invoke forwards them in a
 * fixed order, with its first argument cast to m_2 and a fixed flag word, then returns
 * Unit.INSTANCE.
 */
package app.camera.ui;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ControlsLambda implements Function2 {
    public final j1.d_2 composableLambda;
    public final j1.d_2 composableLambda2;
    public final j1.d_2 composableLambda3;
    public final j1.d_2 composableLambda4;
    public final j1.d_2 manualCrop;
    public final float paddingHorizontal;
    public final float paddingVertical;
    public final float itemSpacing;
    public final float cornerRadius;
    public final int selectedIndex;
    public final Function0 onClick;
    /**
     * The BottomSheetController given to the constructor; it is passed to SheetDialog right after
     * onClick.
     */
    public final BottomSheetController museumSelectedBookmark;
    public final Q0.d_2 shape;
    public final boolean enabled;

    /**
     * The four floats arrive in the order horizontal padding, vertical padding, item spacing,
     * corner radius, and are stored under matching names; since they share one type, swapping two
     * of them at a call site still compiles.
     */
    public ControlsLambda(float paddingHorizontal, float paddingVertical, float itemSpacing, float cornerRadius, int selectedIndex, int changed, BottomSheetController bottomSheetController, Q0.d_2 shape, j1.d_2 composableLambda, j1.d_2 composableLambda2, j1.d_2 composableLambda3, j1.d_2 composableLambda4, j1.d_2 manualCrop, Function0 onClick, boolean enabled) {
        this.composableLambda = composableLambda;
        this.composableLambda2 = composableLambda2;
        this.composableLambda3 = composableLambda3;
        this.composableLambda4 = composableLambda4;
        this.manualCrop = manualCrop;
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
        this.itemSpacing = itemSpacing;
        this.cornerRadius = cornerRadius;
        this.selectedIndex = selectedIndex;
        this.onClick = onClick;
        this.museumSelectedBookmark = bottomSheetController;
        this.shape = shape;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The m_2 value and the fixed y_2.F(24577) come last, after all stored fields, unlike the
        // top-bar wrappers that put the flag word first.
        BottomSheets.SheetDialog(this.composableLambda, this.composableLambda2, this.composableLambda3, this.composableLambda4, this.manualCrop, this.paddingHorizontal, this.paddingVertical, this.itemSpacing, this.cornerRadius, this.selectedIndex, this.onClick, this.museumSelectedBookmark, this.shape, this.enabled, (m_2) obj, y_2.F(24577));
        return Unit.INSTANCE;
    }
}
