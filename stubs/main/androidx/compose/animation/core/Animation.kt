// Stand-in for Compose animation-core (Compose for Android is not served). No frames are rendered, so
// an animated value goes straight to its target; specs are kept as values.
@file:JvmName("AnimateAsStateKt")

package androidx.compose.animation.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

fun interface Easing {
    fun transform(fraction: Float): Float
}

val LinearEasing: Easing = Easing { it }
val FastOutSlowInEasing: Easing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)
val LinearOutSlowInEasing: Easing = CubicBezierEasing(0f, 0f, 0.2f, 1f)
val FastOutLinearInEasing: Easing = CubicBezierEasing(0.4f, 0f, 1f, 1f)

@Immutable
class CubicBezierEasing(val a: Float, val b: Float, val c: Float, val d: Float) : Easing {
    override fun transform(fraction: Float): Float {
        // Solves x(t) = fraction by bisection, then gives y(t).
        var lo = 0f
        var hi = 1f
        var t = fraction
        repeat(24) {
            val x = bezier(a, c, t)
            if (x < fraction) lo = t else hi = t
            t = (lo + hi) / 2f
        }
        return bezier(b, d, t)
    }

    private fun bezier(p1: Float, p2: Float, t: Float): Float {
        val u = 1 - t
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t
    }
}

interface AnimationSpec<T>

interface FiniteAnimationSpec<T> : AnimationSpec<T>

interface DurationBasedAnimationSpec<T> : FiniteAnimationSpec<T>

@Immutable
class TweenSpec<T>(val durationMillis: Int = DefaultDurationMillis, val delay: Int = 0, val easing: Easing = FastOutSlowInEasing) :
    DurationBasedAnimationSpec<T>

@Immutable
class SpringSpec<T>(val dampingRatio: Float = Spring.DampingRatioNoBouncy, val stiffness: Float = Spring.StiffnessMedium, val visibilityThreshold: T? = null) :
    FiniteAnimationSpec<T>

@Immutable
class KeyframesSpec<T>(val durationMillis: Int) : DurationBasedAnimationSpec<T> {
    class KeyframesSpecConfig<T> {
        var durationMillis: Int = DefaultDurationMillis
        var delayMillis: Int = 0
        /**
         * Returns the value and records nothing, so keyframes keeps only durationMillis and drops
         * every keyframe and delayMillis; Compose stores each one.
         */
        infix fun T.at(timeStamp: Int): Any = this as Any
    }
}

class InfiniteRepeatableSpec<T>(val animation: DurationBasedAnimationSpec<T>, val repeatMode: RepeatMode = RepeatMode.Restart) : AnimationSpec<T>

class RepeatableSpec<T>(val iterations: Int, val animation: DurationBasedAnimationSpec<T>, val repeatMode: RepeatMode = RepeatMode.Restart) :
    FiniteAnimationSpec<T>

class SnapSpec<T>(val delay: Int = 0) : DurationBasedAnimationSpec<T>

enum class RepeatMode { Restart, Reverse }

const val DefaultDurationMillis: Int = 300

object Spring {
    const val StiffnessHigh = 10_000f
    const val StiffnessMedium = 1500f
    const val StiffnessMediumLow = 400f
    const val StiffnessLow = 200f
    const val StiffnessVeryLow = 50f
    const val DampingRatioHighBouncy = 0.2f
    const val DampingRatioMediumBouncy = 0.5f
    const val DampingRatioLowBouncy = 0.75f
    const val DampingRatioNoBouncy = 1f
}

fun <T> tween(durationMillis: Int = DefaultDurationMillis, delayMillis: Int = 0, easing: Easing = FastOutSlowInEasing): TweenSpec<T> =
    TweenSpec(durationMillis, delayMillis, easing)

fun <T> spring(dampingRatio: Float = Spring.DampingRatioNoBouncy, stiffness: Float = Spring.StiffnessMedium, visibilityThreshold: T? = null): SpringSpec<T> =
    SpringSpec(dampingRatio, stiffness, visibilityThreshold)

fun <T> snap(delayMillis: Int = 0): SnapSpec<T> = SnapSpec(delayMillis)

fun <T> keyframes(init: KeyframesSpec.KeyframesSpecConfig<T>.() -> Unit): KeyframesSpec<T> =
    KeyframesSpec(KeyframesSpec.KeyframesSpecConfig<T>().apply(init).durationMillis)

