/*
 * ValueBroadcaster holds a value in an AtomicReference and pushes each change to its listeners.
 * Each listener is wrapped in a Registration, which is kept in a map keyed by listener for removal
 * and in a copy-on-write set for iteration. The one-argument constructor prepares this role, and
 * update and addListener need it. The no-argument constructor leaves every field null, so these
 * two methods then fail on their first cast or on lock!!. In update, lock guards the map, the set
 * and version, and closed marks a notification pass that is in progress.
 */
package app.value

import com.google.android.gms.common.Feature
import com.google.android.gms.common.e_2
import com.google.android.gms.common.internal.u_2
import com.google.common.util.concurrent.ListenableFuture

import coroutine.CloseTask
import futures.CompletedFuture
import futures.FutureFactory
import items.ItemArray
import nodes.Node
import observable.ErrorState
import observable.Registration
import observable.ScaffoldPlacements
import observable.StateListener
import support.Tuple
import zb.Cancellable
import zb.CancellableTask

import java.util.HashMap
import java.util.Objects
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/**
 * The fields serve several roles; each method casts them to the types it works with.
 */
class ValueBroadcaster() : ScaffoldPlacements {
    @JvmField var lock: Any? = null
    @JvmField var version = 0
    @JvmField var closed = false
    @JvmField var listeners: Any? = null
    @JvmField var registrations: Any? = null
    @JvmField var value: Any? = null

    constructor(value: Any?) : this() {
        lock = Any()
        listeners = HashMap<StateListener, Registration>()
        registrations = CopyOnWriteArraySet<Registration>()
        this.value = AtomicReference(value)
    }

    /**
     * Both indices are shifted by version before lookup. Two nulls compare equal, while a null
     * against a non-null throws from the !! operator.
     */
    fun isSameItem(firstIndex: Int, secondIndex: Int): Boolean {
        val offset = version
        val item1 = (value as ItemArray).items[firstIndex + offset] as Node?
        val item2 = (listeners as ItemArray).items[offset + secondIndex] as Node?
        return item1 == item2 || item1!!.javaClass == item2!!.javaClass
    }

    /**
     * The three checks run before any cast to a non-null type. The result pairs a RegisterCall
     * built from these fields with a Tuple of this instance and the holder's key.
     */
    fun buildRegistration(): Tuple {
        u_2.a("Must set register function", (lock as ListenerCall?) != null)
        u_2.a("Must set unregister function", (value as ListenerCall?) != null)
        u_2.a("Must set holder", (listeners as e_2?) != null)
        val key = (listeners as e_2).b as HolderKey?
        u_2.j(key, "Key must not be null")
        return Tuple(
            2,
            RegisterCall(
                this,
                listeners as e_2,
                registrations as Array<Feature>?,
                closed,
                version
            ),
            Tuple(this, key)
        )
    }

    /**
     * Locks on listeners. Only the first call cancels and drops the stored job and then schedules
     * CloseTask on the scope in lock; later calls return early without scheduling.
     */
    fun close() {
        synchronized(listeners!!) {
            if (closed) {
                return
            }
            closed = true
            val job: Cancellable? = registrations as CancellableTask?
            job?.cancel(null)
            registrations = null
        }
        zb.E_2.x(lock as kotlinx.coroutines.CoroutineScope, null, null, CloseTask(this, null), 3)
    }

    /**
     * Only removes the listener's registration under the lock and registers nothing.
     */
    override fun setListener(listener: StateListener) {
        synchronized(lock!!) {
            clearRegistration(listener)
        }
    }

    /**
     * The caller must hold lock. A listener with no registration is a no-op. Otherwise its
     * registration is marked inactive and dropped from both collections.
     */
    fun clearRegistration(listener: StateListener?) {
        val registration = (listeners as HashMap<Any?, Any?>).remove(listener) as Registration?
        if (registration != null) {
            registration.active.set(false)
            (registrations as CopyOnWriteArraySet<Any?>).remove(registration)
        }
    }

    // Listeners are notified outside the lock; the pass repeats while the version moved on meanwhile.
    fun update(value: Any?) {
        var version: Int
        var registrations: Iterator<*>
        synchronized(lock!!) {
            // The new value is stored even when equal. An equal value, compared null-safely, bumps
            // no version and notifies no one.
            if (Objects.equals((this.value as AtomicReference<Any?>).getAndSet(value), value)) {
                return
            }
            version = this.version + 1
            this.version = version
            // A pass is already running, and it will see the changed version and repeat.
            if (closed) {
                return
            }
            closed = true
            // The set's iterator is a snapshot, so listeners added during the pass are reached
            // only on a repeat.
            registrations = (this.registrations as CopyOnWriteArraySet<*>).iterator()
        }
        while (true) {
            if (registrations.hasNext()) {
                val acceptor = registrations.next() as Registration
                // Dispatch runs outside the lock, so listener code cannot hold up concurrent
                // updates.
                acceptor.dispatch(version)
                continue
            }
            synchronized(lock!!) {
                // Example: a pass starts at version 5, and another update raises it to 6 mid-pass.
                // The check fails, and a fresh pass dispatches 6 to everyone. Once no change is
                // seen, the flag is cleared and the loop returns.
                if (this.version == version) {
                    closed = false
                    return
                }
                registrations = (this.registrations as CopyOnWriteArraySet<*>).iterator()
                version = this.version
            }
        }
    }

    override fun addListener(executor: Executor,
                             listener: StateListener) = synchronized(lock!!) {
        // Any earlier registration for this listener is replaced. Dispatch(0) then runs after the
        // lock is released.
        clearRegistration(listener)
        val registration = Registration(value as AtomicReference<Any?>, executor, listener)
        (listeners as HashMap<Any?, Any?>)[listener] = registration
        (registrations as CopyOnWriteArraySet<Any?>).add(registration)
        registration
    }.dispatch(0)

    /**
     * An ErrorState value becomes a completed future carrying its error; any other value, null
     * included, becomes an immediate future.
     */
    override fun getTask(): ListenableFuture<*> = ((value as AtomicReference<*>).get().let { value -> if (value is ErrorState) { CompletedFuture(1, value.error) } else FutureFactory.immediate(value) })
}
