/*
 * Turns a GenericDocument tree into typed accessors for a medical plan. The root wrapper holds
 * required Patient and Doctor children and a list of Subheading children. Each Subheading in turn
 * holds lists of Medicine wrappers, each with nested Substance wrappers, and Prescription
 * wrappers. Every constructor reads its fields and children eagerly, so building the root builds
 * the whole tree in one depth-first pass. Each level looks up fields by the bare type names in its
 * FieldNames object, and children by the DOCUMENT_TYPE of the child class. NormalizedFieldNames
 * and DOCUMENT_NORMALIZED_TYPE chain these names into dotted paths from the root, such as
 * "DEMedicalPlan.Subheading.Medicine.Substance.Potency".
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
 * Medical Plan document type
 */
@Suppress("unused", "MemberVisibilityCanBePrivate", "UNUSED_PARAMETER")
class DEMedicalPlan(document: GenericDocument) : GenericDocumentWrapper(document) {

    /** Current page of the document */
    val currentPage: TextFieldWrapper

    /** Version number of the document */
    val documentVersionNumber: TextFieldWrapper

    /** Globally unique identifier of the document */
    val guid: TextFieldWrapper

    /** Language and country code of the document */
    val languageCountryCode: TextFieldWrapper

    /** Patch version number of the document */
    val patchVersionNumber: TextFieldWrapper

    /** Total number of pages of the document */
    val totalNumberOfPages: TextFieldWrapper

    /** Patient */
    val patient: Patient

    /** Doctor */
    val doctor: Doctor

    /** Subheading */
    val subheadings: List<Subheading>

    /**
     * All nine properties are declared without initializers, so Kotlin requires each to be
     * assigned exactly once here. The order of assignments matters only in that an exception on an
     * earlier line stops the later wrappers, including all subheadings, from being built.
     */
    init {
        // The six root text fields are mandatory: the !! turns a null result from fieldByTypeName
        // into a NullPointerException, so a document lacking any of them cannot be wrapped at all,
        // unlike the nested types whose fields are all nullable.
        currentPage = TextFieldWrapper(fieldByTypeName(document, FieldNames.CURRENT_PAGE)!!)
        documentVersionNumber = TextFieldWrapper(fieldByTypeName(document, FieldNames.DOCUMENT_VERSION_NUMBER)!!)
        guid = TextFieldWrapper(fieldByTypeName(document, FieldNames.GUID)!!)
        languageCountryCode = TextFieldWrapper(fieldByTypeName(document, FieldNames.LANGUAGE_COUNTRY_CODE)!!)
        patchVersionNumber = TextFieldWrapper(fieldByTypeName(document, FieldNames.PATCH_VERSION_NUMBER)!!)
        totalNumberOfPages = TextFieldWrapper(fieldByTypeName(document, FieldNames.TOTAL_NUMBER_OF_PAGES)!!)
        // Patient and Doctor are likewise required children, looked up by the child class's own
        // DOCUMENT_TYPE ("Patient" and "Doctor"); a null result from childByDocumentType fails the
        // constructor through !!.
        patient = Patient(childByDocumentType(document, Patient.DOCUMENT_TYPE)!!)
        doctor = Doctor(childByDocumentType(document, Doctor.DOCUMENT_TYPE)!!)
        // Subheadings are optional and repeatable: each child matched by "Subheading" becomes one
        // Subheading wrapper, in the order the lookup returns them, and each of those constructors
        // in turn wraps its medicines and prescriptions.
        subheadings = childrenByDocumentType(document, Subheading.DOCUMENT_TYPE)
                .map { Subheading(it) }
    }

    /**
     * Reports "DEMedicalPlan" as the type this wrapper expects. Each nested class overrides this
     * with its own companion constant, because an unqualified DOCUMENT_TYPE resolves to the
     * nearest enclosing companion object.
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    /**
     * Bare field type names used for lookups relative to the root document; unlike
     * NormalizedFieldNames, they carry no path prefix.
     */
    object FieldNames {
        const val CURRENT_PAGE = "CurrentPage"
        const val DOCUMENT_VERSION_NUMBER = "DocumentVersionNumber"
        const val GUID = "GUID"
        const val LANGUAGE_COUNTRY_CODE = "LanguageCountryCode"
        const val PATCH_VERSION_NUMBER = "PatchVersionNumber"
        const val TOTAL_NUMBER_OF_PAGES = "TotalNumberOfPages"
    }

