package io.gallero.sdk.exceptions.camera

/** A camera setting was given a value the camera cannot take. */
class CameraConfigurationException(message: String) : RuntimeException(message)

/** The camera's parameters could not be read or are invalid. */
class CameraParametersException(message: String) : RuntimeException(message)

/** A preview transformation was asked for a value it does not know. */
class CameraTransformationException(message: String) : RuntimeException(message)
