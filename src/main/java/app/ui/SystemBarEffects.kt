package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.camera.ui.StatusBarEffect
import app.camera.ui.SystemBarsAppearanceEffect
import app.camera.ui.TopBarComposables
import kotlinx.coroutines.CoroutineScope

/**
 * System bar effects and insets padding for edge-to-edge layouts.
 */
object SystemBarEffects {

    /**
     * Applies a status bar style effect once and then shows the given composable content.
     * Nothing is applied in edit mode.
     *
     * @param statusBarColor Color for the status bar
     * @param navBarColor Color for the navigation bar, or null
     * @param statusBarDarkIcons Whether status bar icons are dark (true) or light (false)
     * @param navBarDarkIcons Whether navigation bar icons are dark, or null
     * @param drawBehindNavigation Not used by this effect
     * @param drawBehindStatus When true, content is drawn behind the status bar
     */
    @Composable
    fun StyledLabel(
        statusBarColor: Color = Color.Transparent,
        navBarColor: Color? = null,
        statusBarDarkIcons: Boolean? = null,
        navBarDarkIcons: Boolean? = null,
        drawBehindNavigation: Boolean = true,
        drawBehindStatus: Boolean = true,
        content: @Composable () -> Unit
    ) {
        val view = LocalView.current

        // isInEditMode is true in layout previews, so window styling is skipped there while the
        // content still renders.
        if (!view.isInEditMode) {
            // Keyed on Unit, this runs once per entry into composition, so later parameter changes
            // are not reapplied. The result of StatusBarEffect serves as the dispose handler, and
            // drawBehindNavigation is never passed to it.
            DisposableEffect(
                Unit,
                StatusBarEffect(
                    view,
                    statusBarColor.value.toLong(),
                    navBarColor?.let { u1.t_2(it.value.toLong()) },
                    statusBarDarkIcons,
                    navBarDarkIcons,
                    drawBehindStatus
                ) as DisposableEffectScope.() -> DisposableEffectResult
            )
        }
        content()
    }

    /**
     * StyledLabel as its callers call it (colours packed in longs, the
     * content a composable lambda); the default mask is not read, every argument is passed.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun applySystemBarStyle(
        statusBarColor: Long, navBarColor: u1.t_2?, statusBarDarkIcons: Boolean?, navBarDarkIcons: Boolean?,
        drawBehindNavigation: Boolean, drawBehindStatus: Boolean, content: Function2<*, *, *>,
        composer: androidx.compose.runtime.m_2, changed: Int, defaults: Int,
    ) {
        val call: @Composable () -> Unit = {
            StyledLabel(
                Color(statusBarColor.toULong()), navBarColor?.let { Color(it.a.toULong()) }, statusBarDarkIcons,
                navBarDarkIcons, drawBehindNavigation, drawBehindStatus,
            ) { (content as (androidx.compose.runtime.Composer, Int) -> Any?)(androidx.compose.runtime.currentComposer, 0) }
        }
        (call as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * galleroSystemBar with the composer passed in: a dark bar takes light
     * icons, and a shown bar has the content drawn behind it.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun systemBarEffect(
        modifier: n1.q_2, statusBarDark: Boolean, navigationBarDark: Boolean, navigationBarShown: Boolean,
        statusBarShown: Boolean, composer: androidx.compose.runtime.m_2,
    ) {
        val call: @Composable () -> Unit = {
            (modifier as Modifier).galleroSystemBar(
                statusBarDarkIcons = !statusBarDark, navBarDarkIcons = !navigationBarDark,
                drawBehindNavigation = navigationBarShown, drawBehindStatus = statusBarShown,
            )
        }
        (call as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
    }

    /** Modifier.windowInsetsPadding with its defaults chosen by a bit mask, as its callers pass them. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun windowInsetsPadding(
        modifier: n1.q_2, addStatusBarPadding: Boolean, addNavigationBarPadding: Boolean,
        composer: androidx.compose.runtime.m_2, changed: Int, defaults: Int,
    ): Modifier {
        val call: @Composable () -> Modifier = {
            (modifier as Modifier).windowInsetsPadding(
                addStatusBarPadding || defaults and 1 != 0, addNavigationBarPadding || defaults and 2 != 0,
            )
        }
        return (call as (androidx.compose.runtime.Composer, Int) -> Modifier)(composer, 0)
    }

    /**
     * Returns padding values built from the system bar insets.
     * Top and bottom also depend on the current top bar configuration.
     *
     * @param addStatusBarPadding Whether to add padding for the status bar (top)
     * @param addNavigationBarPadding Whether to add padding for the navigation bar (bottom)
     * @param drawBehindNavigation Whether to add the start inset
     * @param drawBehindStatus Whether to add the end inset
     */
    @Composable
    fun rememberWindowInsets(
        addStatusBarPadding: Boolean = true,
        addNavigationBarPadding: Boolean = true,
        drawBehindNavigation: Boolean = true,
        drawBehindStatus: Boolean = true
    ): PaddingValues {
        val density = LocalDensity.current

        // systemBars covers both the status and navigation bars; all four sides come from this one
        // inset.
        val navBarInsets = WindowInsets.systemBars.asPaddingValues(density)
        val direction = LocalLayoutDirection.current

        // The top bar configuration can zero the top or bottom padding even when the caller asks
        // for it.
        val topBarConfiguration = TopBarComposables.LocalTopBarConfiguration.current

        // Passing true adds the start inset; passing false gives 0.
        val navPaddingStart =
            if (drawBehindNavigation) {
                navBarInsets.calculateStartPadding(direction)
            } else {
                0.dp
            }

        // Top padding needs both the caller flag and the configuration flag to be true.
        val navPaddingTop = if (addStatusBarPadding && topBarConfiguration.addStatusBarPadding) {
            navBarInsets.calculateTopPadding()
        } else {
            0.dp
        }

        // The end inset is gated by drawBehindStatus; passing true adds it.
        val navPaddingEnd =
            if (drawBehindStatus) {
                navBarInsets.calculateEndPadding(direction)
            } else {
                0.dp
            }

        val navPaddingBottom =
            if (addNavigationBarPadding && topBarConfiguration.addNavigationBarPadding) {
                navBarInsets.calculateBottomPadding()
            } else {
                0.dp
            }

        return PaddingValues(
            start = navPaddingStart,
            top = navPaddingTop,
            end = navPaddingEnd,
            bottom = navPaddingBottom
        )
    }

