package io.gallero.sdk.ui

/**
 * Marks a view that draws polygons over the camera preview; camera views size and centre it to
 * the scaled preview.
 */
interface BasePolygonView
