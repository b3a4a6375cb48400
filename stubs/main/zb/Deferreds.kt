// Obfuscated names of kotlinx.coroutines' deferred values (served), as a merged camera lambda uses them:
// r_2 a CompletableDeferred (Y completes it, l0 completes it with a failure), H_2 a Deferred (f its
// completed value, z awaits it).
package zb

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

typealias r_2 = CompletableDeferred<Any?>

typealias H_2 = Deferred<Any?>

fun r_2.Y(value: Any?): Boolean = complete(value)

fun r_2.l0(exception: Throwable): Boolean = completeExceptionally(exception)

@OptIn(ExperimentalCoroutinesApi::class)
fun H_2.f(): Any? = getCompleted()

suspend fun H_2.z(): Any? = await()
