/*
 * A three-way quality verdict whose JSON form is the constant's exact name. An unknown name throws
 * IllegalArgumentException.
 */
package io.gallero.sdk.documentqualityanalyzer

enum class DocumentQualityAssessment {
    ACCEPTABLE,

    UNACCEPTABLE,

    UNCERTAIN;

    fun toJson(): String = this.name

    companion object {
        @JvmStatic
        fun fromJson(json: String) = json.let { DocumentQualityAssessment.valueOf(it) }!!
    }
}
