package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.Field
import io.gallero.sdk.genericdocument.GenericDocument

/**
 * Wraps a required field or child looked up in a document; a missing one throws while the
 * document wrapper is built.
 */
internal fun Field?.asTextWrapper() = TextFieldWrapperFactory.create(this, this)

internal fun Field?.asFieldWrapper() = FieldWrapperFactory.create(this, this)

internal fun GenericDocument?.asMetadataWrapper() = MetadataFactory.create(this, this)
