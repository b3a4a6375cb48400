/*
 * A zero-argument callback whose kind picks its behaviour. Kind 2 runs the stored Function0 only
 * when flag is true, and kinds 0 and 1 run it only when flag is false. The Document constructor's
 * kind 3, like any other value, loads the stored Document synchronously with flag and returns that
 * result.
 */
package app.camera.ui;

import io.gallero.sdk.docprocessing.Document;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DocumentOrActionThunk implements Function0 {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DocumentOrActionThunk(Document target, boolean flag) {
        this.kind = 3;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Only kinds 0 to 2 treat target as a Function0. Any other kind makes invoke cast target to
     * Document, which throws ClassCastException for a Function0.
     */
    public DocumentOrActionThunk(boolean flag, Function0 target, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 2:
                if (flag) {
                    ((Function0) target).invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (!flag) {
                    ((Function0) target).invoke();
                }
                return Unit.INSTANCE;
            case 0:
                if (!flag) {
                    ((Function0) target).invoke();
                }
                return Unit.INSTANCE;
            default:
                return ((Document) target).loadSync(flag);
        }
    }
}
