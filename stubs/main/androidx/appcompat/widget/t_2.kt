// Stand-in for Compose runtime's ProvidedValue under the obfuscated name that decompiled code uses
// (R8 moved it into this package).
package androidx.appcompat.widget

abstract class t_2
