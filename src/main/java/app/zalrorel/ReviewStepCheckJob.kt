/*
 * Handles a back step: a shown but disabled dialog is dismissed, an enabled one blocks it, and
 * with no dialog, back handling runs unless on acknowledgement.
 */
package app.zalrorel

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

suspend fun reviewStepCheckJob(vm: ScannerViewModel) {
    vm.alertDialogState.value?.let { state ->
        if (!state.enabled) {
            vm.alertDialogState.value = null
            vm.busyState.takeIf { it.value }?.value = false
        }
    } ?: run {
        if (vm.navController?.currentBackStackEntry?.destination?.route?.contains("acknowledgement") != true) {
            // On review, the screen switches to append-capture mode and onPageAdded finishes
            // before back handling.
            if (vm.navController?.currentBackStackEntry?.destination?.route?.contains("review") == true) runBlocking {
                vm.screenDocumentState.value = AppendCaptureMode
                vm.onPageAdded()
            }
            withContext(vm.mainDispatcher) { vm.handleBackPressCoroutine() }
        }
    }
}
