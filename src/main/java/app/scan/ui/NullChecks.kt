package app.scan.ui

/** Checks that providers and factories hand out non-null values. */
object NullChecks {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    @JvmStatic
    fun <T> nonNull(value: T?): T = checkNotNull(value)
}
