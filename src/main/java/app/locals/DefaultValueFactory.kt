package app.locals

import app.camera.ui.EntryMapHolder

/** Default value of a composition local: kind 17 an empty EntryMapHolder (LocalPageBounds). */
class DefaultValueFactory(@JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any = EntryMapHolder()
}
