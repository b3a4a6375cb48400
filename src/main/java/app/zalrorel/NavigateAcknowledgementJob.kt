/*
 * Navigates to the acknowledgement route with the page uuid URL-encoded, and does nothing without
 * a nav controller.
 */
package app.zalrorel

import android.net.Uri
import io.gallero.sdk.docprocessing.Page

fun navigateAcknowledgementJob(vm: ScannerViewModel, page: Page, documentDetected: Boolean) { vm.navController?.navigate("acknowledgement/${Uri.encode(page.uuid)}?documentDetected=$documentDetected") }
