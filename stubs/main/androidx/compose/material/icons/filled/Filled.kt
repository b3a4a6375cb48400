// Stand-in for Compose Material's filled icons (Compose for Android is not served).
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * These vectors have no paths, unlike Compose Material's icons, which draw their shapes.
 */
val Icons.Filled.Add: ImageVector get() = materialIcon("Filled.Add")
val Icons.Filled.Clear: ImageVector get() = materialIcon("Filled.Clear")
val Icons.Filled.Remove: ImageVector get() = materialIcon("Filled.Remove")
val Icons.Filled.Close: ImageVector get() = materialIcon("Filled.Close")
val Icons.Filled.Check: ImageVector get() = materialIcon("Filled.Check")
val Icons.Filled.MoreVert: ImageVector get() = materialIcon("Filled.MoreVert")
val Icons.Filled.Info: ImageVector get() = materialIcon("Filled.Info")
val Icons.Default.Add: ImageVector get() = materialIcon("Filled.Add")
val Icons.Default.Clear: ImageVector get() = materialIcon("Filled.Clear")
val Icons.Default.Remove: ImageVector get() = materialIcon("Filled.Remove")
