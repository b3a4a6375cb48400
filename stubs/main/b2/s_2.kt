// Stand-in for Compose runtime-saveable's Saver under its obfuscated name (Compose for Android is not
// served): the save step turns a value into saveable parts, the restore step rebuilds it from them.
package b2

open class s_2(@JvmField val save: Function2<*, *, *>, @JvmField val restore: Function1<*, *>)
