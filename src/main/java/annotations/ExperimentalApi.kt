package annotations

/**
 * Marks SDK API that may still change.
 */
annotation class ExperimentalApi