    /**
     * Because the root's DOCUMENT_NORMALIZED_TYPE equals its DOCUMENT_TYPE, these expand to paths
     * such as "DEMedicalPlan.CurrentPage"; being const, the interpolation is resolved at compile
     * time.
     */
    object NormalizedFieldNames {
        const val CURRENT_PAGE = "$DOCUMENT_NORMALIZED_TYPE.CurrentPage"
        const val DOCUMENT_VERSION_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.DocumentVersionNumber"
        const val GUID = "$DOCUMENT_NORMALIZED_TYPE.GUID"
        const val LANGUAGE_COUNTRY_CODE = "$DOCUMENT_NORMALIZED_TYPE.LanguageCountryCode"
        const val PATCH_VERSION_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.PatchVersionNumber"
        const val TOTAL_NUMBER_OF_PAGES = "$DOCUMENT_NORMALIZED_TYPE.TotalNumberOfPages"
    }

    /** Patient */
    class Patient(document: GenericDocument) : GenericDocumentWrapper(document) {

        /** Allergies and intolerances */
        val allergiesAndIntolerances: TextFieldWrapper?

        /** Birth date */
        val birthDate: TextFieldWrapper?

        /** Breastfeeding */
        val breastFeeding: TextFieldWrapper?

        /** Creatinine value */
        val creatinineValue: TextFieldWrapper?

        /** Firstname */
        val firstName: TextFieldWrapper?

        /** Gender */
        val gender: TextFieldWrapper?

        /** Patient's height */
        val height: TextFieldWrapper?

        /** Lastname */
        val lastName: TextFieldWrapper?

        /** Patient free text */
        val patientFreeText: TextFieldWrapper?

        /** Patient identifier */
        val patientID: TextFieldWrapper?

        /** Pregnancy */
        val pregnant: TextFieldWrapper?

        /** The pre name of the patient. */
        val preName: TextFieldWrapper?

        /** Suffix */
        val suffix: TextFieldWrapper?

        /** Title */
        val title: TextFieldWrapper?

        /** Patient's weight */
        val weight: TextFieldWrapper?

        init {
            // Every Patient field is optional: ?.let wraps a field that was found and leaves the
            // property null when fieldByTypeName returns null, so callers must null-check each
            // one.
            allergiesAndIntolerances = fieldByTypeName(document, FieldNames.ALLERGIES_AND_INTOLERANCES)?.let { TextFieldWrapper(it) }
            birthDate = fieldByTypeName(document, FieldNames.BIRTH_DATE)?.let { TextFieldWrapper(it) }
            breastFeeding = fieldByTypeName(document, FieldNames.BREAST_FEEDING)?.let { TextFieldWrapper(it) }
            creatinineValue = fieldByTypeName(document, FieldNames.CREATININE_VALUE)?.let { TextFieldWrapper(it) }
            firstName = fieldByTypeName(document, FieldNames.FIRST_NAME)?.let { TextFieldWrapper(it) }
            gender = fieldByTypeName(document, FieldNames.GENDER)?.let { TextFieldWrapper(it) }
            height = fieldByTypeName(document, FieldNames.HEIGHT)?.let { TextFieldWrapper(it) }
            lastName = fieldByTypeName(document, FieldNames.LAST_NAME)?.let { TextFieldWrapper(it) }
            patientFreeText = fieldByTypeName(document, FieldNames.PATIENT_FREE_TEXT)?.let { TextFieldWrapper(it) }
            patientID = fieldByTypeName(document, FieldNames.PATIENT_ID)?.let { TextFieldWrapper(it) }
            pregnant = fieldByTypeName(document, FieldNames.PREGNANT)?.let { TextFieldWrapper(it) }
            preName = fieldByTypeName(document, FieldNames.PRE_NAME)?.let { TextFieldWrapper(it) }
            suffix = fieldByTypeName(document, FieldNames.SUFFIX)?.let { TextFieldWrapper(it) }
            title = fieldByTypeName(document, FieldNames.TITLE)?.let { TextFieldWrapper(it) }
            weight = fieldByTypeName(document, FieldNames.WEIGHT)?.let { TextFieldWrapper(it) }
        }

