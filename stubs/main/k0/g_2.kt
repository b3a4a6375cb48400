// CameraX's ProcessCameraProvider under its shrunk name (camera-lifecycle, see
// androidx/camera/core/CameraCore.kt): binds use cases to a lifecycle on the back or front camera.
// There is no camera device, so a bound camera never delivers anything.
package k0

import androidx.lifecycle.LifecycleOwner

class g_2 {
    companion object {
        /** The process-wide provider (sAppInstance), handed out once CameraX is initialized. */
        @JvmField val b = g_2()

        /** getInstance: the process-wide provider, as a future that is already done. */
        @JvmStatic
        fun getInstance(context: android.content.Context): com.google.common.util.concurrent.ListenableFuture<g_2> =
            com.google.common.util.concurrent.Futures.immediateFuture(b)
    }

    /** The bound use cases; h() unbinds them all. */
    inner class Bound {
        internal val useCases = LinkedHashSet<J.f1_2>()

        fun h() = useCases.clear()
    }

    @JvmField val a = Bound()

    /** Whether the use case is bound. */
    fun c(useCase: J.f1_2?): Boolean = useCase != null && useCase in a.useCases

    /** Unbinds the use cases. */
    fun d(vararg useCases: J.f1_2?) {
        useCases.forEach { a.useCases.remove(it) }
    }

    /** Binds the use cases on the camera that the selector picks, for the owner's lifecycle. */
    fun b(owner: LifecycleOwner, selector: J.x_2, vararg useCases: J.f1_2): J.m_2 {
        val lensFacing = selector.a.filterIsInstance<P.y0_2>().firstOrNull()?.lensFacing ?: 1
        a.useCases.addAll(useCases)
        return J.m_2(J.CameraInfoImpl(lensFacing))
    }
}
