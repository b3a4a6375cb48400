/*
 * Stores barcode scanner results under a freshly generated random UUID and passes every read,
 * removal and clear straight to the injected ResultStorage. addResult returns a ResultWrapper
 * carrying that id and the result class, and callers later use the id with getResult, or with
 * getResultAndErase to read and drop a result in one call.
 */
package io.gallero.sdk.barcode.ui.result

import io.gallero.sdk.barcode.ui.result.model.BarcodeScannerUiResultInternal
import io.gallero.sdk.ui.result.ResultRepository
import io.gallero.sdk.ui.result.ResultStorage
import io.gallero.sdk.ui.result.ResultWrapper

import java.util.UUID

class BarcodeScannerUiResultInternalRepository(
    val storage: ResultStorage<BarcodeScannerUiResultInternal>,
) : ResultRepository<BarcodeScannerUiResultInternal> {

    override fun clear() = storage.clear()

    override fun getAcceptedType(): Class<BarcodeScannerUiResultInternal> =
        BarcodeScannerUiResultInternal::class.java

    override fun removeResult(resultId: String) = storage.removeResult(resultId)

    override fun addResult(result: BarcodeScannerUiResultInternal): ResultWrapper<BarcodeScannerUiResultInternal> {
        // Each call makes a new id, so adding the same result twice stores it under two keys.
        val resultId = UUID.randomUUID().toString()
        storage.putResult(resultId, result)

        return ResultWrapper(resultId, BarcodeScannerUiResultInternal::class.java)
    }

    override fun getResult(resultId: String): BarcodeScannerUiResultInternal? =
        storage.getResult(resultId)

    override fun getResultAndErase(resultId: String): BarcodeScannerUiResultInternal? =
        getResult(resultId).also {
            // Removal runs after the read, so the stored value is still returned; an unknown id
            // yields null.
            removeResult(resultId)
        }

}
