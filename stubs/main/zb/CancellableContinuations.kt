// Obfuscated name of kotlinx.coroutines' CancellableContinuation (served), as an animator listener of the
// review uses it: l_2 a CancellableContinuation (w its isActive).
package zb

import kotlinx.coroutines.CancellableContinuation

typealias l_2<T> = CancellableContinuation<T>

fun <T> l_2<T>.w(): Boolean = isActive
