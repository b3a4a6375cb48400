/*
 * Composable body that emits no content. Whichever index is chosen, it only lets the composer skip
 * its current group when allowed and then returns Unit. The two shared instances differ only in
 * index, and both branches run identical code.
 */
package app.camera5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public static final ComposeLambda noopLambda = new ComposeLambda(0);
    public static final ComposeLambda contentLambda = new ComposeLambda(1);

    public final int index;

    public ComposeLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.index) {
            case 0: {
                Composer composer2 = (Composer) composer;
                // Low two bits equal to 2 trigger the skip check, e.g. flags 6 gives 6 & 3 = 2,
                // while flags 3 or 0 fall through and nothing happens.
                if ((((Number) flags).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer2;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composer;
                if ((((Number) flags).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer2;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
