// Stand-ins for the Facebook SDK's on-device models (Facebook is not served): no model is loaded.
package com.facebook.appevents.ml

import java.io.File

class Model

class ModelManager {
    class TaskHandler {
        object Companion {
            @JvmStatic
            fun a(handler: TaskHandler, model: Model, file: File) {}
        }
    }
}
