// Stand-in for Compose runtime-saveable's SaveableStateHolderImpl under its obfuscated name (Compose for
// Android is not served): restored from the saved states of its keys.
package k1

class c_2(@JvmField val savedStates: Map<Any?, Any?>)
