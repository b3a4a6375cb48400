package io.gallero.common

/**
 * Provides a comfortable way to return a result of a block from a function.
 *
 * {@code
 * return fooResult.getOrReturn()
 * }
 */
class ReturnBlockScope {

    /**
     * Outside a ResultKt helper, the thrown Failure propagates as an ordinary exception.
     */
    fun <T> Result<T>.getOrReturn(): T = when (this) {
        is Result.Success<T> -> data
        is Result.Failure -> throw this
    }
}