        /**
         * Resolves to Patient's own constant, "Patient", not the outer class's.
         */
        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE

        /**
         * Names searched within the Patient child document only, not within the root.
         */
        object FieldNames {
            const val ALLERGIES_AND_INTOLERANCES = "AllergiesAndIntolerances"
            const val BIRTH_DATE = "BirthDate"
            const val BREAST_FEEDING = "BreastFeeding"
            const val CREATININE_VALUE = "CreatinineValue"
            const val FIRST_NAME = "FirstName"
            const val GENDER = "Gender"
            const val HEIGHT = "Height"
            const val LAST_NAME = "LastName"
            const val PATIENT_FREE_TEXT = "PatientFreeText"
            const val PATIENT_ID = "PatientID"
            const val PREGNANT = "Pregnant"
            const val PRE_NAME = "PreName"
            const val SUFFIX = "Suffix"
            const val TITLE = "Title"
            const val WEIGHT = "Weight"
        }

        /**
         * Here $DOCUMENT_NORMALIZED_TYPE is Patient's own constant, so BIRTH_DATE expands to
         * "DEMedicalPlan.Patient.BirthDate".
         */
        object NormalizedFieldNames {
            const val ALLERGIES_AND_INTOLERANCES = "$DOCUMENT_NORMALIZED_TYPE.AllergiesAndIntolerances"
            const val BIRTH_DATE = "$DOCUMENT_NORMALIZED_TYPE.BirthDate"
            const val BREAST_FEEDING = "$DOCUMENT_NORMALIZED_TYPE.BreastFeeding"
            const val CREATININE_VALUE = "$DOCUMENT_NORMALIZED_TYPE.CreatinineValue"
            const val FIRST_NAME = "$DOCUMENT_NORMALIZED_TYPE.FirstName"
            const val GENDER = "$DOCUMENT_NORMALIZED_TYPE.Gender"
            const val HEIGHT = "$DOCUMENT_NORMALIZED_TYPE.Height"
            const val LAST_NAME = "$DOCUMENT_NORMALIZED_TYPE.LastName"
            const val PATIENT_FREE_TEXT = "$DOCUMENT_NORMALIZED_TYPE.PatientFreeText"
            const val PATIENT_ID = "$DOCUMENT_NORMALIZED_TYPE.PatientID"
            const val PREGNANT = "$DOCUMENT_NORMALIZED_TYPE.Pregnant"
            const val PRE_NAME = "$DOCUMENT_NORMALIZED_TYPE.PreName"
            const val SUFFIX = "$DOCUMENT_NORMALIZED_TYPE.Suffix"
            const val TITLE = "$DOCUMENT_NORMALIZED_TYPE.Title"
            const val WEIGHT = "$DOCUMENT_NORMALIZED_TYPE.Weight"
        }

        companion object {
            const val DOCUMENT_TYPE = "Patient"
            /**
             * Built from the parent's normalized type plus this level's name, so changing the root
             * constant changes every nested path below it.
             */
            const val DOCUMENT_NORMALIZED_TYPE = "${DEMedicalPlan.DOCUMENT_NORMALIZED_TYPE}.Patient"
        }
    }

    /** Doctor */
    class Doctor(document: GenericDocument) : GenericDocumentWrapper(document) {

        /** Doctor number */
        val doctorNumber: TextFieldWrapper?

        /** Email */
        val email: TextFieldWrapper?

        /** Hospital id */
        val hospitalID: TextFieldWrapper?

        /** Issuer name */
        val issuerName: TextFieldWrapper?

        /** Issuing date and time */
        val issuingDateAndTime: TextFieldWrapper?

        /** Pharmacy id */
        val pharmacyID: TextFieldWrapper?

        /** Place */
        val place: TextFieldWrapper?

        /** Postal code */
        val postalCode: TextFieldWrapper?

        /** Street */
        val street: TextFieldWrapper?

        /** Telephone number */
        val telephoneNumber: TextFieldWrapper?

        init {
            // As with Patient, each Doctor field is null when absent rather than failing
            // construction.
            doctorNumber = fieldByTypeName(document, FieldNames.DOCTOR_NUMBER)?.let { TextFieldWrapper(it) }
            email = fieldByTypeName(document, FieldNames.EMAIL)?.let { TextFieldWrapper(it) }
            hospitalID = fieldByTypeName(document, FieldNames.HOSPITAL_ID)?.let { TextFieldWrapper(it) }
            issuerName = fieldByTypeName(document, FieldNames.ISSUER_NAME)?.let { TextFieldWrapper(it) }
            issuingDateAndTime = fieldByTypeName(document, FieldNames.ISSUING_DATE_AND_TIME)?.let { TextFieldWrapper(it) }
            pharmacyID = fieldByTypeName(document, FieldNames.PHARMACY_ID)?.let { TextFieldWrapper(it) }
            place = fieldByTypeName(document, FieldNames.PLACE)?.let { TextFieldWrapper(it) }
            postalCode = fieldByTypeName(document, FieldNames.POSTAL_CODE)?.let { TextFieldWrapper(it) }
            street = fieldByTypeName(document, FieldNames.STREET)?.let { TextFieldWrapper(it) }
            telephoneNumber = fieldByTypeName(document, FieldNames.TELEPHONE_NUMBER)?.let { TextFieldWrapper(it) }
        }

        /**
         * Resolves to "Doctor" through Doctor's companion object.
         */
        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE

        /**
         * Looked up inside the Doctor child document, not the root.
         */
        object FieldNames {
            const val DOCTOR_NUMBER = "DoctorNumber"
            const val EMAIL = "Email"
            const val HOSPITAL_ID = "HospitalID"
            const val ISSUER_NAME = "IssuerName"
            const val ISSUING_DATE_AND_TIME = "IssuingDateAndTime"
            const val PHARMACY_ID = "PharmacyID"
            const val PLACE = "Place"
            const val POSTAL_CODE = "PostalCode"
            const val STREET = "Street"
            const val TELEPHONE_NUMBER = "TelephoneNumber"
        }

        /**
         * Expands to paths such as "DEMedicalPlan.Doctor.Email".
         */
        object NormalizedFieldNames {
            const val DOCTOR_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.DoctorNumber"
            const val EMAIL = "$DOCUMENT_NORMALIZED_TYPE.Email"
            const val HOSPITAL_ID = "$DOCUMENT_NORMALIZED_TYPE.HospitalID"
            const val ISSUER_NAME = "$DOCUMENT_NORMALIZED_TYPE.IssuerName"
            const val ISSUING_DATE_AND_TIME = "$DOCUMENT_NORMALIZED_TYPE.IssuingDateAndTime"
            const val PHARMACY_ID = "$DOCUMENT_NORMALIZED_TYPE.PharmacyID"
            const val PLACE = "$DOCUMENT_NORMALIZED_TYPE.Place"
            const val POSTAL_CODE = "$DOCUMENT_NORMALIZED_TYPE.PostalCode"
            const val STREET = "$DOCUMENT_NORMALIZED_TYPE.Street"
            const val TELEPHONE_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.TelephoneNumber"
        }

        companion object {
            const val DOCUMENT_TYPE = "Doctor"
            /**
             * Nested under the root's normalized type, giving "DEMedicalPlan.Doctor".
             */
            const val DOCUMENT_NORMALIZED_TYPE = "${DEMedicalPlan.DOCUMENT_NORMALIZED_TYPE}.Doctor"
        }
    }

    /** Subheading */
    class Subheading(document: GenericDocument) : GenericDocumentWrapper(document) {

        /** General note */
        val generalNotes: List<TextFieldWrapper>

        /** Key words */
        val keyWords: TextFieldWrapper?

        /** Subheading free text */
        val subheadingFreeText: TextFieldWrapper?

        /** Medicine */
        val medicines: List<Medicine>

        /** Prescription */
        val prescriptions: List<Prescription>

