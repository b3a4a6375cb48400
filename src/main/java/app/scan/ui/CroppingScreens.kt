/*
 * Builds the cropping screen from a CroppingViewModel: a top bar, the cropping canvas and a
 * three-button bottom bar. CroppingScreen collects the view model's flows as Compose state and
 * passes plain values and method references to CroppingContent, which draws the canvas and hands
 * the flags and callbacks on to drawBottomBar. The processing, canSave and status flows are each
 * cast to Boolean, so they must emit Booleans. While processing is true, every bottom-bar button
 * is disabled. Colours come from the screen configuration through colorOrPalette.
 */
package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cropping.CroppingState
import app.cropping.CroppingTopBarTitle
import app.cropping.CroppingViewModel
import app.cropping.drawCroppingScreen
import app.theme.BarButtonHeight
import androidx.compose.foundation.layout.navigationBarsPadding
import app.ui.showBarButton
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.document.configuration.CroppingScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.GalleroLocalTopBar
import io.gallero.sdk.ui_v2.document.configuration.TopBar
import scaffold.ScaffoldSlot

@Composable
fun CroppingScreen(
    modifier: Modifier = Modifier,
    viewModel: CroppingViewModel,
    contentPadding: PaddingValues = PaddingValues(),
    onFinish: () -> Unit,
) {
    // remember builds the top-bar object once per composition. Its title and back-button lambdas
    // read the configuration only when they are invoked, so they pick up the current values
    // without rebuilding the object.
    val topBar = remember {
        // The confirm slot ignores its argument and always renders CroppingTopBarTitle for this
        // view model.
        val confirmButton: @Composable (Any?) -> Unit = { CroppingTopBarTitle(viewModel) }
        GalleroLocalTopBar(
            { viewModel.configuration.topBarTitle },
            { viewModel.configuration.topBarBackButton },
            { ScaffoldSlot.CANCEL_ICON },
            viewModel.topBarColor,
            confirmButton as Function3<Any?, Any?, Any?, Any?>
        )
    }
    // The outer column paints the configured background behind both the top bar and the content.
    // CroppingContent paints the same colour again over its own area.
    Column(
        modifier = modifier.background(
            viewModel.configuration.backgroundColor.colorOrPalette(),
            RectangleShape
        )
    ) {
        // The second argument is the negated processing flag, so it is true only while no
        // detection runs. TopBar's callback just invokes onFinish.
        TopBar(topBar, !(viewModel.processingState.collectAsState().value as Boolean)) { onFinish() }

        // weight(1f) gives the content all the height left under the top bar, with contentPadding
        // applied inside it. canSave feeds polygonEnabled, which gates only the detect button, and
        // statusFlow feeds resetEnabled.
        CroppingContent(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(contentPadding),
            configuration = viewModel.configuration,
            backgroundColor = viewModel.bottomBarColor,
            uiState = viewModel.pendingResult.collectAsState(),
            ready = viewModel.croppingState,
            polygonEnabled = viewModel.canSave.collectAsState().value as Boolean,
            resetEnabled = viewModel.statusFlow.collectAsState().value as Boolean,
            detectionInProgress = viewModel.processingState.collectAsState().value as Boolean,
            detect = viewModel::detectPolygon,
            rotate = viewModel::rotate,
            reset = viewModel::resetPolygon
        )
    }
}

/**
 * Holds no state of its own: every value and action arrives as a parameter. The canvas takes the
 * remaining height, and the bottom bar sits below it at its natural height.
 */
@Composable
fun CroppingContent(
    modifier: Modifier,
    configuration: CroppingScreenConfiguration,
    backgroundColor: GalleroColor,
    uiState: State<Any?>,
    ready: CroppingState,
    polygonEnabled: Boolean,
    resetEnabled: Boolean,
    detectionInProgress: Boolean,
    detect: () -> Unit,
    rotate: () -> Unit,
    reset: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(configuration.backgroundColor.colorOrPalette(), RectangleShape)
    ) {
        // The three polygon colours are passed as their packed Color values converted to Long,
        // followed by the current composer and 0.
        drawCroppingScreen(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            ready,
            uiState,
            configuration.croppingPolygonColor.colorOrPalette().value.toLong(),
            configuration.croppingPolygonMagneticLineColor.colorOrPalette().value.toLong(),
            configuration.croppingHandlerColor.colorOrPalette().value.toLong(),
            currentComposer as androidx.compose.runtime.m_2,
            0,
        )

        // Receives the flags unchanged, so the enabling rules live entirely in drawBottomBar.
        drawBottomBar(
            configuration = configuration,
            backgroundColor = backgroundColor,
            polygonEnabled = polygonEnabled,
            resetEnabled = resetEnabled,
            detectionInProgress = detectionInProgress,
            detect = detect,
            rotate = rotate,
            reset = reset
        )
    }
}

/**
 * Lays out detect, rotate and reset buttons with equal weight. A running detection disables all
 * three, and detect and reset each also need their own flag.
 */
@Composable
fun drawBottomBar(
    configuration: CroppingScreenConfiguration,
    backgroundColor: GalleroColor,
    polygonEnabled: Boolean,
    resetEnabled: Boolean,
    detectionInProgress: Boolean,
    detect: () -> Unit,
    rotate: () -> Unit,
    reset: () -> Unit,
) {
    // The bar colour is the view model's bottomBarColor, passed separately from the configuration
    // background.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .background(backgroundColor.colorOrPalette(), RectangleShape)
    ) {
        // navigationBarsPadding after the 8dp padding keeps the buttons clear of the system
        // navigation bar. Equal weights give each button a third of the row width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(8.dp)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Enabled only if polygonEnabled and not detecting. For example, polygonEnabled=true
            // with detectionInProgress=true leaves it disabled.
            showBarButton(
                modifier = Modifier.defaultMinSize(minHeight = BarButtonHeight).weight(1f),
                config = configuration.bottomBar.detectButton,
                icon = painterResource(R.drawable.sb5_viewfinder_off),
                enabled = polygonEnabled && !detectionInProgress,
                onClick = detect,
            )

            // Rotate is gated only by detection not running.
            showBarButton(
                modifier = Modifier.defaultMinSize(minHeight = BarButtonHeight).weight(1f),
                config = configuration.bottomBar.rotateButton,
                icon = painterResource(R.drawable.sb5_rotate),
                enabled = !detectionInProgress,
                onClick = rotate
            )

            // Enabled only if resetEnabled is true and no detection is in progress.
            showBarButton(
                modifier = Modifier.defaultMinSize(minHeight = BarButtonHeight).weight(1f),
                config = configuration.bottomBar.resetButton,
                icon = painterResource(R.drawable.sb5_reset),
                enabled = resetEnabled && !detectionInProgress,
                onClick = reset,
            )
        }
    }
}
