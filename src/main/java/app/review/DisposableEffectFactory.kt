package app.review

class DisposableEffectFactory(
    @JvmField val controller: z3.D_2,
    @JvmField val listener: NavigationEventHandler,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        val effectScope = p1 as androidx.compose.runtime.I_2
        // The kinds are swapped here. Kind 0 yields RemoveDestinationListener kind 1, and every
        // other kind yields kind 0.
        return when (this.kind) {
            0 -> RemoveDestinationListener(controller, listener, 1)
            else -> RemoveDestinationListener(controller, listener, 0)
        }
    }
}
