/*
 * Stateless body, shared through INSTANCE, that emits nothing and returns Unit. It touches the
 * Composer only when the int's low two bits equal 2.
 */
package scanner.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkippableContentLambda implements Function2 {
    public static final SkippableContentLambda INSTANCE = new SkippableContentLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer)obj;
        // Masking with 3 keeps bits 0 and 1. For example, 6 gives 2 and passes, while 7 gives 3
        // and is skipped.
        if ((((Number)obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if (composerImpl.A()) {
                composerImpl.R();
            }
        }
        return Unit.INSTANCE;
    }
}
