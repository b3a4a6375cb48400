/*
 * Provides five shared function objects, reached through the static fields zero to four, that take
 * a composer and a change value and emit nothing. Every branch of invoke runs identical code, so
 * arity only tells the instances apart and never changes behaviour. The only work is a check on
 * the low two bits of the change value, which may lead to a call to R on the composer.
 */
package app.camera.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyContentLambda implements Function2 {
    /**
     * Each instance is created once when the class loads; other classes refer to these fields
     * rather than constructing new ones.
     */
    public static final EmptyContentLambda zero = new EmptyContentLambda(0);
    public static final EmptyContentLambda one = new EmptyContentLambda(1);
    public static final EmptyContentLambda two = new EmptyContentLambda(2);
    public static final EmptyContentLambda three = new EmptyContentLambda(3);
    public static final EmptyContentLambda four = new EmptyContentLambda(4);
    /**
     * Selects a branch in invoke; despite the name it is not a parameter count, and every value
     * behaves the same.
     */
    public final int arity;

    public EmptyContentLambda(int arity) {
        this.arity = arity;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.arity) {
            case 0: {
                androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2)composer;
                int changedValue = ((Number)changed).intValue();
                // Only the low two bits matter. A change value of 6 gives 6 & 3 = 2 and reaches
                // the composer check, while 7 gives 3 and 4 gives 0, and both return at once. The
                // composer is cast to r_2 only inside this branch, so an m_2 of another type fails
                // only when the bits equal 2.
                if ((changedValue & 3) == 2) {
                    androidx.compose.runtime.r_2 composerImpl = (androidx.compose.runtime.r_2)currentComposer;
                    // R is called only when A returns true; otherwise the call returns Unit
                    // without touching the composer again.
                    if (composerImpl.A()) {
                        composerImpl.R();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2)composer;
                int changedValue = ((Number)changed).intValue();
                if ((changedValue & 3) == 2) {
                    androidx.compose.runtime.r_2 composerImpl = (androidx.compose.runtime.r_2)currentComposer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2)composer;
                int changedValue = ((Number)changed).intValue();
                if ((changedValue & 3) == 2) {
                    androidx.compose.runtime.r_2 composerImpl = (androidx.compose.runtime.r_2)currentComposer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2)composer;
                int changedValue = ((Number)changed).intValue();
                if ((changedValue & 3) == 2) {
                    androidx.compose.runtime.r_2 composerImpl = (androidx.compose.runtime.r_2)currentComposer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2)composer;
                int changedValue = ((Number)changed).intValue();
                if ((changedValue & 3) == 2) {
                    androidx.compose.runtime.r_2 composerImpl = (androidx.compose.runtime.r_2)currentComposer;
                    if (composerImpl.A()) {
                        composerImpl.R();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
