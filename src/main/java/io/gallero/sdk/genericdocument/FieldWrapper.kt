/*
 * Reads the given Field's type and image once at construction and exposes them as properties.
 */
package io.gallero.sdk.genericdocument

import io.gallero.sdk.image.ImageRef

public open class FieldWrapper(
    field: Field
) {
  public val type: FieldType = field.type
  public val image: ImageRef? = field.image
}
