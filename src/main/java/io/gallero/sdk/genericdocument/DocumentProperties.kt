package io.gallero.sdk.genericdocument

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A class holding the properties of a GenericDocument
 */
@Parcelize
data class DocumentProperties(val defaultDisplayText: String) : Parcelable
