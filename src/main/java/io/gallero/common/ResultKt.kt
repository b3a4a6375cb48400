@file:JvmName("ResultKt")

package io.gallero.common

/**
 * Maps a successful result to a new value.
 */
internal inline fun <T, R> Result<T>.mapSuccess(
    block: ReturnBlockScope.(T) -> R
): Result<R> = when (this) {
    is Result.Success<T> -> {
        // A Failure thrown by the block, for example through getOrReturn, becomes the result
        // unchanged. Any other throwable becomes an UnknownError, using "Unknown error" when its
        // message is null.
        try {
            Result.Success(ReturnBlockScope().block(this.data))
        } catch (e: Result.Failure) {
            e
        } catch (e: Throwable) {
            Result.UnknownError(e.message ?: "Unknown error")
        }
    }

    is Result.Failure -> this
}

/**
 * Maps a result to another result.
 */
internal inline fun <T, R> Result<T>.mapResult(
    block: ReturnBlockScope.(Result<T>) -> Result<R>
): Result<R> {
    // Unlike mapSuccess, the block also runs for failures, and its thrown Failure or exception is
    // turned into the returned result.
    return try {
        ReturnBlockScope().block(this)
    } catch (e: Result.Failure) {
        e
    } catch (e: Throwable) {
        Result.UnknownError(e.message ?: "Unknown error")
    }
}

/**
 * Return successful result or default.
 */
internal inline fun <T> Result<T>.getOrDefault(default: T): T = when (this) {
    is Result.Success<T> -> this.data
    else -> default
}

/**
 * Maps a failure result to a new value.
 */
internal inline fun <T, R> Result<T>.mapFailure(
    block: ReturnBlockScope.(Result.Failure) -> R
): Result<R> {
    // The block's value is wrapped in a Success, so a failure can be recovered into data.
    return when (this) {
        is Result.Success<T> -> this as Result<R>
        is Result.Failure -> try {
            Result.Success(ReturnBlockScope().block(this))
        } catch (e: Result.Failure) {
            e
        } catch (e: Throwable) {
            Result.UnknownError(e.message ?: "Unknown error")
        }
    }
}

/**
 * Perform action if result is successful.
 */
internal inline fun <T> Result<T>.onSuccess(block: ReturnBlockScope.(T) -> Unit): Result<T> {
    // A Failure thrown by the block is dropped and the original Success is kept. Any other
    // throwable replaces it with an UnknownError.
    return when (this) {
        is Result.Success<T> -> try {
            ReturnBlockScope().block(this.data)
            this
        } catch (e: Result.Failure) {
            this
        } catch (e: Throwable) {
            Result.UnknownError(e.message ?: "Unknown error")
        }

        else -> this
    }
}

/**
 * Perform action on failure result.
 *
 * It excludes cancellation errors.
 */
internal inline fun <T> Result<T>.onFailure(block: ReturnBlockScope.(Result.Failure) -> Unit): Result<T> {
    // Whatever the block throws, the original failure is returned.
    return when (this) {
        is Result.Success<T> -> this
        is Result.OperationCanceledError -> this
        is Result.Failure -> try {
            ReturnBlockScope().block(this)
            this
        } catch (e: Result.Failure) {
            this
        } catch (e: Throwable) {
            Result.UnknownError(e.message ?: "Unknown error")
            this
        }
    }
}

/**
 * Perform action if result is a cancellation error.
 */
internal inline fun <T> Result<T>.onCancellation(block: ReturnBlockScope.(Result.OperationCanceledError) -> Unit): Result<T> {
    // Whatever the block throws, the original cancellation is returned.
    return when (this) {
        is Result.Success<T> -> this
        is Result.OperationCanceledError -> try {
            ReturnBlockScope().block(this)
            this
        } catch (e: Result.Failure) {
            this
        } catch (e: Throwable) {
            Result.UnknownError(e.message ?: "Unknown error")
            this
        }

        is Result.Failure -> this
    }
}


/**
 * Combines two results into one.
 *
 * If any of the results are failures, the first failure is returned without
 * evaluating a block. Otherwise, the block is evaluated and return result.
 *
 * @see ReturnBlockScope
 */
internal inline fun <T1, T2, R> combineResults(
    p1: Result<T1>,
    p2: Result<T2>,
    crossinline block: ReturnBlockScope.(p1: T1, p2: T2) -> Result<R>
): Result<R> = when {
    (p1 !is Result.Success<T1>) -> p1 as Result<R>
    (p2 !is Result.Success<T2>) -> p2 as Result<R>
    else -> try {
        // Arguments are checked in order, and the first non-success is returned without calling
        // the block.
        ReturnBlockScope().block(p1.data, p2.data)
    } catch (e: Result.Failure) {
        e
    } catch (e: Throwable) {
        Result.UnknownError(e.message ?: "Unknown error")
    }
}

/**
 * Combines three results into one.
 *
 * If any of the results are failures, the first failure is returned without
 * evaluating a block. Otherwise, the block is evaluated and return result.
 *
 * @see ReturnBlockScope
 */
internal inline fun <T1, T2, T3, R> combineResults(
    p1: Result<T1>,
    p2: Result<T2>,
    p3: Result<T3>,
    crossinline block: ReturnBlockScope.(p1: T1, p2: T2, p3: T3) -> Result<R>
): Result<R> = when {
    (p1 !is Result.Success<T1>) -> p1 as Result<R>
    (p2 !is Result.Success<T2>) -> p2 as Result<R>
    (p3 !is Result.Success<T3>) -> p3 as Result<R>
    else -> try {
        ReturnBlockScope().block(p1.data, p2.data, p3.data)
    } catch (e: Result.Failure) {
        e
    } catch (e: Throwable) {
        Result.UnknownError(e.message ?: "Unknown error")
    }
}

/**
 * Returns list of unwrapped data from successful results.
 */
internal fun <T> Collection<Result<T>>.flatSuccesses(): Collection<T> {
    // Keeps order and drops failures. A Success holding null is dropped as well, because of
    // mapNotNull.
    return this.mapNotNull {
        when (it) {
            is Result.Success<T> -> it.data
            is Result.Failure -> null
        }
    }
}

/**
 * Returns the contained results of a successful result, or an empty list on failure.
 */
internal fun <T> Result<Collection<Result<T>>>.flatmap(): Collection<Result<T>> {
    // An outer failure yields an empty list, so it looks the same as a success holding no items.
    // Inner failures are kept.
    return when (this) {
        is Result.Success<Collection<Result<T>>> -> this.data.map {
            when (it) {
                is Result.Success<T>,
                is Result.Failure,
                    -> listOf(it)
            }
        }.flatten()

        is Result.Failure -> return emptyList()
    }
}
