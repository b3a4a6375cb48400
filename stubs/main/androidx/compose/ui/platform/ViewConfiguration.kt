// Stand-in for Compose UI's ViewConfiguration (Compose for Android is not served): Android's defaults.
package androidx.compose.ui.platform

interface ViewConfiguration {
    val longPressTimeoutMillis: Long get() = android.view.ViewConfiguration.getLongPressTimeout().toLong()
    val doubleTapTimeoutMillis: Long get() = android.view.ViewConfiguration.getDoubleTapTimeout().toLong()
    val doubleTapMinTimeMillis: Long get() = 40
    val touchSlop: Float get() = 8f
}
