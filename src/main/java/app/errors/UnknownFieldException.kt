package app.errors

import util.ToJsonHelper

/**
 * Raised when a field receive an invalid key
 */
open class UnknownFieldException : WrapperException {

    constructor(message: String) : super(message)

    /**
     * Builds the message from the unknown field's index and a fixed prefix.
     */
    constructor(index: Int) : super(ToJsonHelper.formatMessage(index, "An unknown field for index "))

    constructor(message: String?, code: Int) : super(message)
}
