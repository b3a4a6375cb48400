package io.gallero.sdk.exceptions

/** Thrown when a long operation is cancelled through its cancel callback. */
class OperationCancelledException(message: String = "Operation was cancelled") : RuntimeException(message)
