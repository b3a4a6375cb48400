// Stand-in for kotlinx.serialization's SerializationException, under the name app/errors'
// MissingFieldsException and UnknownFieldException extend.
package app.errors

open class WrapperException : IllegalArgumentException {
    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
