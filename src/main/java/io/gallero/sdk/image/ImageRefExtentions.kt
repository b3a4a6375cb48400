/*
 * Treats an ImageRef as valid when its uniqueId is non-null; ifValid returns it only then.
 */
package io.gallero.sdk.image

val ImageRef.isValid: Boolean get() = (uniqueId != null)
val ImageRef.ifValid: ImageRef? get() = this.takeIf { it.isValid }
