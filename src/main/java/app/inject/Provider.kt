package app.inject

/** The name some providers are declared under; it is the same as an [InstanceProvider] of anything. */
typealias Provider = InstanceProvider<Any>
