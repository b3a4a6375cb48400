package io.gallero.sdk.exceptions.base

/** Thrown when the Gradle module that provides a feature is missing from the class path. */
open class GradleDependencyException(message: String) : RuntimeException(message)
