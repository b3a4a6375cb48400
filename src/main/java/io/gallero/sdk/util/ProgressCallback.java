package io.gallero.sdk.util;

/** Told after each page of a long page-by-page operation. */
public interface ProgressCallback {
    void onPageProcessed(int pageIndex, int pageCount);
}
