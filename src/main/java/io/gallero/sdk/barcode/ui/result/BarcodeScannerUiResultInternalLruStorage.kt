package io.gallero.sdk.barcode.ui.result

import android.util.LruCache

import io.gallero.sdk.barcode.ui.result.model.BarcodeScannerUiResultInternal
import io.gallero.sdk.ui.result.ResultStorage

class BarcodeScannerUiResultInternalLruStorage : ResultStorage<BarcodeScannerUiResultInternal> {
    companion object {
        /**
         * The base size of the LRU cache.
         */
        const val LRU_CACHE_SIZE = 128 * 1024 * 1024

        /**
         * Multiplier applied to the base cache size.
         */
        const val BARCODE_DATA_MULTIPLIER = 4
    }

    /**
     * Capacity is 128 * 1024 * 1024 * 4 = 536,870,912 units. Since sizeOf counts barcode items,
     * this bounds stored items rather than bytes, and a result with no items still costs one unit.
     */
    private val storage =
        object : LruCache<String, BarcodeScannerUiResultInternal>(LRU_CACHE_SIZE * BARCODE_DATA_MULTIPLIER) {

            // each stored result counts by its number of barcode items, at least one
            override fun sizeOf(
                key: String,
                value: BarcodeScannerUiResultInternal,
            ): Int = value.items.size.coerceAtLeast(1)
        }

    override val acceptedType: Class<BarcodeScannerUiResultInternal>
        get() = BarcodeScannerUiResultInternal::class.java

    override fun removeResult(resultId: String) {
        storage.remove(resultId)
    }

    override fun getResult(resultId: String): BarcodeScannerUiResultInternal? = storage.get(resultId)
    override fun putResult(resultId: String, result: BarcodeScannerUiResultInternal) {
        // An existing id is overwritten. The least recently used results are dropped once the item
        // total passes capacity.
        storage.put(resultId, result)
    }

    override fun clear() = storage.evictAll()
}
