/*
 * Wraps a ComposableLambda as a plain two-argument function, passing the composer and the changed
 * value through untouched.
 */
package app.compose.state

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

internal class ComposableInvoker(
    private val receiver: ComposableLambda
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        receiver.invoke(composer, changed)
    }
}
