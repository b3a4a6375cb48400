// Stand-ins for the Facebook SDK's codeless event indexing (Facebook is not served): no device is shaken
// and nothing is indexed.
package com.facebook.appevents.codeless

import appsettings.CodelessSettings

object CodelessManager {
    @JvmStatic
    fun b(settings: CodelessSettings, applicationId: String) {}
}

class ViewIndexingTrigger {
    fun interface OnShakeListener {
        fun onShake()
    }
}
