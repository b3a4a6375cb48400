package app.errors

/**
 *
 * Raised when certain required fields are missing
 * @property [missingFields] the list of missing fields
 */
class MissingFieldsException(val missingFields: ArrayList<String>, message: String?, error: MissingFieldsException?) : WrapperException(message, error)
