// Stand-in for Compose runtime's DisposableEffectScope under the name the back-handler effect
// gives it (Compose for Android is not served): the runtime stand-in's scope.
package app.compose.effect

typealias EffectScope = androidx.compose.runtime.DisposableEffectScope
