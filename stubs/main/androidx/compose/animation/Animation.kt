// Stand-in for Compose animation (Compose for Android is not served): visibility and content changes
// show their end state at once; transitions are values.
@file:JvmName("AnimatedVisibilityKt")

package androidx.compose.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

@Immutable
sealed class EnterTransition {
    /**
     * Keeps only the right-hand transition, whereas Compose combines both sides into one
     * transition.
     */
    operator fun plus(enter: EnterTransition): EnterTransition = enter

    companion object {
        val None: EnterTransition = EnterTransitionImpl
    }
}

private object EnterTransitionImpl : EnterTransition()

@Immutable
sealed class ExitTransition {
    operator fun plus(exit: ExitTransition): ExitTransition = exit

    companion object {
        val None: ExitTransition = ExitTransitionImpl
    }
}

private object ExitTransitionImpl : ExitTransition()

/**
 * Each enter and exit builder here ignores its arguments and returns None; the Compose versions
 * return transitions that animate alpha, offset, size or scale.
 */
fun fadeIn(animationSpec: FiniteAnimationSpec<Float> = spring(), initialAlpha: Float = 0f): EnterTransition = EnterTransition.None
fun fadeOut(animationSpec: FiniteAnimationSpec<Float> = spring(), targetAlpha: Float = 0f): ExitTransition = ExitTransition.None
fun slideInVertically(animationSpec: FiniteAnimationSpec<IntOffset> = spring(), initialOffsetY: (fullHeight: Int) -> Int = { -it / 2 }): EnterTransition = EnterTransition.None
fun slideOutVertically(animationSpec: FiniteAnimationSpec<IntOffset> = spring(), targetOffsetY: (fullHeight: Int) -> Int = { -it / 2 }): ExitTransition = ExitTransition.None
fun slideInHorizontally(animationSpec: FiniteAnimationSpec<IntOffset> = spring(), initialOffsetX: (fullWidth: Int) -> Int = { -it / 2 }): EnterTransition = EnterTransition.None
fun slideOutHorizontally(animationSpec: FiniteAnimationSpec<IntOffset> = spring(), targetOffsetX: (fullWidth: Int) -> Int = { -it / 2 }): ExitTransition = ExitTransition.None
fun expandVertically(animationSpec: FiniteAnimationSpec<IntSize> = spring(), expandFrom: Alignment.Vertical = Alignment.Bottom): EnterTransition = EnterTransition.None
fun shrinkVertically(animationSpec: FiniteAnimationSpec<IntSize> = spring(), shrinkTowards: Alignment.Vertical = Alignment.Bottom): ExitTransition = ExitTransition.None
fun scaleIn(animationSpec: FiniteAnimationSpec<Float> = spring(), initialScale: Float = 0f): EnterTransition = EnterTransition.None
fun scaleOut(animationSpec: FiniteAnimationSpec<Float> = spring(), targetScale: Float = 0f): ExitTransition = ExitTransition.None

interface AnimatedVisibilityScope : E0.A_2 {
    /**
     * Null here; in Compose this transition is non-null and drives the enter and exit animations.
     */
    val transition: Transition<EnterExitState>? get() = null
}

enum class EnterExitState { PreEnter, Visible, PostExit }

private object AnimatedVisibilityScopeImpl : AnimatedVisibilityScope, AnimatedContentScope

@Composable
fun AnimatedVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    label: String = "AnimatedVisibility",
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // Content leaves at once when visible turns false; Compose keeps it composed until the exit
    // animation ends.
    if (visible) Box(modifier) { AnimatedVisibilityScopeImpl.content() }
}

@Composable
fun ColumnScope.AnimatedVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    label: String = "AnimatedVisibility",
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    if (visible) Box(modifier) { AnimatedVisibilityScopeImpl.content() }
}

@Composable
fun RowScope.AnimatedVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    label: String = "AnimatedVisibility",
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    if (visible) Box(modifier) { AnimatedVisibilityScopeImpl.content() }
}

@Composable
fun AnimatedVisibility(
    visibleState: MutableTransitionState<Boolean>,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    label: String = "AnimatedVisibility",
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    if (visibleState.targetState) Box(modifier) { AnimatedVisibilityScopeImpl.content() }
}

interface AnimatedContentScope : AnimatedVisibilityScope

class ContentTransform(val targetContentEnter: EnterTransition, val initialContentExit: ExitTransition) {
    fun using(sizeTransform: SizeTransform?): ContentTransform = this
}

class SizeTransform

fun SizeTransform(clip: Boolean = true, sizeAnimationSpec: ((IntSize, IntSize) -> FiniteAnimationSpec<IntSize>)? = null): SizeTransform = SizeTransform()

infix fun EnterTransition.togetherWith(exit: ExitTransition): ContentTransform = ContentTransform(this, exit)
infix fun EnterTransition.with(exit: ExitTransition): ContentTransform = ContentTransform(this, exit)

interface AnimatedContentTransitionScope<S> {
    val initialState: S
    val targetState: S

    @JvmInline
    value class SlideDirection internal constructor(private val value: Int) {
        companion object {
            val Left = SlideDirection(0)
            val Right = SlideDirection(1)
            val Up = SlideDirection(2)
            val Down = SlideDirection(3)
            val Start = SlideDirection(4)
            val End = SlideDirection(5)
        }
    }

    fun slideIntoContainer(towards: SlideDirection, animationSpec: FiniteAnimationSpec<IntOffset> = spring(), initialOffset: (offsetForFullSlide: Int) -> Int = { it }): EnterTransition = EnterTransition.None

    fun slideOutOfContainer(towards: SlideDirection, animationSpec: FiniteAnimationSpec<IntOffset> = spring(), targetOffset: (offsetForFullSlide: Int) -> Int = { it }): ExitTransition = ExitTransition.None
}

/** Shows the content for the target state, in a group keyed by it. */
@Suppress("UNCHECKED_CAST")
@Composable
fun <S> AnimatedContent(
    targetState: S,
    modifier: Modifier = Modifier,
    transitionSpec: AnimatedContentTransitionScope<S>.() -> ContentTransform = { fadeIn() togetherWith fadeOut() },
    contentAlignment: Alignment = Alignment.TopStart,
    label: String = "AnimatedContent",
    contentKey: (targetState: S) -> Any? = { it },
    content: @Composable AnimatedContentScope.(targetState: S) -> Unit,
) {
    Box(modifier) {
        val composer = currentComposer
        // Only the target state's content is composed, and transitionSpec and contentAlignment go
        // unused; Compose also composes the outgoing content while it animates out.
        composer.startMovableGroup(0x5a1e, contentKey(targetState))
        (content as (AnimatedContentScope, S, Composer, Int) -> Unit).invoke(AnimatedVisibilityScopeImpl, targetState, composer, 0)
        composer.endMovableGroup()
    }
}

/**
 * Returns the modifier unchanged, so size changes jump instead of animating as they do in Compose.
 */
fun Modifier.animateContentSize(animationSpec: FiniteAnimationSpec<IntSize> = spring(), finishedListener: ((IntSize, IntSize) -> Unit)? = null): Modifier = this

@Composable
fun animateColorAsState(
    targetValue: androidx.compose.ui.graphics.Color,
    animationSpec: androidx.compose.animation.core.AnimationSpec<androidx.compose.ui.graphics.Color> = spring(),
    label: String = "ColorAnimation",
    finishedListener: ((androidx.compose.ui.graphics.Color) -> Unit)? = null,
): androidx.compose.runtime.State<androidx.compose.ui.graphics.Color> =
    androidx.compose.animation.core.animateValueAsState(targetValue, finishedListener)
