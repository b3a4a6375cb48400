/*
 * Returns the disposal handle of a disposable effect that removes a navigation listener from its
 * controller. invoke casts its argument to a DisposableEffectScope and attaches no listener
 * itself, and every kind value acts the same.
 */
package app.review

class DisposableEffectFactory(
    @JvmField val controller: z3.D_2,
    @JvmField val listener: NavigationEventHandler,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        val effectScope = p1 as androidx.compose.runtime.DisposableEffectScope
        // Both kinds remove the listener from the controller when the effect leaves composition.
        return when (this.kind) {
            0 -> effectScope.onDispose { (controller as androidx.navigation.NavController).removeOnDestinationChangedListener(listener) }
            else -> effectScope.onDispose { (controller as androidx.navigation.NavController).removeOnDestinationChangedListener(listener) }
        }
    }
}
