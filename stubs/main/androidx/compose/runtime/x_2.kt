// Stand-in for Compose runtime's ControlledComposition under its obfuscated name (Compose for Android is
// not served): z is recordWriteOf, which the recomposer calls for each value written before a recompose.
package androidx.compose.runtime

interface x_2 {
    fun z(value: Any?)
}
