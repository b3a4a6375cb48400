package annotations

/** Marks API that may still change. */
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalApi
