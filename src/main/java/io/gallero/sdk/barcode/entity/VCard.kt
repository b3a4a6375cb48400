/*
 * Wraps a generic document tree holding vCard data in typed, read-only accessors. Building a VCard
 * walks the wrapped document once. Each property looks up child documents by a fixed type-name
 * string and wraps each match in a nested Entry subclass, so all lookups, and any failures, happen
 * in the constructor rather than on later reads. Each Entry in turn pulls its RawValue,
 * TypeModifier and Value fields out of its own child document as TextFieldWrapper objects. Every
 * wrapper class except Entry pairs a DOCUMENT_TYPE string with a DOCUMENT_NORMALIZED_TYPE string
 * and returns the former from requiredDocumentType.
 */
package io.gallero.sdk.barcode.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.childrenByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName
import io.gallero.sdk.genericdocument.fieldsByTypeName

/**
 * Property initializers run top to bottom while the object is built, so the required Version
 * lookup on the first property is evaluated before any other child is read. An exception from any
 * property, or from any Entry built for it, aborts the whole construction, and no partial VCard is
 * returned.
 */
class VCard(document: GenericDocument) : GenericDocumentWrapper(document) {
    /**
     * DOCUMENT_TYPE is the plain type name, while DOCUMENT_NORMALIZED_TYPE is the root of the
     * dotted names the nested classes use, such as VCard.Agent and VCard.Entry.RawValue.
     */
    companion object {
        const val DOCUMENT_TYPE = "VCard"
        const val DOCUMENT_NORMALIZED_TYPE = "VCard"
    }

    /**
     * This is the only required child: the !! throws NullPointerException when childByDocumentType
     * finds no Version child, so a document without one cannot be wrapped at all. The literal must
     * stay equal to Version.DOCUMENT_TYPE. The constructor uses string literals rather than the
     * nested constants, so changing one side without the other makes the lookup miss.
     */
    val version: Version = document.childByDocumentType("Version")!!.let { Version(it) }
    /**
     * Repeatable properties map every child returned by childrenByDocumentType to its wrapper,
     * keeping that order. map builds a new list once here, so children added to the document
     * afterwards do not appear in it.
     */
    val sources: List<Source> = document.childrenByDocumentType("Source").map { Source(it) }
    /**
     * Single-valued properties use the nullable lookup with ?.let, so a missing child leaves the
     * property null instead of failing; only version uses !!.
     */
    val kind: Kind? = document.childByDocumentType("Kind")?.let { Kind(it) }
    val xmls: List<XML> = document.childrenByDocumentType("XML").map { XML(it) }
    val name: Name? = document.childByDocumentType("Name")?.let { Name(it) }
    val formattedName: FormattedName? = document.childByDocumentType("FormattedName")?.let { FormattedName(it) }
    val nicknames: List<Nickname> = document.childrenByDocumentType("Nickname").map { Nickname(it) }
    val birthday: Birthday? = document.childByDocumentType("Birthday")?.let { Birthday(it) }
    val anniversary: Anniversary? = document.childByDocumentType("Anniversary")?.let { Anniversary(it) }
    val gender: Gender? = document.childByDocumentType("Gender")?.let { Gender(it) }
    val deliveryAddresses: List<DeliveryAddress> = document.childrenByDocumentType("DeliveryAddress").map { DeliveryAddress(it) }
    val labels: List<Label> = document.childrenByDocumentType("Label").map { Label(it) }
    val photos: List<Photo> = document.childrenByDocumentType("Photo").map { Photo(it) }
    val telephoneNumbers: List<TelephoneNumber> = document.childrenByDocumentType("TelephoneNumber").map { TelephoneNumber(it) }
    /**
     * For example, a document with two Email children yields a list of two Email wrappers. If the
     * second one lacks a RawValue field, the Entry initializer for it throws, and construction
     * stops here before impps and every later property are looked up.
     */
    val emails: List<Email> = document.childrenByDocumentType("Email").map { Email(it) }
    val impps: List<IMPP> = document.childrenByDocumentType("IMPP").map { IMPP(it) }
    val languages: List<Language> = document.childrenByDocumentType("Language").map { Language(it) }
    val timeZones: List<TimeZone> = document.childrenByDocumentType("TimeZone").map { TimeZone(it) }
    val geoLocations: List<GeoLocation> = document.childrenByDocumentType("GeoLocation").map { GeoLocation(it) }
    val titles: List<Title> = document.childrenByDocumentType("Title").map { Title(it) }
    val roles: List<Role> = document.childrenByDocumentType("Role").map { Role(it) }
    val logos: List<Logo> = document.childrenByDocumentType("Logo").map { Logo(it) }
    val agents: List<Agent> = document.childrenByDocumentType("Agent").map { Agent(it) }
    val organisations: List<Organisation> = document.childrenByDocumentType("Organisation").map { Organisation(it) }
    val members: List<Member> = document.childrenByDocumentType("Member").map { Member(it) }
    val relateds: List<Related> = document.childrenByDocumentType("Related").map { Related(it) }
    val categories: List<Category> = document.childrenByDocumentType("Category").map { Category(it) }
    val notes: List<Note> = document.childrenByDocumentType("Note").map { Note(it) }
    val productId: ProductId? = document.childByDocumentType("ProductId")?.let { ProductId(it) }
    val revision: Revision? = document.childByDocumentType("Revision")?.let { Revision(it) }
    val sounds: List<Sound> = document.childrenByDocumentType("Sound").map { Sound(it) }
    val uid: UID? = document.childByDocumentType("UID")?.let { UID(it) }
    val clientPIDMaps: List<ClientPIDMap> = document.childrenByDocumentType("ClientPIDMap").map { ClientPIDMap(it) }
    val urls: List<URL> = document.childrenByDocumentType("URL").map { URL(it) }
    val publicKeys: List<PublicKey> = document.childrenByDocumentType("PublicKey").map { PublicKey(it) }
    val busyTimeURLs: List<BusyTimeURL> = document.childrenByDocumentType("BusyTimeURL").map { BusyTimeURL(it) }
    /**
     * Like every list property, this has a non-null List type, so callers can iterate it without
     * the null checks the single-valued properties need.
     */
    val calendarURIForRequestss: List<CalendarURIForRequests> = document.childrenByDocumentType("CalendarURIForRequests").map { CalendarURIForRequests(it) }
    val calendarURIs: List<CalendarURI> = document.childrenByDocumentType("CalendarURI").map { CalendarURI(it) }
    val sortString: SortString? = document.childByDocumentType("SortString")?.let { SortString(it) }
    val classification: Classification? = document.childByDocumentType("Classification")?.let { Classification(it) }
    /**
     * Custom is the last lookup. A child whose type matches none of the literals above is not
     * exposed by any property of this class.
     */
    val customs: List<Custom> = document.childrenByDocumentType("Custom").map { Custom(it) }

    /**
     * Each nested class below differs only in its two type constants. Agent is picked by the
     * literal Agent in the agents lookup, and every other nested class pairs with its own property
     * the same way, so the constants and those literals must change together.
     */
    class Agent(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Agent"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Agent"
        }