    /**
     * Modifier extension to add window insets padding.
     * Applies system bar insets as padding.
     *
     * @param addStatusBarPadding Whether to add padding for the status bar (top)
     * @param addNavigationBarPadding Whether to add padding for the navigation bar (bottom)
     */
    @Composable
    fun Modifier.windowInsetsPadding(
        addStatusBarPadding: Boolean = true,
        addNavigationBarPadding: Boolean = true,
        drawBehindNavigation: Boolean = true,
        drawBehindStatus: Boolean = true
    ): Modifier {
        val insets = rememberWindowInsets(
            addStatusBarPadding = addStatusBarPadding,
            addNavigationBarPadding = addNavigationBarPadding,
            drawBehindNavigation = drawBehindNavigation,
            drawBehindStatus = drawBehindStatus,
        )

        // Capture values
        val leftPadding = insets.calculateStartPadding(LocalLayoutDirection.current)
        // Start and end are resolved with the current layout direction and passed back as start
        // and end, so they stay on the same logical sides in RTL.
        val topPadding = insets.calculateTopPadding()
        val rightPadding = insets.calculateEndPadding(LocalLayoutDirection.current)
        val bottomPadding = insets.calculateBottomPadding()

        // The padding is appended after the existing chain, so it sits inside any earlier size or
        // background modifiers.
        return this
            .then(
                Modifier.padding(
                    start = leftPadding,
                    top = topPadding,
                    end = rightPadding,
                    bottom = bottomPadding
                )
            )
    }

    /**
     * Applies the system bar appearance directly to the system window once.
     * Nothing is applied in edit mode.
     *
     * @param statusBarColor Color for the status bar
     * @param navBarColor Color for the navigation bar
     * @param statusBarDarkIcons Whether status bar icons are dark (true) or light (false)
     * @param navBarDarkIcons Whether navigation bar icons are dark (true) or light (false)
     * @param drawBehindNavigation Whether content is drawn behind the navigation bar
     * @param drawBehindStatus Whether content is drawn behind the status bar
     */
    @Composable
    fun Modifier.galleroSystemBar(
        statusBarColor: Color = Color.Transparent,
        navBarColor: Color = Color.Transparent,
        statusBarDarkIcons: Boolean = true,
        navBarDarkIcons: Boolean = true,
        drawBehindNavigation: Boolean = false,
        drawBehindStatus: Boolean = true
    ) {
        val view = LocalView.current

        if (!view.isInEditMode) {
            // This runs once per entry into composition; nothing is undone when it leaves.
            LaunchedEffect(
                Unit,
                SystemBarsAppearanceEffect(
                    view,
                    navigationBarColor = navBarColor.value.toLong(),
                    statusBarColor = statusBarColor.value.toLong(),
                    isLightStatusBars = statusBarDarkIcons,
                    isLightNavigationBars = navBarDarkIcons,
                    showStatusBars = drawBehindStatus,
                    showNavigationBars = drawBehindNavigation,
                    completion = null
                ) as suspend CoroutineScope.() -> Unit
            )
        }
    }
}
