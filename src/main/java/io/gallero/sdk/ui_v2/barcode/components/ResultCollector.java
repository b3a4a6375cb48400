/*
 * Flow collector that forwards each emitted Result to a callback. It does so only if enabled was
 * true at construction and the value is non-null.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import kotlin.coroutines.Continuation;


import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final boolean enabled;
    public final Function1 onResult;

    public ResultCollector(boolean enabled, Function1 onResult) {
        this.enabled = enabled;
        this.onResult = onResult;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value of another type throws ClassCastException here. A null passes the cast and is
        // then dropped by the check below.
        Result result = (Result) value;
        if (this.enabled && result != null) {
            this.onResult.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
