package app.inject

/** The name some providers take their dispatchers under; it is an [InstanceProvider] of anything. */
typealias LazyProvider = InstanceProvider<Any>
