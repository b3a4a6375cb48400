// Stand-in for Compose runtime's ProvidedValue under the shrunk name that the code calls
// (R8 moved it into this package).
package androidx.appcompat.widget

abstract class t_2
