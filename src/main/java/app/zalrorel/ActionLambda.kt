/*
 * Maps caseIndex to one action on an AcknowledgementViewModel: 0 returns the view model, 1 its
 * configuration's topBarTitle, 2 launches a proceed send in viewModelScope, and any other value
 * launches a dismiss send.
 */
package app.zalrorel

import androidx.lifecycle.viewModelScope
import app.acknowledgement.AcknowledgementViewModel
import app.acknowledgement.DismissAction
import app.acknowledgement.ProceedAction
import app.acknowledgement.SendActionCoroutine
import kotlinx.coroutines.launch

class ActionLambda(
    val viewModel: AcknowledgementViewModel,
    val caseIndex: Int,
): () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return viewModel
            1 -> return viewModel.configuration.topBarTitle
            2 -> {
                val action = ProceedAction
                viewModel.viewModelScope.launch(block = SendActionCoroutine(viewModel, action))
                return Unit
            }
            else -> {
                val action = DismissAction
                viewModel.viewModelScope.launch(block = SendActionCoroutine(viewModel, action))
                return Unit
            }
        }
    }
}
