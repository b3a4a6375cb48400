// Obfuscated holder of androidx.core's ContextCompat.getDrawable (androidx.core is served as an AAR
// only), as the code calls it.
package R5

import android.content.Context
import android.graphics.drawable.Drawable

object N7_2 {
    @JvmStatic
    fun b(context: Context, id: Int): Drawable? = context.getDrawable(id)
}
