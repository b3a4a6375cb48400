/*
 * Small helpers over Compose runtime internals. The main one keeps a ComposableLambda in the
 * composer's remembered-value slot and swaps its block in place on later calls. The others compute
 * a shift amount, compare scopes, and call a composable function directly with the composer.
 */
package app.compose.state

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.t0_2
import model.ReviewItemData

internal val EMPTY_STACK_TRACE = emptyArray<StackTraceElement>()

internal val EMPTY_SLOT_TABLE = TakePictureCallback(0, LongArray(0), arrayOf())

internal fun shiftLeftScaled(value: Int, slot: Int): Int {
    // The shift is 3 per digit of slot mod 10, plus 1. Slot 2 or 12 gives 7, so a value of 1
    // becomes 128. Slots 0 to 9 give shifts from 1 to 28, all within Int's 32 bits.
    return value shl (slot % 10 * 3 + 1)
}

internal fun currentThreadId(): Long = Thread.currentThread().id

internal fun invokeComposableLambdaFunction(orig: ComposerImpl, block: Function2<Composer, Int, Unit>) =
    block(orig, 1)

/**
 * The checks short-circuit from left to right, so b() and c are only read when currentScope is
 * non-null.
 */
internal fun canReuseScope(currentScope: t0_2?, item: t0_2): Boolean =
    currentScope == null
            || !currentScope.b()
            || currentScope == item
            || currentScope.c == item.c

internal fun rememberValueHolderComposableLambda(
    key: Int,
    block: ReviewItemData,
    composer: Composer,
): ComposableLambda {
    val composerImpl = composer as ComposerImpl
    // Composer.Empty means nothing is stored yet, so the first composition builds the lambda and
    // stores it for later compositions.
    var remembered = composerImpl.rememberedValue()
    if (remembered === Composer.Empty) {
        remembered = ComposableLambda(key, block, true)
        composerImpl.updateRememberedValue(remembered)
    }
    val composableLambda = remembered as ComposableLambda
    // A lambda created just above already holds block, so this branch runs only on a later call
    // that passes a different block.
    if (composableLambda.block != block) {
        // This is captured before the swap because a previously null block skips the invalidation
        // below.
        val oldBlockNull = composableLambda.block == null
        composableLambda.block = block
        // A replaced block invalidates every scope that tracked the old one.
        if (!oldBlockNull && composableLambda.tracked) {
            val scope = composableLambda.scope
            if (scope != null) {
                scope.a?.r(scope, null)
                composableLambda.scope = null
            }
            val scopes = composableLambda.scopes
            if (scopes != null) {
                for (index in 0 until scopes.size) {
                    val item = scopes[index]
                    item.a?.r(item, null)
                }
                scopes.clear()
            }
        }
    }
    return composableLambda
}
