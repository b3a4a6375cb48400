/*
 * Holds the document data extractor settings and converts them to and from a string-keyed map and
 * an org.json JSONObject, and can pass through an Android Parcel. The map constructor reads each
 * known key and falls back to the primary constructor's defaults when a key is absent. The
 * JSONObject constructor goes through that same map path. toJson writes every property under the
 * keys the map constructor reads, and clone duplicates the nested settings through their own clone
 * methods.
 */
package io.gallero.sdk.documentdata

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ProcessingMode
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.frameaccumulation.ResultAccumulationConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

      /**
       * Configuration for the document data extractor.
       *
       * @param resultAccumulationConfig configuration for the result accumulation process
       * @param fieldExcludeList list of fields to exclude from the result (default: [])
       * @param configurations list of configuration elements for the document data extractor
       * @param returnCrops whether document crops should be returned
       * @param documentTrustMode trust mode applied to the document source images
       * @param processingMode processing mode of the extractor
       */
      @Parcelize
      data class DocumentDataExtractorConfiguration(
          var resultAccumulationConfig: ResultAccumulationConfiguration = ResultAccumulationConfiguration(),
          var fieldExcludeList: List<String> = emptyList(),
          var configurations: List<DocumentDataExtractorConfigurationElement> = listOf(
              DocumentDataExtractorCommonConfiguration()
          ),
          var returnCrops: Boolean = false,
          var documentTrustMode: DocumentTrustMode = DocumentTrustMode.TRUSTED,
          var processingMode: ProcessingMode = ProcessingMode.AUTO
      ) : Parcelable {

        /**
         * Only a missing key gets its default; a key that is present with null or a value of
         * another type fails its cast and throws.
         */
        constructor(source: Map<String, Any?>) : this(
            resultAccumulationConfig = if (source.containsKey("resultAccumulationConfig")) {
                ResultAccumulationConfiguration(
                    source["resultAccumulationConfig"] as Map<String, Any?>
                )
            } else {
                ResultAccumulationConfiguration()
            },

            fieldExcludeList = if (source.containsKey("fieldExcludeList")) {
                (source["fieldExcludeList"] as List<*>).map { any: Any? ->
                    any as String
                }.toList()
            } else {
                emptyList()
            },

            configurations = if (source.containsKey("configurations")) {
                (source["configurations"] as List<*>).map { any: Any? ->
                    DocumentDataExtractorConfigurationElement(any as Map<String, Any?>)
                }.toList()
            } else {
                // The fallback is one common configuration element, the same as the primary
                // constructor's default list.
                listOf(
                    DocumentDataExtractorCommonConfiguration()
                )
            },
            returnCrops = if (source.containsKey("returnCrops")) {
                source["returnCrops"] as Boolean
            } else {
                false
            },

            documentTrustMode = if (source.containsKey("documentTrustMode")) {
                // Enum values travel as strings, read here with fromJson and written back in
                // toJson with toJson.
                DocumentTrustMode.fromJson(source["documentTrustMode"] as String)
            } else {
                DocumentTrustMode.TRUSTED
            },

            processingMode = if (source.containsKey("processingMode")) {
                ProcessingMode.fromJson(source["processingMode"] as String)
            } else {
                ProcessingMode.AUTO
            }
        )

        /**
         * Converting to a map first makes JSON input and map input share one parsing path.
         */
        constructor(json: JSONObject) : this(json.toMap())

        /**
         * copy carries over returnCrops and both enums as they are, while the two lists are
         * rebuilt so the clone never shares a list instance with the original.
         */
        public fun clone(): DocumentDataExtractorConfiguration =
            copy(
                resultAccumulationConfig = resultAccumulationConfig.clone(),
                fieldExcludeList = fieldExcludeList.map { it },
                configurations = configurations.map { it.clone() }
            )

        /**
         * The config argument is only handed on to the nested toJson calls; this method's own
         * fields are written the same way whatever it holds.
         */
        fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
            val result = JSONObject()
            result.put(
                "resultAccumulationConfig",
                resultAccumulationConfig.toJson(config)
            )
            // This local shadows the property, so the loop reads the property through this.
            val fieldExcludeList = JSONArray()
            for (element in this.fieldExcludeList) {
                fieldExcludeList.put(element)
            }
            // An empty exclude list is written as an empty array rather than omitted, so the key
            // is always present.
            result.put("fieldExcludeList", fieldExcludeList)
            val configurations = JSONArray()
            for (element in this.configurations) {
                configurations.put(element.toJson(config))
            }
            result.put("configurations", configurations)
            result.put("returnCrops", returnCrops)
            result.put("documentTrustMode", documentTrustMode.toJson())
            result.put("processingMode", processingMode.toJson())
            return result
        }

        public companion object {
            /**
             * JvmStatic lets Java callers write DocumentDataExtractorConfiguration.default()
             * without going through Companion.
             */
            @JvmStatic
            public fun default(): DocumentDataExtractorConfiguration =
                DocumentDataExtractorConfiguration()
        }
      }
