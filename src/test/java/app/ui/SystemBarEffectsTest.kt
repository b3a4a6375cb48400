package app.ui

import android.os.Looper
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An activity composes the project's system-bar composable: its effect, recomposition and disposal. */
@RunWith(RobolectricTestRunner::class)
class SystemBarEffectsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun styledLabelStylesTheBarsOnceAndRestoresThemWhenItLeaves() {
        val shown = mutableStateOf(true)
        val pages = mutableStateOf(1)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val bars = activity.window.insetsController!!
        activity.setContent {
            if (shown.value) {
                SystemBarEffects.StyledLabel(statusBarColor = Color.Red, statusBarDarkIcons = true, navBarDarkIcons = false) {
                    StyledText(text = "pages ${pages.value}", color = Color.White, style = TextStyle(fontSize = 16.sp))
                }
            }
        }
        idle()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        fun texts() = view.nodes().mapNotNull { it.semantics.getOrNull(SemanticsProperties.Text)?.joinToString() }

        assertEquals(listOf("pages 1"), texts())
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, bars.systemBarsBehavior)
        assertTrue(bars.systemBarsAppearance and WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS != 0)

        // A state change recomposes the content; the effect, keyed on Unit, does not run again.
        bars.systemBarsBehavior = 0
        pages.value = 2
        idle()
        assertEquals(listOf("pages 2"), texts())
        assertEquals(0, bars.systemBarsBehavior)

        // Leaving the composition disposes the effect, which shows the bars again.
        shown.value = false
        idle()
        assertEquals(emptyList<String>(), texts())
        assertEquals(WindowInsetsController.BEHAVIOR_DEFAULT, bars.systemBarsBehavior)
    }
}
