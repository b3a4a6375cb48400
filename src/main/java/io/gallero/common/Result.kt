package io.gallero.common

sealed interface Result<out T> {

    data class Success<out T>(val data: T) : Result<T> {
        /**
         * One shared instance for results that carry no data.
         */
        companion object {
            @JvmStatic
            val UNIT = Success(Unit)
        }
    }

    /**
     * Failures are Throwables so getOrReturn can throw them and the mapping helpers can catch them
     * and hand them back as the Result.
     */
    sealed class Failure(message: String) : Throwable(message), Result<Nothing>

    /**
     * Unknown errors
     */
    class UnknownError(message: String) : Failure(message)

    /**
     * Errors related to I/O operations
     */
    class IoError(message: String) : Failure(message)

    /**
     * References to an invalid resource
     */
    class InvalidImageRefError(message: String) : Failure(message)

    /**
     * Null Reference.
     */
    class NullPointerError(message: String) : Failure(message)

    /**
     * Illegal State Error
     */
    class IllegalStateError(message: String) : Failure(message)

    /**
     * When the model or feature is not supported at this point
     */
    class ComponentUnavailableError(message: String) : Failure(message)

    /**
     * Invalid arguments passed
     */
    class InvalidArgumentError(message: String) : Failure(message)

    class OutOfMemoryError(message: String) : Failure(message)

    class InvalidLicenseError(message: String = "License requirements are not satisfied.") :
        Failure(message)

    class TimeoutError(message: String) : Failure(message)

    class InvalidDataError(message: String) : Failure(message)

    class OperationCanceledError(message: String) : Failure(message)

    fun errorOrNull(): Failure? = this as? Failure

    /**
     * Throws the Failure object itself, so callers can catch the specific subtype.
     */
    fun getOrThrow(): T = when (val result = this) {
        is Failure -> throw result
        is Success -> result.data
    }

    /** Runs [block] with the data of a success; returns this result either way. */
    fun doOnSuccess(block: (T) -> Unit): Result<T> {
        if (this is Success) block(data)
        return this
    }

    /** Runs [block] with a failure; returns this result either way. */
    fun doOnFailure(block: (Failure) -> Unit): Result<T> {
        if (this is Failure) block(this)
        return this
    }

    fun getOrNull(): T? = when (this) {
        is Success -> this.data
        is Failure -> null
    }
}
