/*
 * Keeps a per-page record of layout bounds. LocalPageBounds supplies an EntryMapHolder.
 * withPageBounds registers a disposable effect that removes the page's entry and adds an
 * on-positioned callback that writes it. Both callbacks are cached in the composer's slot table
 * and rebuilt only when the holder or pageId changes.
 */
package app.camera.ui

import app.locals.DefaultValueFactory

@JvmField
val LocalPageBounds = androidx.compose.runtime.f1_2(DefaultValueFactory(17))

fun n1.q_2.withPageBounds(
    pageId: String,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
): n1.q_2 {
    val composerImpl = composer as androidx.compose.runtime.r_2
    composerImpl.W(-284484315)
    val holder = composerImpl.j(LocalPageBounds) as EntryMapHolder
    composerImpl.W(-1633490746)
    val effectInvalid = composerImpl.h(holder) or composerImpl.f(pageId)
    var effect = composerImpl.L()
    val empty = androidx.compose.runtime.l_2.a
    // The empty sentinel means nothing is stored yet, as on first composition; then a new callback
    // is created and remembered.
    if (effectInvalid || effect === empty) {
        effect = PageBoundsCallback(holder, pageId, 0)
        composerImpl.h0(effect)
    }
    @Suppress("UNCHECKED_CAST")
    val disposableEffect = effect as Function1<Any?, Any?>
    composerImpl.p(false)
    androidx.compose.runtime.y_2.d(Unit, disposableEffect, composerImpl)
    val base = n1.n_2.a
    composerImpl.W(-1633490746)
    val callbackInvalid = composerImpl.h(holder) or composerImpl.f(pageId)
    var callback = composerImpl.L()
    if (callbackInvalid || callback === empty) {
        callback = PageBoundsCallback(holder, pageId, 1)
        composerImpl.h0(callback)
    }
    @Suppress("UNCHECKED_CAST")
    val positionedCallback = callback as Function1<Any?, Any?>
    composerImpl.p(false)
    // Chains the callback modifier onto the receiver. Every W group opened above is closed by a
    // matching p(false) before returning.
    val result = this.l(androidx.compose.ui.layout.a_2.d(base, positionedCallback))
    composerImpl.p(false)
    return result
}
