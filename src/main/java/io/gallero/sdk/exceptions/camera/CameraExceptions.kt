package io.gallero.sdk.exceptions.camera

/** A camera setting was given a value the camera cannot take. */
class CameraConfigurationException(message: String) : RuntimeException(message)

/** The camera's parameters could not be read or are invalid. */
class CameraParametersException(message: String) : RuntimeException(message)

/** An image could not be encoded or decoded; the failure type tells which. */
class CodecFailedException(message: String, val failureType: FailureType) : Exception(message) {
    enum class FailureType { ENCODE_FAILED, DECODE_FAILED }
}

/** A preview transformation was asked for a value it does not know. */
class CameraTransformationException(message: String) : RuntimeException(message)