        /**
         * Mixes single and repeated lookups: general notes use fieldsByTypeName and may hold
         * several entries, while key words and free text keep at most the one field that
         * fieldByTypeName returns.
         */
        init {
            // Each field found under "GeneralNote" becomes one wrapper, so the list size matches
            // the number of fields the lookup returns.
            generalNotes = fieldsByTypeName(document, FieldNames.GENERAL_NOTE)
                    .map { TextFieldWrapper(it) }
            keyWords = fieldByTypeName(document, FieldNames.KEY_WORDS)?.let { TextFieldWrapper(it) }
            subheadingFreeText = fieldByTypeName(document, FieldNames.SUBHEADING_FREE_TEXT)?.let { TextFieldWrapper(it) }
            // Medicine and Prescription children are gathered separately by their type names; each
            // list has exactly one wrapper per child the lookup returns for that type, in the same
            // order.
            medicines = childrenByDocumentType(document, Medicine.DOCUMENT_TYPE)
                    .map { Medicine(it) }
            prescriptions = childrenByDocumentType(document, Prescription.DOCUMENT_TYPE)
                    .map { Prescription(it) }
        }

        /**
         * Resolves to "Subheading".
         */
        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE

        /**
         * Lookup keys relative to a single Subheading child.
         */
        object FieldNames {
            const val GENERAL_NOTE = "GeneralNote"
            const val KEY_WORDS = "KeyWords"
            const val SUBHEADING_FREE_TEXT = "SubheadingFreeText"
        }

        /**
         * Expands to paths such as "DEMedicalPlan.Subheading.KeyWords".
         */
        object NormalizedFieldNames {
            const val GENERAL_NOTE = "$DOCUMENT_NORMALIZED_TYPE.GeneralNote"
            const val KEY_WORDS = "$DOCUMENT_NORMALIZED_TYPE.KeyWords"
            const val SUBHEADING_FREE_TEXT = "$DOCUMENT_NORMALIZED_TYPE.SubheadingFreeText"
        }

        /** Medicine */
        class Medicine(document: GenericDocument) : GenericDocumentWrapper(document) {

            /** Dosage form */
            val dosageForm: TextFieldWrapper?

            /** Dosage form free text */
            val dosageFormFreeText: TextFieldWrapper?

            /** Dosage free text */
            val dosageFreeText: TextFieldWrapper?

            /** Dosing unit */
            val dosingUnit: TextFieldWrapper?

            /** Dosing unit free text */
            val dosingUnitFreeText: TextFieldWrapper?

            /** Drugname */
            val drugName: TextFieldWrapper?

            /** Dosing quantity in the evening */
            val evening: TextFieldWrapper?

            /** General notes */
            val generalNotes: TextFieldWrapper?

            /** Dosing quantity at midday */
            val midday: TextFieldWrapper?

            /** Dosing quantity in the morning */
            val morning: TextFieldWrapper?

            /** Dosing quantity at night */
            val night: TextFieldWrapper?

            /** Pharmaceutical number */
            val pharmaceuticalNumber: TextFieldWrapper?

            /** Reason for treatment */
            val reasonForTreatment: TextFieldWrapper?

            /** Relevant info */
            val relevantInfo: TextFieldWrapper?

            /** Substance */
            val substances: List<Substance>

            /**
             * Reads fourteen optional text fields followed by a list of Substance children. No
             * Medicine field is required, so a Medicine child with none of them still wraps, with
             * every text property null.
             */
            init {
                dosageForm = fieldByTypeName(document, FieldNames.DOSAGE_FORM)?.let { TextFieldWrapper(it) }
                dosageFormFreeText = fieldByTypeName(document, FieldNames.DOSAGE_FORM_FREE_TEXT)?.let { TextFieldWrapper(it) }
                dosageFreeText = fieldByTypeName(document, FieldNames.DOSAGE_FREE_TEXT)?.let { TextFieldWrapper(it) }
                dosingUnit = fieldByTypeName(document, FieldNames.DOSING_UNIT)?.let { TextFieldWrapper(it) }
                dosingUnitFreeText = fieldByTypeName(document, FieldNames.DOSING_UNIT_FREE_TEXT)?.let { TextFieldWrapper(it) }
                drugName = fieldByTypeName(document, FieldNames.DRUG_NAME)?.let { TextFieldWrapper(it) }
                evening = fieldByTypeName(document, FieldNames.EVENING)?.let { TextFieldWrapper(it) }
                // This looks up the plural "GeneralNotes" and keeps a single optional field.
                // Subheading instead looks up "GeneralNote" with fieldsByTypeName and keeps a
                // list. The two keys differ and are not interchangeable.
                generalNotes = fieldByTypeName(document, FieldNames.GENERAL_NOTES)?.let { TextFieldWrapper(it) }
                midday = fieldByTypeName(document, FieldNames.MIDDAY)?.let { TextFieldWrapper(it) }
                morning = fieldByTypeName(document, FieldNames.MORNING)?.let { TextFieldWrapper(it) }
                night = fieldByTypeName(document, FieldNames.NIGHT)?.let { TextFieldWrapper(it) }
                pharmaceuticalNumber = fieldByTypeName(document, FieldNames.PHARMACEUTICAL_NUMBER)?.let { TextFieldWrapper(it) }
                reasonForTreatment = fieldByTypeName(document, FieldNames.REASON_FOR_TREATMENT)?.let { TextFieldWrapper(it) }
                relevantInfo = fieldByTypeName(document, FieldNames.RELEVANT_INFO)?.let { TextFieldWrapper(it) }
                // Substances are the deepest level: each Substance child is wrapped and reads only
                // two optional fields, which ends the recursion.
                substances = childrenByDocumentType(document, Substance.DOCUMENT_TYPE)
                        .map { Substance(it) }
            }

