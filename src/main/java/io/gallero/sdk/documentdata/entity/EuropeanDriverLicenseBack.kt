/*
 * Wraps a generic document tree for the back of a European driver license in typed accessors,
 * reading every field and child document eagerly at construction. The top-level wrapper reads the
 * Country and Restrictions text fields and two child documents, Categories and Metadata.
 * Categories in turn wraps one child per licence category, each a Category subclass that exposes
 * optional Restrictions, ValidFrom and ValidUntil fields. Type names are built by joining the
 * parent's normalized type and the child's type with dots, and required parts are dereferenced
 * with !!, so a tree missing any of them makes construction throw NullPointerException instead of
 * yielding a partial object.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * Data holder class describing the document data for [EuropeanDriverLicenseBack] document type.
 */
@Suppress("MemberVisibilityCanBePrivate")
class EuropeanDriverLicenseBack(document: GenericDocument) : GenericDocumentWrapper(document) {
    /**
     * The companion constants are compile-time strings, so other code can use them as type keys
     * without an instance.
     */
    companion object {
        const val DOCUMENT_TYPE = "EuropeanDriverLicenseBack"
        /**
         * At the root the normalized type equals the raw type, so it is the prefix from which
         * every nested normalized type in this file is built.
         */
        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }

    /**
     * Raw names passed to fieldByTypeName; they are the local field type names within this
     * document, with no prefix.
     */
    object FieldNames {
        const val COUNTRY = "Country"
        const val RESTRICTIONS = "Restrictions"
    }

