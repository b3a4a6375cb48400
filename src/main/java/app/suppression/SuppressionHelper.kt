/*
 * Adds and reads suppressed exceptions through reflected Throwable methods. When a method is
 * missing, adding does nothing and reading returns an empty list.
 */
package app.suppression

open class SuppressionHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        ThrowableReflection.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun getSuppressed(exception: Throwable): List<Throwable> =
        (ThrowableReflection.getSuppressedMethod?.invoke(exception) as Array<Throwable>?)?.toList()
            ?: emptyList()
}
