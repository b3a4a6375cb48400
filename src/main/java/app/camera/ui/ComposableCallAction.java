/*
 * A Compose content lambda that replays a stored call to AlertDialogKt.ModalOverlay with its key,
 * content callback and enabled flag. It passes y_2.F(1) as the changed value whatever changedArg
 * holds.
 */
package app.camera.ui;

import app.ui.AlertDialogKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableCallAction implements Function2 {
    public final long key;
    public final Function0 content;
    public final boolean enabled;

    public ComposableCallAction(long key, Function0 content, boolean enabled, int mask) {
        this.key = key;
        this.content = content;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = y_2.F(1);
        long key = this.key;
        Function0 content = this.content;
        boolean enabled = this.enabled;
        // Whatever ModalOverlay does, this lambda itself always yields Unit.
        AlertDialogKt.ModalOverlay(key, content, enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
