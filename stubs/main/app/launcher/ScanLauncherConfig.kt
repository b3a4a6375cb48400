// Stand-in for EmojiCompat's config under the name the code gives it (emoji2 is served as an
// AAR only).
package app.launcher

import android.content.Context

class ScanLauncherConfig(@JvmField val context: Context)
