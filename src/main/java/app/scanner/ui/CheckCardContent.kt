/*
 * Draws the check drawable at full width with a fixed width-to-height ratio, and strips its
 * semantics so that accessibility services skip it.
 */
package app.scanner.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.scanner.R

@Composable
internal fun CheckCardContent() {
    Image(
        painter = painterResource(id = R.drawable.checks),
        contentDescription = "Check card",
        modifier = Modifier
            .aspectRatio(2.4126985f)
            .fillMaxWidth()
            .clearAndSetSemantics {}
    )
}
