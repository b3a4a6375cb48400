package annotations

/** Marks API whose zoom-related behaviour may still change. */
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalZoomApi
