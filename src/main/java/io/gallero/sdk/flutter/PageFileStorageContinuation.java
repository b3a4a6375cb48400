/*
 * On resume, invokeSuspend keeps the resumed value, flags label and calls onMethodCall again on
 * the same plugin, with null call and result and this object as continuation.
 */
package io.gallero.sdk.flutter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Holds the suspended state of PageFileStoragePlugin.onMethodCall
public final class PageFileStorageContinuation extends ContinuationImpl {
    /**
     * Only the sign bit is added on resume, so the lower bits survive; for example, 3 becomes
     * 0x80000003.
     */
    public int label;
    public Object suspendResult;
    public final PageFileStoragePlugin plugin;

    public PageFileStorageContinuation(PageFileStoragePlugin pageFileStoragePlugin, Continuation continuation) {
        super(continuation);
        this.plugin = pageFileStoragePlugin;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        // Marks the call as resumed
        this.label |= Integer.MIN_VALUE;
        return this.plugin.onMethodCall(null, null, this);
    }
}
