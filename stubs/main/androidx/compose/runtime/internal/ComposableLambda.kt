// Stand-in for Compose runtime's composable lambdas (Compose for Android is not served): a lambda that
// the Compose compiler plugin or the code wraps is its own restart scope. j1.d_2 is its
// obfuscated name.
@file:JvmName("ComposableLambdaKt")

package androidx.compose.runtime.internal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Stable

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class StabilityInferred(val parameters: Int)

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class FunctionKeyMeta(val key: Int, val startOffset: Int, val endOffset: Int)

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class FunctionKeyMetaClass(val file: String)

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class LiveLiteralFileInfo(val file: String)

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class LiveLiteralInfo(val key: String, val offset: Int)

@Stable
interface ComposableLambda :
    Function2<Composer, Int, Any?>,
    Function3<Any?, Composer, Int, Any?>,
    Function4<Any?, Any?, Composer, Int, Any?>,
    Function5<Any?, Any?, Any?, Composer, Int, Any?>,
    Function6<Any?, Any?, Any?, Any?, Composer, Int, Any?>,
    Function7<Any?, Any?, Any?, Any?, Any?, Composer, Int, Any?>,
    Function8<Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Any?>

fun composableLambda(composer: Composer, key: Int, tracked: Boolean, block: Any): ComposableLambda =
    rememberLambda(key, tracked, block, composer)

@Composable
fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any): ComposableLambda =
    rememberLambda(key, tracked, block, currentComposer)

/** rememberComposableLambda with the composer passed in. */
fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any, composer: Composer): ComposableLambda =
    rememberLambda(key, tracked, block, composer)

/** The lambda remembered at this place, with its block brought up to date. */
fun rememberLambda(key: Int, tracked: Boolean, block: Any, composer: Composer): ComposableLambda {
    composer.startReplaceGroup(key)
    var lambda = composer.rememberedValue()
    if (lambda === Composer.Empty || lambda !is j1.d_2) {
        lambda = j1.d_2(key, block, tracked)
        composer.updateRememberedValue(lambda)
    } else {
        lambda.update(block)
    }
    composer.endReplaceGroup()
    return lambda
}

fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableLambda = j1.d_2(key, block, tracked)

/**
 * arity is ignored here and the result is the same lambda type that rememberLambda gives, whereas
 * Compose's own composableLambdaN returns a ComposableLambdaN built for that arity.
 */
fun composableLambdaN(composer: Composer, key: Int, tracked: Boolean, arity: Int, block: Any): Any =
    rememberLambda(key, tracked, block, composer)

@Composable
fun rememberComposableLambdaN(key: Int, tracked: Boolean, arity: Int, block: Any): Any =
    rememberLambda(key, tracked, block, currentComposer)

fun composableLambdaNInstance(key: Int, tracked: Boolean, arity: Int, block: Any): Any = j1.d_2(key, block, tracked)
