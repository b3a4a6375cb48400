/*
 * Immutable holder grouping a BottomSheetController with two ScopedActionLambda instances, all
 * fixed at construction.
 */
package app.camera.ui;

public final class PairedStateHolder {
    public final BottomSheetController owner;
    public final ScopedActionLambda first;
    public final ScopedActionLambda second;

    public PairedStateHolder(BottomSheetController owner, ScopedActionLambda first, ScopedActionLambda second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }
}
