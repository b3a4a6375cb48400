package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.GenericDocument

/**
 * Callers pass the same child lookup for both arguments, so one check decides.
 */
abstract class MetadataFactory {
    companion object {
        /** Throws a NullPointerException when [required] is null, otherwise wraps [document]. */
        @JvmStatic
        fun create(required: GenericDocument?, document: GenericDocument?): Metadata {
            required!!
            return Metadata(document!!)
        }
    }
}
