/*
 * Runs one of several callbacks chosen by tag, casting owner, argument and p1 to the types that
 * tag expects, so a mismatched pairing fails with ClassCastException only when invoked. Tags 0 and
 * 1 copy a permission's granted status into a scanner view model. Tags 2, 3, 6 and any unlisted
 * tag read p1 as a nullable completion cause, where null means normal completion.
 */
package app.textpattern

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import app.vin2.VinScannerViewModel

// Shared callback; [tag] selects which action runs.
@Suppress("UNCHECKED_CAST")
class DispatchLambda(
    val tag: Int,
    val owner: Any,
    val argument: Any
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (tag) {
            0 -> {
                val mutable = owner as TextPatternScannerViewModel
                val granted = argument as PermissionState
                // p1 is ignored and the status is read at call time, so each call reflects the
                // permission as it is then.
                mutable.permissionEnabled.value = granted.status.isGranted
                return Unit
            }

            1 -> {
                val mutable = owner as VinScannerViewModel
                val granted = argument as PermissionState
                mutable.permissionEnabled.value = granted.status.isGranted
                return Unit
            }

            2 -> {
                // Mirrors the owner Deferred's outcome into the argument CompletableDeferred;
                // getCompleted needs the owner already finished, or it throws.
                val throwable = p1 as Throwable?
                val future = owner as Deferred<Any?>
                val channel = argument as CompletableDeferred<Any?>
                if (throwable != null) {
                    // On the JVM, coroutine cancellation uses this exception type, so a cancelled
                    // source cancels the target instead of failing it.
                    if (throwable is CancellationException) {
                        channel.cancel(throwable)
                    } else {
                        channel.completeExceptionally(throwable)
                    }
                } else {
                    channel.complete(future.getCompleted())
                }
                return Unit
            }

            3 -> {
                val throwable = p1 as Throwable?
                val sink = owner as o2.i_2<Any?>
                if (throwable != null) {
                    if (throwable is CancellationException) {
                        sink.c()
                    } else {
                        sink.d(throwable)
                    }
                } else {
                    sink.b((argument as Deferred<Any?>).getCompleted())
                }
                return Unit
            }

            4 -> {
                val throwable = p1 as Throwable?
                val registry = owner as v.g_2
                registry.b.c(argument as v.f_2)
                return Unit
            }

            5 -> {
                val preferences = p1 as e3.b_2
                val store = owner as w7.g_2
                val value = argument as String
                preferences.e(w7.g_2.d, value)
                store.d(preferences, value)
                return null
            }

            6 -> {
                // Settles every CompletableDeferred in the list the same way, all failing with the
                // cause or all completing with Unit, and only afterwards removes them from style.f
                // while holding the lock on style.d.
                val channels = owner as List<CompletableDeferred<Unit>>
                val style = argument as z.O0_2
                val throwable = p1 as Throwable?
                if (throwable != null) {
                    val iter = channels.iterator()
                    while (iter.hasNext()) {
                        iter.next().completeExceptionally(throwable)
                    }
                } else {
                    val iter = channels.iterator()
                    while (iter.hasNext()) {
                        iter.next().complete(Unit)
                    }
                }
                synchronized(style.d) {
                    style.f.removeAll(channels)
                }
                return Unit
            }

            else -> {
                // Reached by any tag outside 0 to 6; the cause is ignored and the argument Job is
                // removed from registry.x under the lock on registry.k.
                val throwable = p1 as Throwable?
                val registry = owner as z.H1_2
                val deferred = argument as Job
                synchronized(registry.k) {
                    registry.x.remove(deferred)
                }
                return Unit
            }
        }
    }
}
