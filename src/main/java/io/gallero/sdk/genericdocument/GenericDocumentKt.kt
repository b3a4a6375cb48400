@file:JvmName("GenericDocumentKt")

package io.gallero.sdk.genericdocument

/**
 * Returns the first field whose type name equals [name], or else the first field whose common type name equals [name].
 */
fun GenericDocument.fieldByTypeName(name: String): Field? {
    // Exact type-name matches win over commonType matches, even when the commonType match comes
    // earlier in the list.
    return fields.firstOrNull { it.type.name == name } ?: fields.firstOrNull { it.type.commonType?.name == name }
}

/**
 * Returns all fields whose type name equals [name].
 */
fun GenericDocument.fieldsByTypeName(name: String): List<Field> {
    // Unlike fieldByTypeName, commonType is not considered here.
    return fields.filter { it.type.name == name }
}

/**
 * Returns the first child document whose type name equals [name], or null if there is none.
 */
fun GenericDocument.childByDocumentType(name: String): GenericDocument? {
    return children.firstOrNull { it.type.name == name }
}

/**
 * Returns all child documents whose type name equals [name].
 */
fun GenericDocument.childrenByDocumentType(name: String): List<GenericDocument> {
    return children.filter { it.type.name == name }
}

/**
 * The same look-ups in the form that takes the document as the first argument.
 */
@JvmName("fieldByTypeNameIn")
fun fieldByTypeName(document: GenericDocument, name: String): Field? = document.fieldByTypeName(name)

@JvmName("fieldsByTypeNameIn")
fun fieldsByTypeName(document: GenericDocument, name: String): List<Field> = document.fieldsByTypeName(name)

@JvmName("childByDocumentTypeIn")
fun childByDocumentType(document: GenericDocument, name: String): GenericDocument? = document.childByDocumentType(name)

@JvmName("childrenByDocumentTypeIn")
fun childrenByDocumentType(document: GenericDocument, name: String): List<GenericDocument> = document.childrenByDocumentType(name)