            /**
             * Resolves to "Medicine".
             */
            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE

            /**
             * Keys relative to one Medicine child; the four dosing times are separate fields, not
             * one combined value.
             */
            object FieldNames {
                const val DOSAGE_FORM = "DosageForm"
                const val DOSAGE_FORM_FREE_TEXT = "DosageFormFreeText"
                const val DOSAGE_FREE_TEXT = "DosageFreeText"
                const val DOSING_UNIT = "DosingUnit"
                const val DOSING_UNIT_FREE_TEXT = "DosingUnitFreeText"
                const val DRUG_NAME = "DrugName"
                const val EVENING = "Evening"
                const val GENERAL_NOTES = "GeneralNotes"
                const val MIDDAY = "Midday"
                const val MORNING = "Morning"
                const val NIGHT = "Night"
                const val PHARMACEUTICAL_NUMBER = "PharmaceuticalNumber"
                const val REASON_FOR_TREATMENT = "ReasonForTreatment"
                const val RELEVANT_INFO = "RelevantInfo"
            }

            /**
             * Expands through three levels, so DRUG_NAME becomes
             * "DEMedicalPlan.Subheading.Medicine.DrugName".
             */
            object NormalizedFieldNames {
                const val DOSAGE_FORM = "$DOCUMENT_NORMALIZED_TYPE.DosageForm"
                const val DOSAGE_FORM_FREE_TEXT = "$DOCUMENT_NORMALIZED_TYPE.DosageFormFreeText"
                const val DOSAGE_FREE_TEXT = "$DOCUMENT_NORMALIZED_TYPE.DosageFreeText"
                const val DOSING_UNIT = "$DOCUMENT_NORMALIZED_TYPE.DosingUnit"
                const val DOSING_UNIT_FREE_TEXT = "$DOCUMENT_NORMALIZED_TYPE.DosingUnitFreeText"
                const val DRUG_NAME = "$DOCUMENT_NORMALIZED_TYPE.DrugName"
                const val EVENING = "$DOCUMENT_NORMALIZED_TYPE.Evening"
                const val GENERAL_NOTES = "$DOCUMENT_NORMALIZED_TYPE.GeneralNotes"
                const val MIDDAY = "$DOCUMENT_NORMALIZED_TYPE.Midday"
                const val MORNING = "$DOCUMENT_NORMALIZED_TYPE.Morning"
                const val NIGHT = "$DOCUMENT_NORMALIZED_TYPE.Night"
                const val PHARMACEUTICAL_NUMBER = "$DOCUMENT_NORMALIZED_TYPE.PharmaceuticalNumber"
                const val REASON_FOR_TREATMENT = "$DOCUMENT_NORMALIZED_TYPE.ReasonForTreatment"
                const val RELEVANT_INFO = "$DOCUMENT_NORMALIZED_TYPE.RelevantInfo"
            }

            /** Substance */
            class Substance(document: GenericDocument) : GenericDocumentWrapper(document) {

                /** Active substance */
                val activeSubstance: TextFieldWrapper?

                /** Potency */
                val potency: TextFieldWrapper?