    /**
     * Dot-joined qualified names; for example, COUNTRY resolves to
     * "EuropeanDriverLicenseBack.Country".
     */
    object NormalizedFieldNames {
        const val COUNTRY = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.COUNTRY}"
        const val RESTRICTIONS = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.RESTRICTIONS}"
    }

    /**
     * Country is required: if the lookup yields null, the !! throws and the whole wrapper fails to
     * construct.
     */
    val country: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.COUNTRY)!!)
    /**
     * Restrictions is optional and stays null when the field is absent, unlike country.
     */
    val restrictions: TextFieldWrapper? = document.fieldByTypeName(FieldNames.RESTRICTIONS)?.let { TextFieldWrapper(it) }

    /**
     * Both children are required and are built in declaration order after the text fields, so a
     * missing Categories child throws before Metadata is looked up.
     */
    val categories: Categories = Categories(document.childByDocumentType(Categories.DOCUMENT_TYPE)!!)
    /**
     * Metadata is located by the literal type string "Metadata" rather than through a constant.
     */
    val metadata: Metadata = Metadata(document.childByDocumentType("Metadata")!!)

    /**
     * Returns the raw type string, not the normalized one; each nested class overrides this with
     * its own constant.
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    /**
     * Groups the per-category children; of its 17 category properties only b1 is nullable, so the
     * other 16 must exist as child documents.
     */
    class Categories(document: GenericDocument) : GenericDocumentWrapper(document) {
        companion object {
            const val DOCUMENT_TYPE = "Categories"
            /**
             * Extends the root prefix, giving "EuropeanDriverLicenseBack.Categories".
             */
            const val DOCUMENT_NORMALIZED_TYPE = "${EuropeanDriverLicenseBack.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
        }

        /**
         * Each required category child is found by the nested class's DOCUMENT_TYPE and then
         * wrapped; if one is missing, !! throws NullPointerException and Categories is not built.
         */
        val a: CategoryA = CategoryA(document.childByDocumentType(CategoryA.DOCUMENT_TYPE)!!)
        val a1: CategoryA1 = CategoryA1(document.childByDocumentType(CategoryA1.DOCUMENT_TYPE)!!)
        val a2: CategoryA2 = CategoryA2(document.childByDocumentType(CategoryA2.DOCUMENT_TYPE)!!)
        val am: AM = AM(document.childByDocumentType(AM.DOCUMENT_TYPE)!!)
        val b: CategoryB = CategoryB(document.childByDocumentType(CategoryB.DOCUMENT_TYPE)!!)
        /**
         * B1 is the one optional category: an absent child leaves b1 null instead of throwing.
         */
        val b1: CategoryB1? = document.childByDocumentType(CategoryB1.DOCUMENT_TYPE)?.let { CategoryB1(it) }
        val be: BE = BE(document.childByDocumentType(BE.DOCUMENT_TYPE)!!)
        val c: CategoryC = CategoryC(document.childByDocumentType(CategoryC.DOCUMENT_TYPE)!!)
        val c1: CategoryC1 = CategoryC1(document.childByDocumentType(CategoryC1.DOCUMENT_TYPE)!!)
        val c1E: C1E = C1E(document.childByDocumentType(C1E.DOCUMENT_TYPE)!!)
        val ce: CE = CE(document.childByDocumentType(CE.DOCUMENT_TYPE)!!)
        val d: CategoryD = CategoryD(document.childByDocumentType(CategoryD.DOCUMENT_TYPE)!!)
        val d1: CategoryD1 = CategoryD1(document.childByDocumentType(CategoryD1.DOCUMENT_TYPE)!!)
        val d1E: D1E = D1E(document.childByDocumentType(D1E.DOCUMENT_TYPE)!!)
        val de: DE = DE(document.childByDocumentType(DE.DOCUMENT_TYPE)!!)
        val l: CategoryL = CategoryL(document.childByDocumentType(CategoryL.DOCUMENT_TYPE)!!)
        val t: CategoryT = CategoryT(document.childByDocumentType(CategoryT.DOCUMENT_TYPE)!!)

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE

        /**
         * Every category subclass has this same shape: it adds only its own type constant and
         * override, and it inherits the three optional fields from Category.
         */
        class CategoryA(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "A"
                /**
                 * For this class the value is "EuropeanDriverLicenseBack.Categories.A"; the other
                 * subclasses follow the same pattern with their own suffix.
                 */
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class CategoryA1(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "A1"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class CategoryA2(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "A2"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        /**
         * AM, BE, C1E, CE, D1E and DE lack the Category prefix in their class names but are built
         * and looked up exactly like the others.
         */
        class AM(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "AM"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class CategoryB(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "B"
                /**
                 * Traced through the chain, this gives "EuropeanDriverLicenseBack.Categories.B".
                 */
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        /**
         * B1's class is the same shape as the others; it is optional only because of how
         * Categories reads it.
         */
        class CategoryB1(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "B1"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class BE(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "BE"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class CategoryC(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "C"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class CategoryC1(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "C1"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class C1E(document: GenericDocument) : Category(document) {
            companion object {
                /**
                 * The lookup key "C1E" is the one Categories uses to fill its c1E property.
                 */
                const val DOCUMENT_TYPE = "C1E"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class CE(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "CE"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class CategoryD(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "D"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class CategoryD1(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "D1"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class D1E(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "D1E"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class DE(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "DE"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class CategoryL(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "L"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class CategoryT(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "T"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.${DOCUMENT_TYPE}"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }
    }

    /**
     * Base for all category wrappers; it is open so that the nested subclasses can each supply
     * their own requiredDocumentType while sharing the field extraction.
     */
    open class Category(document: GenericDocument) : GenericDocumentWrapper(document) {
        /**
         * Raw names are looked up inside each category's own child document, so the same names
         * serve every subclass.
         */
        object FieldNames {
            const val RESTRICTIONS = "Restrictions"
            const val VALID_FROM = "ValidFrom"
            const val VALID_UNTIL = "ValidUntil"
        }

        /**
         * These are fixed literals, not built from a category's normalized type, so every subclass
         * shares the same three strings; CategoryB and CategoryC both map validFrom to
         * "EuropeanDriverLicenseBack.Category.ValidFrom".
         */
        object NormalizedFieldNames {
            const val RESTRICTIONS = "EuropeanDriverLicenseBack.Category.Restrictions"
            const val VALID_FROM = "EuropeanDriverLicenseBack.Category.ValidFrom"
            const val VALID_UNTIL = "EuropeanDriverLicenseBack.Category.ValidUntil"
        }

        /**
         * All three fields are optional and are read from the category's own document at
         * construction; any absent field stays null and never throws.
         */
        val restrictions: TextFieldWrapper? = document.fieldByTypeName(FieldNames.RESTRICTIONS)?.let { TextFieldWrapper(it) }
        val validFrom: TextFieldWrapper? = document.fieldByTypeName(FieldNames.VALID_FROM)?.let { TextFieldWrapper(it) }
        /**
         * ValidFrom and ValidUntil are exposed only as text wrappers; no date parsing or range
         * check happens here.
         */
        val validUntil: TextFieldWrapper? = document.fieldByTypeName(FieldNames.VALID_UNTIL)?.let { TextFieldWrapper(it) }
    }
}