fun <T> infiniteRepeatable(animation: DurationBasedAnimationSpec<T>, repeatMode: RepeatMode = RepeatMode.Restart): InfiniteRepeatableSpec<T> =
    InfiniteRepeatableSpec(animation, repeatMode)

fun <T> repeatable(iterations: Int, animation: DurationBasedAnimationSpec<T>, repeatMode: RepeatMode = RepeatMode.Restart): RepeatableSpec<T> =
    RepeatableSpec(iterations, animation, repeatMode)

/** What an animation reports when it ends. */
class AnimationResult<T, V>(val endState: AnimationState<T, V>, val endReason: AnimationEndReason)

class AnimationState<T, V>(val value: T)

enum class AnimationEndReason { BoundReached, Finished }

class AnimationVector1D(val value: Float)

class TwoWayConverter<T, V>(val convertToVector: (T) -> V, val convertFromVector: (V) -> T)

val Float.Companion.VectorConverter: TwoWayConverter<Float, AnimationVector1D>
    get() = TwoWayConverter({ AnimationVector1D(it) }, { it.value })

/**
 * A value that animates to targets. Without frames it jumps to each target at once; its state is
 * observable, so readers recompose.
 */
class Animatable<T, V>(initialValue: T, val typeConverter: TwoWayConverter<T, V>? = null, val visibilityThreshold: T? = null, val label: String = "Animatable") : F0.e_2 {
    private val state = mutableStateOf(initialValue)
    private val target = mutableStateOf(initialValue)
    val value: T get() = state.value
    val targetValue: T get() = target.value
    val isRunning: Boolean get() = false
    var lowerBound: T? = null
        private set
    var upperBound: T? = null
        private set

    fun asState(): State<T> = state

    suspend fun animateTo(
        targetValue: T,
        animationSpec: AnimationSpec<T> = spring(),
        initialVelocity: T? = null,
        block: (Animatable<T, V>.() -> Unit)? = null,
    ): AnimationResult<T, V> {
        // Jumps to the target and runs block once afterwards, ignoring the spec and velocity;
        // Compose runs block on every frame.
        snapTo(targetValue)
        block?.invoke(this)
        return AnimationResult(AnimationState(value), AnimationEndReason.Finished)
    }

    // Leaves the value where it is, unlike Compose, which moves it by the decay from
    // initialVelocity.
    suspend fun animateDecay(initialVelocity: T, animationSpec: Any?, block: (Animatable<T, V>.() -> Unit)? = null): AnimationResult<T, V> =
        AnimationResult(AnimationState(value), AnimationEndReason.Finished)

    suspend fun snapTo(targetValue: T) {
        target.value = targetValue
        state.value = targetValue
    }

    suspend fun stop() {}

    // Bounds are only stored; Compose also clamps the current value to them, which this stub never
    // does.
    fun updateBounds(lowerBound: T? = this.lowerBound, upperBound: T? = this.upperBound) {
        this.lowerBound = lowerBound
        this.upperBound = upperBound
    }
}

fun Animatable(initialValue: Float, visibilityThreshold: Float = 0.01f): Animatable<Float, AnimationVector1D> =
    Animatable(initialValue, Float.VectorConverter, visibilityThreshold)

@Composable
fun animateFloatAsState(
    targetValue: Float,
    animationSpec: AnimationSpec<Float> = spring(),
    visibilityThreshold: Float = 0.01f,
    label: String = "FloatAnimation",
    finishedListener: ((Float) -> Unit)? = null,
): State<Float> = animateValueAsState(targetValue, finishedListener)

@Composable
fun animateDpAsState(targetValue: Dp, animationSpec: AnimationSpec<Dp> = spring(), label: String = "DpAnimation", finishedListener: ((Dp) -> Unit)? = null): State<Dp> =
    animateValueAsState(targetValue, finishedListener)

@Composable
fun animateIntAsState(targetValue: Int, animationSpec: AnimationSpec<Int> = spring(), label: String = "IntAnimation", finishedListener: ((Int) -> Unit)? = null): State<Int> =
    animateValueAsState(targetValue, finishedListener)

@Composable
fun animateOffsetAsState(targetValue: Offset, animationSpec: AnimationSpec<Offset> = spring(), label: String = "OffsetAnimation", finishedListener: ((Offset) -> Unit)? = null): State<Offset> =
    animateValueAsState(targetValue, finishedListener)

