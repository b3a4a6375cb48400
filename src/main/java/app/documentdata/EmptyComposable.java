/*
 * Composable body that emits nothing and is shared as the single INSTANCE wrapped by
 * ComposableCache. Its only call is R(), made when the low two bits of the flag word are 2 and A()
 * returns true.
 */
package app.documentdata;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyComposable implements Function2 {
    public static final EmptyComposable INSTANCE = new EmptyComposable();

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) arg1;
        int changed = ((Number) arg2).intValue();
        if ((changed & 0b11) == 0b10 && ((androidx.compose.runtime.r_2) composer).A()) {
            ((androidx.compose.runtime.r_2) composer).R();
        }

        return Unit.INSTANCE;
    }
}
