package preview

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A spacer as high as the navigation bar, below a sheet's last item or button. */
@Composable
fun BottomInsetSpacer() {
    Spacer(Modifier.navigationBarsPadding())
}
