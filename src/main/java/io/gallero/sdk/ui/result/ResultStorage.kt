package io.gallero.sdk.ui.result

/** Keeps results of one type by their id. */
interface ResultStorage<T> {
    val acceptedType: Class<T>

    fun getResult(resultId: String): T?

    fun putResult(resultId: String, result: T)

    fun removeResult(resultId: String)

    fun clear()
}
