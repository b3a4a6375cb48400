/*
 * Wraps ErrorTop and ProgressBottom as composable lambdas with a fixed BarcodeInfoMapping, so
 * callers can pass them as slots that take a Modifier.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeInfoMapping

internal fun errorTopContent(mapping: BarcodeInfoMapping): @Composable (Modifier) -> Unit =
    { modifier -> ErrorTop(modifier, mapping) }

internal fun progressBottomContent(mapping: BarcodeInfoMapping): @Composable (Modifier) -> Unit =
    { modifier -> ProgressBottom(modifier, mapping) }