                init {
                    // Both Substance fields are optional and stay null when the lookup finds
                    // nothing.
                    activeSubstance = fieldByTypeName(document, FieldNames.ACTIVE_SUBSTANCE)?.let { TextFieldWrapper(it) }
                    potency = fieldByTypeName(document, FieldNames.POTENCY)?.let { TextFieldWrapper(it) }
                }

                /**
                 * Resolves to "Substance".
                 */
                override val requiredDocumentType: String
                    get() = DOCUMENT_TYPE

                object FieldNames {
                    const val ACTIVE_SUBSTANCE = "ActiveSubstance"
                    const val POTENCY = "Potency"
                }

                /**
                 * POTENCY, for example, expands to
                 * "DEMedicalPlan.Subheading.Medicine.Substance.Potency".
                 */
                object NormalizedFieldNames {
                    const val ACTIVE_SUBSTANCE = "$DOCUMENT_NORMALIZED_TYPE.ActiveSubstance"
                    const val POTENCY = "$DOCUMENT_NORMALIZED_TYPE.Potency"
                }

                companion object {
                    const val DOCUMENT_TYPE = "Substance"
                    /**
                     * Built from Medicine's normalized type, which is itself built from
                     * Subheading's, giving the four-part prefix
                     * "DEMedicalPlan.Subheading.Medicine.Substance".
                     */
                    const val DOCUMENT_NORMALIZED_TYPE = "${Medicine.DOCUMENT_NORMALIZED_TYPE}.Substance"
                }
            }

            companion object {
                const val DOCUMENT_TYPE = "Medicine"
                /**
                 * Qualified with Subheading explicitly, this yields
                 * "DEMedicalPlan.Subheading.Medicine".
                 */
                const val DOCUMENT_NORMALIZED_TYPE = "${Subheading.DOCUMENT_NORMALIZED_TYPE}.Medicine"
            }
        }

        /** Prescription */
        class Prescription(document: GenericDocument) : GenericDocumentWrapper(document) {

            /** General information about the prescription */
            val generalInformation: TextFieldWrapper?

            /** Prescription free text */
            val prescriptionFreeText: TextFieldWrapper?

            init {
                // Prescription reads only these two optional fields and has no children of its
                // own.
                generalInformation = fieldByTypeName(document, FieldNames.GENERAL_INFORMATION)?.let { TextFieldWrapper(it) }
                prescriptionFreeText = fieldByTypeName(document, FieldNames.PRESCRIPTION_FREE_TEXT)?.let { TextFieldWrapper(it) }
            }

            /**
             * Resolves to "Prescription".
             */
            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE

            object FieldNames {
                const val GENERAL_INFORMATION = "GeneralInformation"
                const val PRESCRIPTION_FREE_TEXT = "PrescriptionFreeText"
            }

            /**
             * GENERAL_INFORMATION, for example, expands to
             * "DEMedicalPlan.Subheading.Prescription.GeneralInformation".
             */
            object NormalizedFieldNames {
                const val GENERAL_INFORMATION = "$DOCUMENT_NORMALIZED_TYPE.GeneralInformation"
                const val PRESCRIPTION_FREE_TEXT = "$DOCUMENT_NORMALIZED_TYPE.PrescriptionFreeText"
            }

            companion object {
                const val DOCUMENT_TYPE = "Prescription"
                /**
                 * Shares Subheading's prefix with Medicine, so prescriptions and medicines are
                 * siblings in the normalized path.
                 */
                const val DOCUMENT_NORMALIZED_TYPE = "${Subheading.DOCUMENT_NORMALIZED_TYPE}.Prescription"
            }
        }

        companion object {
            const val DOCUMENT_TYPE = "Subheading"
            /**
             * Qualified with DEMedicalPlan because, inside this companion, an unqualified
             * DOCUMENT_NORMALIZED_TYPE would refer to the very constant being declared.
             */
            const val DOCUMENT_NORMALIZED_TYPE = "${DEMedicalPlan.DOCUMENT_NORMALIZED_TYPE}.Subheading"
        }
    }

    /**
     * The root of all type names: every nested DOCUMENT_NORMALIZED_TYPE is derived, level by
     * level, from this object's constant.
     */
    companion object {
        const val DOCUMENT_TYPE = "DEMedicalPlan"
        /**
         * The root's normalized type is its document type unchanged, so root-level normalized
         * names carry only the "DEMedicalPlan" prefix.
         */
        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }
}
