/*
 * Two-argument function whose behaviour is picked by an int set at construction. With 0, it passes
 * the wrapped function, a File and an IOException to Document.handleCopyError. With any other
 * value, it calls the wrapped function with both arguments. It then checks each item of the
 * returned list against the first argument's JsonBuilder filter before copying the list.
 */
package io.gallero.sdk.docprocessing;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import saveable.CameraHost;
import saveable.JsonBuilder;

import kotlin.jvm.functions.Function2;

public final class DocumentCallbackFunction implements Function2 {
    public final int type;
    public final Function2 key;


    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (type) {
            case 0:
                return Document.handleCopyError(key, (File) obj, (IOException) obj2);
            default:
                // obj must be a JsonBuilder and the wrapped function must return a List, or these
                // casts throw.
                return invoke((JsonBuilder) obj, (List) key.invoke(obj, obj2));
        }
    }

    // Checks that every non-null item can be saved, then copies the list (null when empty)
    private final ArrayList invoke(JsonBuilder jsonBuilder, List<?> list) {
        Iterable<?> iterable = list;
        int i = 0;
        for (Object next : iterable) {
            Object onNext = next;
            if (onNext != null) {
                CameraHost filter = jsonBuilder.filter;
                if (filter != null) {
                    // Null items and a null filter skip the check. If an item is rejected at index
                    // 2, the method throws IllegalArgumentException with a message saying that the
                    // item at index 2 can't be saved.
                    if (!filter.onNext(onNext)) {
                        StringBuilder stringBuilder = new StringBuilder("item at index ");
                        stringBuilder.append(i);
                        stringBuilder.append(" can't be saved: ");
                        stringBuilder.append(onNext);
                        throw new IllegalArgumentException(stringBuilder.toString().toString());
                    }
                }
            }
            i++;
        }
        return !list.isEmpty() ? new ArrayList(list) : null;
    }

    public DocumentCallbackFunction(int i, Function2 function2) {
        this.type = i;
        this.key = function2;
    }
}