@Composable
fun animateIntOffsetAsState(targetValue: IntOffset, animationSpec: AnimationSpec<IntOffset> = spring(), label: String = "IntOffsetAnimation", finishedListener: ((IntOffset) -> Unit)? = null): State<IntOffset> =
    animateValueAsState(targetValue, finishedListener)

@Composable
fun animateIntSizeAsState(targetValue: IntSize, animationSpec: AnimationSpec<IntSize> = spring(), label: String = "IntSizeAnimation", finishedListener: ((IntSize) -> Unit)? = null): State<IntSize> =
    animateValueAsState(targetValue, finishedListener)

/** The value is the target at once; the finished listener runs when the target changes. */
@Composable
fun <T> animateValueAsState(targetValue: T, finishedListener: ((T) -> Unit)? = null): State<T> {
    val state = remember { mutableStateOf(targetValue) }
    // The listener runs right after the composition that sees a new target, since no animation
    // runs; Compose calls it when the animation ends.
    if (state.value != targetValue) {
        state.value = targetValue
        androidx.compose.runtime.SideEffect { finishedListener?.invoke(targetValue) }
    }
    return state
}

class InfiniteTransition internal constructor(val label: String)

@Composable
fun rememberInfiniteTransition(label: String = "InfiniteTransition"): InfiniteTransition = remember { InfiniteTransition(label) }

/** An infinite animation stays at its start value: no frames pass. */
@Composable
fun InfiniteTransition.animateFloat(initialValue: Float, targetValue: Float, animationSpec: InfiniteRepeatableSpec<Float>, label: String = "FloatAnimation"): State<Float> =
    remember { mutableStateOf(initialValue) }

/**
 * Stays at initialValue like animateFloat above; Compose cycles between the two values.
 */
@Composable
fun InfiniteTransition.animateColor(initialValue: Color, targetValue: Color, animationSpec: InfiniteRepeatableSpec<Color>, label: String = "ColorAnimation"): State<Color> =
    remember { mutableStateOf(initialValue) }

/** A transition between states; without frames it is always at its target. */
class Transition<S> internal constructor(private val state: MutableState<S>, val label: String?) : F0.A0_2(state) {
    val currentState: S get() = state.value
    val targetState: S get() = state.value
    val isRunning: Boolean get() = false

    class Segment<S>(val initialState: S, val targetState: S) {
        infix fun S.isTransitioningTo(targetState: S): Boolean = this == initialState && targetState == this@Segment.targetState
    }
}

@Composable
fun <T> updateTransition(targetState: T, label: String? = null): Transition<T> {
    val state = remember { mutableStateOf(targetState) }
    state.value = targetState
    return remember { Transition(state, label) }
}

@Composable
inline fun <S> Transition<S>.animateFloat(
    noinline transitionSpec: @Composable Transition.Segment<S>.() -> FiniteAnimationSpec<Float> = { spring() },
    label: String = "FloatAnimation",
    targetValueByState: @Composable (state: S) -> Float,
): State<Float> {
    // transitionSpec is never called and the value is taken from the target state, whereas Compose
    // animates from the current state's value.
    val value = targetValueByState(targetState)
    return remember { mutableStateOf(value) }.apply { this.value = value }
}

@Composable
inline fun <S> Transition<S>.animateDp(
    noinline transitionSpec: @Composable Transition.Segment<S>.() -> FiniteAnimationSpec<Dp> = { spring() },
    label: String = "DpAnimation",
    targetValueByState: @Composable (state: S) -> Dp,
): State<Dp> {
    val value = targetValueByState(targetState)
    return remember { mutableStateOf(value) }.apply { this.value = value }
}

class MutableTransitionState<S>(initialState: S) {
    /**
     * currentState and targetState share this one state, so setting the target moves the current
     * state at once and isIdle stays true; in Compose the current state follows only when the
     * transition finishes.
     */
    private val current = mutableStateOf(initialState)
    var currentState: S
        get() = current.value
        internal set(value) {
            current.value = value
        }
    var targetState: S
        get() = current.value
        set(value) {
            current.value = value
        }
    val isIdle: Boolean get() = true
}

suspend fun animate(
    initialValue: Float,
    targetValue: Float,
    initialVelocity: Float = 0f,
    animationSpec: AnimationSpec<Float> = spring(),
    block: (value: Float, velocity: Float) -> Unit,
) {
    // Calls block once with the target and zero velocity; Compose calls it on each frame, starting
    // from initialValue.
    block(targetValue, 0f)
}
