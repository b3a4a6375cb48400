/*
 * Bridges thrown exceptions and Result values. catchWithResult and onFailure map exception types
 * onto matching failure kinds, while the two flow combiners turn anything other than a thrown
 * failure into UnknownError. toMergedFailure folds several failures into one, and useAll closes
 * every resource after a block runs, keeping close errors as suppressed exceptions.
 */
@file:JvmName("ResultExtentionsKt")

package io.gallero.sdk.common

import io.gallero.common.Result
import io.gallero.common.ReturnBlockScope
import java.io.IOException
import kotlinx.coroutines.flow.Flow

/**
 * Catch order matters: a Result.Failure thrown in the block is returned unchanged, then IO, state
 * and argument exceptions map to their own failure kinds, and anything else becomes UnknownError;
 * a null message gets a default text.
 */
public inline fun <R> catchWithResult(block: ReturnBlockScope.() -> R): Result<R> =
    try {
  Result.Success(ReturnBlockScope().block())
} catch (failure: Result.Failure) {
  failure
} catch (e: IOException) {
  Result.IoError(e.message ?: "IO error")
} catch (e: IllegalStateException) {
  Result.IllegalStateError(e.message ?: "Illegal state error")
} catch (e: IllegalArgumentException) {
  Result.InvalidArgumentError(e.message ?: "Invalid argument error")
} catch (e: Throwable) {
  Result.UnknownError(e.message ?: "Unknown error")
}

@Suppress("UNCHECKED_CAST")
public inline fun <T1, T2, R> combine(
  p1: Flow<Result<T1>>,
  p2: Flow<Result<T2>>,
  crossinline block: suspend (ReturnBlockScope, T1, T2) -> Result<R>
): Flow<Result<R>> = kotlinx.coroutines.flow.combine(p1, p2) { result1, result2 ->
  when {
    // p1 is checked first, so if both flows hold failures the block is skipped and p1's failure is
    // emitted.
    result1 !is Result.Success -> result1 as Result<R>
    result2 !is Result.Success -> result2 as Result<R>
    else -> try {
      block(ReturnBlockScope(), result1.data, result2.data)
    } catch (failure: Result.Failure) {
      failure
    } catch (e: Throwable) {
      Result.UnknownError(e.message ?: "Unknown error")
    }
  }
}

@Suppress("UNCHECKED_CAST")
public inline fun <T1, T2, T3, R> combineResults(
  p1: Flow<Result<T1>>,
  p2: Flow<Result<T2>>,
  p3: Flow<Result<T3>>,
  crossinline block: suspend (ReturnBlockScope, T1, T2, T3) -> Result<R>
): Flow<Result<R>> = kotlinx.coroutines.flow.combine(p1, p2, p3) { result1, result2, result3 ->
  when {
    // The block runs only when the latest value of all three flows is a success; otherwise the
    // first failure in p1, p2, p3 order is emitted.
    result1 !is Result.Success -> result1 as Result<R>
    result2 !is Result.Success -> result2 as Result<R>
    result3 !is Result.Success -> result3 as Result<R>
    else -> try {
      block(ReturnBlockScope(), result1.data, result2.data, result3.data)
    } catch (failure: Result.Failure) {
      failure
    } catch (e: Throwable) {
      Result.UnknownError(e.message ?: "Unknown error")
    }
  }
}

public inline fun <T, reified R : Result.Failure> Result<T>.onFailure(
  clazz: Class<R>,
  block: ReturnBlockScope.(R) -> Unit
): Result<T> {
  return try {
    // The class comparison is exact, so a subclass of clazz does not match. If the block throws,
    // its mapped failure replaces this result.
    if (this::class.java == clazz) {
      val failure = this as R
      ReturnBlockScope().block(failure)
    }
    this
  } catch (failure: Result.Failure) {
    failure
  } catch (e: IOException) {
    Result.IoError(e.message ?: "IO error")
  } catch (e: IllegalStateException) {
    Result.IllegalStateError(e.message ?: "Illegal state error")
  } catch (e: IllegalArgumentException) {
    Result.InvalidArgumentError(e.message ?: "Invalid argument error")
  } catch (e: Throwable) {
    Result.UnknownError(e.message ?: "Unknown error")
  }
}

public fun Collection<Result.Failure>.toMergedFailure(): Result.Failure? {
  if (isEmpty()) return null
  // A single failure is returned as the same instance, not wrapped.
  if (size == 1) return first()

  val failures = toList()
  val msg = buildString {
    append("Multiple failures (${failures.size}):\n")
    for ((i, f) in failures.withIndex()) {
      append("  $i: ${f::class.simpleName}: ${(f as Throwable).message}\n")
    }
  }

  // With two failures the message reads "Multiple failures (2):" followed by lines numbered 0 and
  // 1, each with the class name and message; every input is also attached as suppressed.
  val result = Result.UnknownError(msg)

  for (failure in failures) {
    result.addSuppressed(failure)
  }
  return result
}

public inline fun <T, R : AutoCloseable> Collection<R>.useAll(block: (List<R>) -> T): T {
  var throwable: Throwable? = null
  try {
    return block(toList())
  } catch (t: Throwable) {
    throwable = t
    throw t
  } finally {
    // The block succeeded: every resource is still closed, the first close error is thrown, and
    // later ones are suppressed onto it.
    if (throwable == null) {
      // Failures while closing after a successful block are collected and rethrown
      this.forEach {
        try {
          it.close()
        } catch (t: Throwable) {
          throwable?.addSuppressed(t) ?: run { throwable = t }
        }
      }
      throwable?.let { throw it }
    } else {
      // The block threw: its exception is rethrown after all resources are closed, with each close
      // error suppressed onto it.
      this.forEach {
        try {
          it.close()
        } catch (t: Throwable) {
          throwable?.addSuppressed(t)
        }
      }
      throw throwable!!
    }
  }
}
