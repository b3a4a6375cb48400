package app.overlay

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The document polygon's auto-snap progress, told of the countdown as the auto-snapping controller
 * tells it (from the frame handler's thread): it runs over the countdown, fades out once complete
 * and stops when the snap is taken or the polygon hides.
 */
@RunWith(RobolectricTestRunner::class)
class AutoSnapProgressLayerTest {
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun progressRunsOverTheCountdownAndStopsOnTheSnapOrWhenThePolygonHides() {
        val visible = mutableStateOf(true)
        val layer = AutoSnapProgressLayer({ it }, mutableStateOf(0.dp)).apply { visibleState = visible }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { layer.processFrames() }
        looper.idle()
        // Animation frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true)

        report { layer.onAutoSnappingIn(800) }
        assertTrue(layer.sizeAnimator.isRunning)
        assertEquals(800, layer.sizeAnimator.duration)
        // Past the countdown the progress is complete and fades out.
        repeat(60) { looper.idleFor(Duration.ofMillis(16)) }
        assertTrue(layer.alphaAnimator.isRunning)

        report { layer.onAutoSnappingFinished() }
        assertFalse(layer.sizeAnimator.isRunning || layer.alphaAnimator.isRunning)
        assertEquals(0, layer.animationTime)

        report { layer.onAutoSnappingIn(800) }
        visible.value = false
        looper.idle()
        assertFalse(layer.sizeAnimator.isRunning)
        report { layer.onAutoSnappingIn(800) }
        assertFalse(layer.sizeAnimator.isRunning)
    }

    private fun report(callback: () -> Unit) {
        thread { callback() }.join()
        looper.idle()
    }
}
