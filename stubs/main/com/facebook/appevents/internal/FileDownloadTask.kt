// Stand-in for the Facebook SDK's file download task (Facebook is not served): plain.
package com.facebook.appevents.internal

import java.io.File

class FileDownloadTask {
    fun interface Callback {
        fun onComplete(file: File)
    }
}
