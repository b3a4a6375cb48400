// Stand-in for Compose UI's Painter under the shrunk name that the code calls (Compose for
// Android is not served): the base type of androidx.compose.ui.graphics.painter.Painter.
package z1

abstract class c_2
