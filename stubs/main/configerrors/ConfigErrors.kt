// Stand-ins for Firebase Remote Config's errors (Firebase is not served): plain.
package configerrors

class RealtimeException(@JvmField val httpStatus: Int, message: String?, @JvmField val code: Int) : Exception(message)

class ThrottledException(message: String? = null) : Exception(message)
