package io.gallero.sdk.docprocessing

/** Told about each item that a processor has finished. */
interface ProcessorMonitor<T> {
    fun onProcessed(item: T)
}
