/*
 * Combines a set of ids with a map from id to value into one of three results, chosen by mode: the
 * list of entries found (mode 0), the sum of their counts (mode 1), or whether any entry found
 * returns false from J() (mode 2). invoke is the entry point: it builds a fresh instance with the
 * same mode, stores both arguments in it and runs invokeSuspend at once, which never suspends. In
 * every mode, ids that are missing from the map or map to null are skipped, and entries follow the
 * set's iteration order.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * ids and formattedDataById are set only by invoke, before invokeSuspend reads them. mode is fixed
 * at construction and selects the same branch in both methods.
 */
public final class BarcodeFormattedDataSuspendLambda extends SuspendLambda implements nb.c_2<Object, Object, Object, Object> {
    public Set ids;
    public Map formattedDataById;
    public final int mode;

    /**
     * invoke always passes 3 as the arity, for its three arguments: the set, the map and the
     * continuation.
     */
    public BarcodeFormattedDataSuspendLambda(int arity, Continuation continuation, int mode) {
        super(arity, continuation);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Set set = (Set) obj;
        Map map = (Map) obj2;
        Continuation continuation = (Continuation) obj3;
        switch (this.mode) {
            case 0: {
                // Each call gets a new instance, so the receiver's fields are never overwritten
                // and separate calls do not share inputs.
                BarcodeFormattedDataSuspendLambda barcodeFormattedDataSuspendLambda = new BarcodeFormattedDataSuspendLambda(3, continuation, 0);
                barcodeFormattedDataSuspendLambda.ids = set;
                barcodeFormattedDataSuspendLambda.formattedDataById = map;
                return barcodeFormattedDataSuspendLambda.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                BarcodeFormattedDataSuspendLambda barcodeFormattedDataSuspendLambda2 = new BarcodeFormattedDataSuspendLambda(3, continuation, 1);
                barcodeFormattedDataSuspendLambda2.ids = set;
                barcodeFormattedDataSuspendLambda2.formattedDataById = map;
                return barcodeFormattedDataSuspendLambda2.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                BarcodeFormattedDataSuspendLambda barcodeFormattedDataSuspendLambda3 = new BarcodeFormattedDataSuspendLambda(3, continuation, 2);
                barcodeFormattedDataSuspendLambda3.ids = set;
                barcodeFormattedDataSuspendLambda3.formattedDataById = map;
                return barcodeFormattedDataSuspendLambda3.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int count;
        boolean result;
        switch (this.mode) {
            case 0: {
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // obj is always Unit when invokeSuspend is called from invoke, so this only throws
                // if obj carries a failure.
                ResultKt.throwOnFailure(obj);
                Set set = this.ids;
                Map map = this.formattedDataById;
                ArrayList arrayList = new ArrayList();
                // The cast assumes the set holds String ids that match the map's key type.
                for (String str : (Iterable<String>) set) {
                    BarcodeFormattedData barcodeFormattedData = (BarcodeFormattedData) map.get(str);
                    if (barcodeFormattedData != null) {
                        arrayList.add(barcodeFormattedData);
                    }
                }
                // The collected list (empty when no id matched) is handed to CollectionsKt.X, and
                // that result is returned.
                return CollectionsKt.X(arrayList);
            }
            case 1: {
                CoroutineSingletons coroutineSuspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Set set2 = this.ids;
                Map map2 = this.formattedDataById;
                ArrayList arrayList2 = new ArrayList();
                for (String str2 : (Iterable<String>) set2) {
                    BarcodeFormattedData barcodeFormattedData2 = (BarcodeFormattedData) map2.get(str2);
                    if (barcodeFormattedData2 != null) {
                        arrayList2.add(barcodeFormattedData2);
                    }
                }
                Iterator it = arrayList2.iterator();
                // Example: ids {a, b, c}, where a has count 2, b is absent and c has count 3,
                // gives 5. An empty set gives 0. A sum past Integer.MAX_VALUE wraps to a negative
                // number.
                count = 0;
                while (it.hasNext()) {
                    count += ((BarcodeFormattedData) it.next()).getCount();
                }
                return new Integer(count);
            }
            default: {
                CoroutineSingletons coroutineSuspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Set set3 = this.ids;
                Map map3 = this.formattedDataById;
                ArrayList arrayList3 = new ArrayList();
                for (String str3 : (Iterable<String>) set3) {
                    // In this mode the map values are cast to zb.g0_2, not to
                    // BarcodeFormattedData, so the map passed in must hold that type.
                    zb.g0_2 value = (zb.g0_2) map3.get(str3);
                    if (value != null) {
                        arrayList3.add(value);
                    }
                }
                // true as soon as one of the found entries returns false from J()
                result = false;
                // If no id matched, the result stays false. The loop stops at the first match, so
                // J() is not called on later entries.
                if (!arrayList3.isEmpty()) {
                    Iterator it2 = arrayList3.iterator();
                    while (it2.hasNext()) {
                        if (!((zb.g0_2) it2.next()).J()) {
                            result = true;
                            break;
                        }
                    }
                }
                // The boolean is boxed to a Boolean because the method returns Object.
                return result;
            }
        }
    }
}
