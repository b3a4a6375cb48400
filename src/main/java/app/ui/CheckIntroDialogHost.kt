package app.ui

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerIntroScreenConfiguration
import kotlin.math.roundToInt

object CheckIntroDialogHost {
    @Composable
    fun CheckIntroDialog(
        showIntroDialog: MutableState<Boolean>,
        config: CheckScannerIntroScreenConfiguration,
        onIntroDialogDismiss: () -> Unit,
    ) {
        // Visibility follows showIntroDialog.value. Dismissal is only reported through the
        // callback, and this function never clears the state.
        LoadingIndicators.AppDialog(
            showDialog = showIntroDialog.value,
            backgroundColor = config.backgroundColor.colorOrPalette(),
            onDismiss = onIntroDialogDismiss,
        ) {
            // The image is limited to half the height, centred, then shifted up by 60 dp; the
            // offset converts at layout time, so at density 2 that is 120 px.
            AsyncImage(
                model = config.animationResId,
                imageLoader = app.ui.LoadingIndicators.getGlobalImageLoader(),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.5f)
                    .wrapContentSize(Alignment.Center)
                    .offset { IntOffset(0, -60.dp.toPx().roundToInt()) },
            )
        }
    }
}
