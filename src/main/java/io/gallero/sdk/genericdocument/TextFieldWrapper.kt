package io.gallero.sdk.genericdocument

/**
 * Base class to represent a text field found inside the document.
 */
open class TextFieldWrapper(
     field: Field,
) : FieldWrapper(field) {

    /**
     * The OCR recognition result.
     */
    val value: OcrResult =
        field.value!!

    /**
     * The value's validation status.
     */
    val validationStatus: FieldValidationStatus =
        field.validationStatus

    /**
     * A flag that determines if the value passed any available validation.
     * Null is returned if the validation status is NONE or IGNORED.
     */
    val isValid: Boolean? =
        if (field.validationStatus == FieldValidationStatus.NONE || field.validationStatus == FieldValidationStatus.IGNORED) null
        else field.validationStatus == FieldValidationStatus.VALID ||
                field.validationStatus == FieldValidationStatus.INFERRED ||
                field.validationStatus == FieldValidationStatus.CONFIRMED
}
