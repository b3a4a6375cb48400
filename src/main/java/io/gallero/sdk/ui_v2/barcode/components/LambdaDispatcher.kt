package io.gallero.sdk.ui_v2.barcode.components

import C.J_2
import C.o0_2

import Q5.g3_2

import android.util.Log
import android.view.KeyEvent

import io.gallero.sdk.ocr.Page
import io.gallero.sdk.ui_v2.common.Palette
import io.gallero.sdk.ui_v2.document.configuration.OnKeyCodeListener

import U1.y_2
import l1.j_2

/**
 * Ignores text changes
 */
internal val ignoreText: (String) -> Unit = { }

/**
 * Ignores text changes
 */
internal val ignoreCounterMinusText: (String) -> Unit = { }

/**
 * Ignores text changes
 */
internal val ignoreCounterText: (String) -> Unit = { }

/**
 * Semantics block applied to the list
 */
internal val applyListSemantics: y_2.() -> Unit = { }

/**
 * Ignores integer changes
 */
internal val ignoreIntChange: (Int) -> Unit = { }

/**
 * Returns the outline color of the palette
 */
internal val trackingColor: Palette.() -> Any = {
    sbColorOutline
}

/**
 * Returns the outline color of the palette
 */
internal val trackingOutlineColor: Palette.() -> Any = {
    sbColorOutline
}

/**
 * Returns the outline color of the palette
 */
internal val trackingBackgroundColor: Palette.() -> Any = {
    sbColorOutline
}

/**
 * Forwards key events to the key code listener
 */
internal val ignoreKeyEvent: (KeyEvent) -> Boolean = { OnKeyCodeListener.ignoreKeyEvent(it) }

/**
 * Ignores exceptions
 */
internal val ignoreException: (Exception) -> Unit = { }

/**
 * Returns the shared constant regardless of the input
 */
internal val emptyProblemsMap: (Void?) -> Any? = { k0.g_2.b }

/**
 * Wraps the given map
 */
internal val createMapHolder: (Map<Any?, Any?>) -> Any = { k1.c_2(it) }

/**
 * Identity function
 */
internal val identity: (Any?) -> Any? = { it }

/**
 * Passes the value to every registered observer while holding the shared lock
 */
internal val componentOnBarcodeResult: (Any?) -> Unit = { barcode ->
    synchronized(l1.l_2.c) {
        // The whole loop runs with the lock held, so a slow listener keeps every other caller of
        // that lock waiting.
        val listeners = l1.l_2.i as List<*>
        // Iterates by index; an empty list means nothing is called.
        for (index in 0 until listeners.size) {
            @Suppress("UNCHECKED_CAST")
            (listeners[index] as (Any?) -> Unit)(barcode)
        }
    }
}

/**
 * Takes the value and does nothing with it.
 */
internal val componentOnTorchAvailable: (j_2) -> Unit = { }

/**
 * Logs only when the tag check passes; the throwable itself is never read.
 */
internal val componentOnException: (Throwable) -> Unit = { e ->
    if (g3_2.e("CXCP")) {
        Log.d(
            "CXCP",
            "setTorchIfRequired: torch control completed"
        )
    }
}

/**
 * Always yields null, whatever the argument.
 */
internal val componentOnTorchUnavailable: (o0_2) -> Any? = { null }

/**
 * Same outline color as the other palette lambdas in this file.
 */
internal val POLYGON_FILL_COLOR: Palette.() -> Any = {
    sbColorOutline
}
internal val colorScheme: Palette.() -> Any = {
    sbColorOutline
}
/**
 * True only for a null argument; every non-null value gives false.
 */
internal val componentOnCheckWhitelistedForClipboard: (Any?) -> Boolean = { s ->
    s == null
}
/**
 * Maps a page to its page text.
 */
internal val componentOnSuccess: (Page) -> Any? = { response ->
    response.text
}
/**
 * Accepts every input and always returns true.
 */
internal val RESIZE_BACKOFF_MULTIPLIER: (J_2) -> Boolean = { _ ->
    true
}

/**
 * Registers a single codec type
 */
internal val configureCodecs: r0.e_2.() -> Unit = {
    a(listOf(r0.c_2.d), r0.c_2.h.value)
}

/**
 * Registers two codec types
 */
internal val configureH264Codecs: r0.e_2.() -> Unit = {
    a(listOf(r0.c_2.a, r0.c_2.e), r0.c_2.h.value)
}

/**
 * Registers three codec types
 */
internal val configureMpeg4Codecs: r0.e_2.() -> Unit = {
    a(listOf(r0.c_2.a, r0.c_2.e, r0.c_2.f), r0.c_2.h.value)
}

/**
 * Registers the VP8 codec type
 */
internal val configureVpCodecs: r0.e_2.() -> Unit = {
    a(listOf("video/x-vnd.on2.vp8", r0.c_2.b), r0.c_2.i.value)
}

/**
 * Registers three codec types
 */
internal val configureFFmpegCodecs: r0.e_2.() -> Unit = {
    a(listOf(r0.c_2.a, r0.c_2.e, r0.c_2.f), r0.c_2.h.value)
}

/**
 * Registers a single codec type
 */
internal val configureMp4Codecs: r0.e_2.() -> Unit = {
    a(listOf(r0.c_2.b), r0.c_2.i.value)
}

/**
 * Registers the AVC, MPEG-4 and 3GPP codec types along with further ones
 */
internal val configureAvcCodecs: r0.e_2.() -> Unit = {
    a(
        listOf(
            "video/avc",
            "video/mp4v-es",
            "video/3gpp",
            r0.c_2.a,
            r0.c_2.d,
            r0.c_2.e,
            r0.c_2.f
        ),
        r0.c_2.h.value
    )
}

/**
 * Returns the outline color of the palette
 */
internal val configureTypesBorderColorCodecs: Palette.() -> Any = { sbColorOutline }
