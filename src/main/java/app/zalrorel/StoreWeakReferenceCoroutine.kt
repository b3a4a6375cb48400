package app.zalrorel

import app.navigation.NavigationController
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

// Hands the scanner view model a weak reference to the navigation controller.
class StoreWeakReferenceCoroutine(
    val viewModel: ScannerViewModel,
    val dataSource: NavigationController,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val weakRef = WeakReference(
            dataSource
        )
        // The weak reference keeps the view model from holding the controller alive, so readers
        // must handle a cleared reference.
        viewModel.navControllerRef = weakRef
    }
}
