/*
 * Coroutine body that takes a CapturedBitmap, passed as invoke's first argument, and copies its
 * bitmap into the overlay's bitmapState. When that bitmap is not null, it also hands a
 * BitmapFitCoroutine to zb.E_2.x along with the overlay's coroutineScope. create stores the
 * argument in bitmapResult so that invokeSuspend can read it later.
 */
package app.overlay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;


import android.graphics.Bitmap;

import app.camera5.CapturedBitmap;

import androidx.compose.runtime.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class BitmapUpdateRoutine extends SuspendLambda
        implements Function2<Object, Object, Object>
{
    /**
     * Holds the CapturedBitmap given to create. A null value makes invokeSuspend return Unit
     * without touching bitmapState.
     */
    public Object bitmapResult;

    public final AnimatedPreviewOverlay owner;

    public BitmapUpdateRoutine(AnimatedPreviewOverlay previewOverlay, Continuation continuation)
    {
        super(2, continuation);
        owner = previewOverlay;
    }

    @Override
    public final Continuation create(Object bitmap, Continuation continuation)
    {
        // Each call gets its own instance, so one capture never overwrites the bitmapResult of
        // another.
        BitmapUpdateRoutine result = new BitmapUpdateRoutine(owner, continuation);
        result.bitmapResult = bitmap;
        return result;
    }

    @Override
    public final Object invoke(Object captured, Object continuation)
    {
        return (
                (BitmapUpdateRoutine)
                        this.create((CapturedBitmap) captured, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        CapturedBitmap captured = (CapturedBitmap) bitmapResult;
        if (captured != null)
        {
            AnimatedPreviewOverlay preview = owner;
            a0_2 target = preview.bitmapState;
            Bitmap bitmap = captured.bitmap;
            // A capture whose bitmap is null still writes null into bitmapState, but starts no fit
            // routine.
            target.setValue(bitmap);
            if (bitmap != null)
            {
                // The fit routine receives the bitmap directly, not through bitmapState, and gets
                // a null continuation.
                BitmapFitCoroutine lambda = new BitmapFitCoroutine(preview, bitmap, null);
                zb.E_2.x(preview.coroutineScope, null, null, lambda, 3);
            }
        }
        return Unit.INSTANCE;
    }
}
