// Stand-in for Compose runtime's CompositionLocals (Compose for Android is not served): a provider group
// keeps the values it provides; a read looks for the nearest provider above it, else the default.
// f1_2 and C_2 are the obfuscated names of the static and dynamic kinds.
@file:JvmName("CompositionLocalKt")

package androidx.compose.runtime

@Stable
abstract class CompositionLocal<T> internal constructor(defaultFactory: () -> T) {
    private val defaultHolder = lazy(defaultFactory)
    internal val defaultValue: T get() = defaultHolder.value

    inline val current: T
        @ReadOnlyComposable @Composable get() = currentComposer.consume(this)
}

@Stable
abstract class ProvidableCompositionLocal<T> internal constructor(defaultFactory: () -> T) :
    CompositionLocal<T>(defaultFactory) {
    infix fun provides(value: T): ProvidedValue<T> = ProvidedValue(this, value, true)

    infix fun providesDefault(value: T): ProvidedValue<T> = ProvidedValue(this, value, false)

    /** The obfuscated name of provides. */
    fun a(value: T): ProvidedValue<T> = provides(value)
}

/** Obfuscated name of the dynamic CompositionLocal. */
open class C_2<T>(defaultFactory: () -> T) : ProvidableCompositionLocal<T>(defaultFactory)

/** Obfuscated name of the static CompositionLocal. */
open class f1_2<T>(defaultFactory: () -> T) : ProvidableCompositionLocal<T>(defaultFactory)

class DynamicProvidableCompositionLocal<T>(
    val policy: SnapshotMutationPolicy<T>,
    defaultFactory: () -> T,
) : C_2<T>(defaultFactory)

class StaticProvidableCompositionLocal<T>(defaultFactory: () -> T) : f1_2<T>(defaultFactory)

/** Obfuscated name of ProvidedValue (the code keeps it in androidx.appcompat.widget.t_2). */
open class ProvidedValue<T> internal constructor(
    val compositionLocal: CompositionLocal<T>,
    val value: T,
    val canOverride: Boolean,
) : androidx.appcompat.widget.t_2()

fun <T> compositionLocalOf(
    policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy(),
    defaultFactory: () -> T,
): ProvidableCompositionLocal<T> = DynamicProvidableCompositionLocal(policy, defaultFactory)

fun <T> staticCompositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> =
    StaticProvidableCompositionLocal(defaultFactory)

fun <T> compositionLocalWithComputedDefaultOf(defaultComputation: CompositionLocalAccessorScope.() -> T): ProvidableCompositionLocal<T> =
    StaticProvidableCompositionLocal { defaultComputation(EmptyAccessorScope) }

interface CompositionLocalAccessorScope {
    val <T> CompositionLocal<T>.currentValue: T
}

private object EmptyAccessorScope : CompositionLocalAccessorScope {
    override val <T> CompositionLocal<T>.currentValue: T get() = defaultValue
}

@Composable
fun CompositionLocalProvider(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) {
    currentComposer.startProviders(values)
    content()
    currentComposer.endProviders()
}

@Composable
fun CompositionLocalProvider(value: ProvidedValue<*>, content: @Composable () -> Unit) {
    currentComposer.startProvider(value)
    content()
    currentComposer.endProvider()
}

@Composable
fun CompositionLocalProvider(context: CompositionLocalContext, content: @Composable () -> Unit) {
    currentComposer.startProviders(context.values.toTypedArray())
    content()
    currentComposer.endProviders()
}

class CompositionLocalContext internal constructor(internal val values: List<ProvidedValue<*>>)
