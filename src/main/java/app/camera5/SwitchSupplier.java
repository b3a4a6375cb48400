package app.camera5;

import kotlin.jvm.functions.Function0;

import app.overlay.OverlayPainter;

/**
 * A no-argument supplier that returns its stored value. When kind is 0, it first checks that the
 * value is an OverlayPainter. Any other kind returns the value unchecked.
 */
public final class SwitchSupplier implements Function0 {
    public final int kind;
    public final Object value;

    public SwitchSupplier(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A value that is not an OverlayPainter throws ClassCastException; null passes the
                // cast.
                return (OverlayPainter) this.value;
            default:
                return this.value;
        }
    }
}
