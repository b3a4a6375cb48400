// Stand-in for Compose UI's semantics receiver and test-tag setter under their obfuscated names
// (Compose for Android is not served): y_2 is SemanticsPropertyReceiver, v_2.e sets testTag.
package U1

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

typealias y_2 = SemanticsPropertyReceiver

object v_2 {
    @JvmStatic
    fun e(receiver: SemanticsPropertyReceiver, tag: String) {
        receiver.testTag = tag
    }
}
