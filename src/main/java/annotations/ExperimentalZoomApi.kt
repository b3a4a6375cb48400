package annotations

/**
 * Marks SDK API of the zoom and newer page-source features that may still change.
 */
annotation class ExperimentalZoomApi
