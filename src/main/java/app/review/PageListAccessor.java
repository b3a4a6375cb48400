/*
 * Reads a page list on demand: t 0 returns the first element cast to Page, and any other t returns
 * the list's size boxed as an Integer.
 */
package app.review;

import io.gallero.sdk.docprocessing.Page;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PageListAccessor implements Function0<Object> {
    public final int t;
    public final List images;

    public PageListAccessor(List list, int t) {
        this.t = t;
        this.images = list;
    }

    @Override
    public final Object invoke() {
        switch (this.t) {
            case 0:
                // The list is read at call time, so changes made after construction are seen; on
                // an empty list, get(0) throws IndexOutOfBoundsException.
                return (Page) this.images.get(0);
            default:
                return this.images.size();
        }
    }
}
