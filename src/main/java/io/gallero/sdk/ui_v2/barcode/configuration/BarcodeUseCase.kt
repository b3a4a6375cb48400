package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcelable

import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

/**
 * The sealed hierarchy keeps the set of subclasses closed. The strings matched in invoke are the
 * only _type values that can be rebuilt from a map, so a new subclass without a branch there fails
 * with IllegalArgumentException.
 */
sealed class BarcodeUseCase : Parcelable {
    /**
     * Returns the type of this child class object.
     */
    abstract val _type: String

    /**
     * Creates a (deep) clone of this object.
     *
     * @return A deep copy of this object
     */
    abstract fun clone(): BarcodeUseCase

    /**
     * Creates a JSONObject representation of this object.
     *
     * @param   [config]    A [ToJsonConfiguration] object that can be used to customize the produced JSON.
     * @return      [JSONObject]    The produced JSON object.
     */
    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject

    companion object {

        /**
         * Creates a single use case for barcode scanning.
         * @return {SingleScanningMode}
         */
        @JvmStatic
        fun singleScanningMode(): SingleScanningMode {
            return SingleScanningMode()
        }

        /**
         * Creates a multiple use case for barcode scanning
         * @return {MultipleScanningMode}
         */
        @JvmStatic
        fun multipleScanningMode(): MultipleScanningMode {
            return MultipleScanningMode()
        }

        /**
         * Creates a find and pick mode for barcode scanning.
         * @return {FindAndPickScanningMode}
         */
        @JvmStatic
        fun findAndPickScanningMode(): FindAndPickScanningMode {
            return FindAndPickScanningMode()
        }

        /**
         * Invokes the correct BarcodeUseCase constructor, based on the `_type` entry of the given data
         *
         * @param source    A map containing the type name and the data to pass to the child class constructor
         * @return         Return a child class object of type BarcodeUseCase according to the given data.
         * @throws        [IllegalArgumentException] if the given type is not a child class of BarcodeUseCase.
         */
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): BarcodeUseCase {
            // The raw map value is compared. A missing, null or non-string _type falls through to
            // the else branch and throws.
            return when (source["_type"]) {
                "SingleScanningMode" -> SingleScanningMode(source)
                "MultipleScanningMode" -> MultipleScanningMode(source)
                "FindAndPickScanningMode" -> FindAndPickScanningMode(source)
                else -> {
                    throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
                }
            }
        }
    }
}