        /**
         * Returns the same string the outer constructor uses to select these children, keeping the
         * wrapper's declared type aligned with the lookup that created it.
         */
        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Anniversary(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Anniversary"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Anniversary"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Birthday(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Birthday"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Birthday"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class BusyTimeURL(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "BusyTimeURL"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.BusyTimeURL"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class CalendarURI(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "CalendarURI"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.CalendarURI"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class CalendarURIForRequests(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "CalendarURIForRequests"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.CalendarURIForRequests"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Category(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Category"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Category"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Classification(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Classification"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Classification"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class ClientPIDMap(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "ClientPIDMap"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.ClientPIDMap"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Custom(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Custom"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Custom"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class DeliveryAddress(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "DeliveryAddress"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.DeliveryAddress"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Email(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Email"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Email"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    /**
     * Entry is the common base for all property wrappers. It is open but declares no type
     * constants and does not override requiredDocumentType, so each concrete subclass here
     * supplies its own. Its three fields are read from the child document passed in, not from the
     * VCard root.
     */
    open class Entry(document: GenericDocument) : GenericDocumentWrapper(document) {
        /**
         * These are the plain field type names, matching the literals passed to fieldByTypeName
         * and fieldsByTypeName below; keep both in step when editing.
         */
        object FieldNames {
            const val RAW_VALUE = "RawValue"
            const val TYPE_MODIFIER = "TypeModifier"
            const val VALUE = "Value"
        }

        /**
         * These are dotted forms of the same three names, prefixed with the outer and Entry class
         * names; RawValue, for example, becomes VCard.Entry.RawValue.
         */
        object NormalizedFieldNames {
            const val RAW_VALUE = "VCard.Entry.RawValue"
            const val TYPE_MODIFIER = "VCard.Entry.TypeModifier"
            const val VALUE = "VCard.Entry.Value"
        }

        /**
         * RawValue is mandatory: the !! throws NullPointerException when fieldByTypeName finds
         * nothing. One entry without it therefore makes the enclosing VCard constructor throw as
         * well.
         */
        val rawValue: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName("RawValue")!!)
        /**
         * Type modifiers may repeat or be absent; each matching field gets its own wrapper, in the
         * order fieldsByTypeName returns them.
         */
        val typeModifiers: List<TextFieldWrapper> = document.fieldsByTypeName("TypeModifier").map { TextFieldWrapper(it) }
        /**
         * Values are gathered independently of rawValue, so a constructed entry may carry zero,
         * one or several of them, while its rawValue is always present.
         */
        val values: List<TextFieldWrapper> = document.fieldsByTypeName("Value").map { TextFieldWrapper(it) }
    }

    class FormattedName(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "FormattedName"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.FormattedName"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Gender(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Gender"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Gender"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class GeoLocation(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "GeoLocation"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.GeoLocation"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class IMPP(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "IMPP"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.IMPP"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Kind(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Kind"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Kind"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Label(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Label"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Label"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Language(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Language"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Language"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Logo(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Logo"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Logo"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Member(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Member"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Member"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Name(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Name"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Name"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Nickname(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Nickname"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Nickname"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Note(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Note"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Note"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Organisation(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Organisation"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Organisation"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Photo(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Photo"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Photo"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    /**
     * ProductId is one of the single-valued kinds: the outer class keeps at most one ProductId
     * wrapper, taken from childByDocumentType.
     */
    class ProductId(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "ProductId"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.ProductId"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class PublicKey(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "PublicKey"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.PublicKey"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Related(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Related"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Related"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Revision(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Revision"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Revision"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Role(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Role"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Role"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class SortString(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "SortString"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.SortString"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Sound(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Sound"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Sound"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Source(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Source"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Source"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class TelephoneNumber(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "TelephoneNumber"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.TelephoneNumber"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class TimeZone(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "TimeZone"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.TimeZone"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class Title(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Title"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Title"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class UID(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "UID"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.UID"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    class URL(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "URL"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.URL"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    /**
     * Version is the one nested type whose absence prevents a VCard from being built, because the
     * version property above unwraps it with !!.
     */
    class Version(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "Version"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.Version"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    /**
     * XML is the last nested entry type. Like the others, it adds nothing to Entry beyond its type
     * constants and the requiredDocumentType override.
     */
    class XML(document: GenericDocument) : Entry(document) {
        companion object {
            const val DOCUMENT_TYPE = "XML"
            const val DOCUMENT_NORMALIZED_TYPE = "VCard.XML"
        }

        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE
    }

    /**
     * The outer wrapper reports VCard, the same string as its normalized type. Each nested class
     * instead reports its short name, such as Email, and keeps the VCard. prefix only in its
     * normalized constant.
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE
}
