/*
 * Coroutine body that asks an AutoSnapProgressLayer's styleProvider for a style, passing
 * PageSnapComposables.DEFAULT_STYLE as the input. It then stores the returned PolygonStyle2 in the
 * layer's style field. When the owner is null, the provider is not called and style is not
 * touched.
 */
package app.overlay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StyleLoadRoutine extends SuspendLambda
        implements Function2<Object, Object, Object>
{
    public final AutoSnapProgressLayer owner;

    public StyleLoadRoutine(
            AutoSnapProgressLayer PreviewOverlay,
            Continuation continuation)
    {
        // Arity 2 matches invoke's scope and continuation parameters.
        super(2, continuation);
        owner = PreviewOverlay;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation)
    {
        return new StyleLoadRoutine(owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        return (
                (StyleLoadRoutine)
                        this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(
                        Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        AutoSnapProgressLayer animationState = this.owner;
        if (animationState != null)
        {
            PolygonStyle2 defaultStyle = PageSnapComposables.DEFAULT_STYLE;
            Function1 provider = animationState.styleProvider;
            // The provider may return the default unchanged or a different style. A result that is
            // not a PolygonStyle2 fails the cast before style is written.
            PolygonStyle2 loadedStyle = (PolygonStyle2) provider.invoke(defaultStyle);
            animationState.style = loadedStyle;
            return Unit.INSTANCE;
        } else
        {
            return null;
        }
    }
}
