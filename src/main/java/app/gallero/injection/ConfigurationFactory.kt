/*
 * Turns a kind number into one of several unrelated values: an asset-module exception, codec
 * profile tables keyed by L_2 entries, audio mime type lists, camera stream combination lists,
 * Gson builders with SDK type adapters, a cached thread pool or a K0_2. The class keeps no state
 * beyond kind, so nothing is cached between calls. Most branches build new objects, but the
 * default branch changes and returns the builder held by SBWrapper. Kinds 0 to 16 have their own
 * branches, and every other value, negative ones included, falls through to the document SDK
 * builder.
 */
package app.gallero.injection

import J.L_2
import P.X0
import P.Y0_2
import P.a1_2
import P.b1_2
import com.google.gson.GsonBuilder
import io.gallero.sdk.barcode.BarcodeScannerConfiguration
import io.gallero.sdk.documentdata.DocumentDataExtractorConfiguration
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.persistence.page.legacy.Page
import io.gallero.sdk.tiffgeneration.UserFieldValue
import io.gallero.sdk.ui_v2.barcode.components.S_2
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.barcode.json_helpers.SBBarcodeScannerConfigurationTypeAdapter
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.document.json_helpers.SBDDocumentDataExtractorConfigurationTypeAdapter
import io.gallero.sdk_wrapper.document.json_helpers.SBDGenericEnumTypeAdapterFactory
import io.gallero.sdk_wrapper.document.json_helpers.SBDLegacyPageSizeTypeAdapter
import io.gallero.sdk_wrapper.document.json_helpers.SBDLegacyPageTypeAdapter
import io.gallero.sdk_wrapper.document.json_helpers.SBDOcrPageTypeAdapter
import io.gallero.sdk_wrapper.document.json_helpers.SBDParametricFilterTypeAdapter
import io.gallero.sdk_wrapper.document.json_helpers.SBDUserFieldValueTypeAdapter
import java.util.concurrent.Executors
import app.camera7.A_2
import z.K0_2

/**
 * Lambda bodies selected by [kind]: exception factories, codec profile tables, mime type lists,
 * stream combinations and Gson builders.
 */
class ConfigurationFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 0 to 7 map in order to the eight AssetModuleConfig factories, and invoke
            // returns whatever the factory gives instead of throwing it here.
            0 -> AssetModuleConfig.createFirstModuleException()
            1 -> AssetModuleConfig.createSecondModuleException()
            2 -> AssetModuleConfig.createThirdModuleException()
            3 -> AssetModuleConfig.createFourthModuleException()
            4 -> AssetModuleConfig.createFifthModuleException()
            5 -> AssetModuleConfig.createSixthModuleException()
            6 -> AssetModuleConfig.createSeventhModuleException()
            7 -> AssetModuleConfig.createEighthModuleException()
            8 -> {
                // Kind 8 evaluates q3.a_2.a only for its side effect and discards the value, so
                // this branch returns null.
                q3.a_2.a
                null
            }
            // Kind 9 maps six L_2 keys. Keys d and f get profile slots 0 and 1, e and g get only
            // slot 0, and i and h each get the result of their own r0.c_2.a() call.
            9 -> mapOf(
                L_2.d to r0.f_2(LinkedHashMap<Int, MutableMap<Any?, Any?>>().also { profiles ->
                    S_2(20).invoke(r0.e_2(0, profiles.getOrPut(0) { LinkedHashMap() }))
                    // getOrPut creates the inner LinkedHashMap for a new slot, and the same index
                    // goes to r0.e_2, so the index handed to S_2 matches the slot key.
                    S_2(21).invoke(r0.e_2(1, profiles.getOrPut(1) { LinkedHashMap() }))
                }),
                L_2.e to r0.f_2(LinkedHashMap<Int, MutableMap<Any?, Any?>>().also { profiles ->
                    S_2(19).invoke(r0.e_2(0, profiles.getOrPut(0) { LinkedHashMap() }))
                }),
                L_2.f to r0.f_2(LinkedHashMap<Int, MutableMap<Any?, Any?>>().also { profiles ->
                    S_2(22).invoke(r0.e_2(0, profiles.getOrPut(0) { LinkedHashMap() }))
                    S_2(23).invoke(r0.e_2(1, profiles.getOrPut(1) { LinkedHashMap() }))
                }),
                L_2.g to r0.f_2(LinkedHashMap<Int, MutableMap<Any?, Any?>>().also { profiles ->
                    S_2(18).invoke(r0.e_2(0, profiles.getOrPut(0) { LinkedHashMap() }))
                }),
                L_2.i to r0.c_2.a(),
                L_2.h to r0.c_2.a()
            )
            // Kinds 10 and 11 return new read-only lists that keep the order written here.
            10 -> listOf("audio/mp4a-latm", "audio/3gpp", "audio/amr-wb")
            11 -> listOf("audio/vorbis", r0.c_2.c)
            12 -> {
                A_2.a
                // Kind 12 first adds the X0 returned by s4.b_2.g after giving it a 720p PRIV
                // stream. It then appends A_2.a results for each size pair, with the 16:9 pairs
                // first and the two pairs with MAXIMUM_4_3 last.
                val combinations = ArrayList<X0>()
                val first = X0()
                val priv = a1_2.PRIV
                val size1080p = Y0_2.S1080P_16_9
                val range = b1_2.e
                val second = s4.b_2.g(first, C4.j_2.s(priv, size1080p, range), combinations, first)
                val size720p = Y0_2.S720P_16_9
                second.a(C4.j_2.s(priv, size720p, range))
                combinations.add(second)
                val maximum16by9 = Y0_2.MAXIMUM_16_9
                combinations.addAll(A_2.a(size1080p, maximum16by9))
                val uhd = Y0_2.UHD
                combinations.addAll(A_2.a(size1080p, uhd))
                combinations.addAll(A_2.a(size1080p, Y0_2.S1440P_16_9))
                combinations.addAll(A_2.a(size1080p, size1080p))
                combinations.addAll(A_2.a(size720p, maximum16by9))
                combinations.addAll(A_2.a(size720p, uhd))
                combinations.addAll(A_2.a(size720p, size1080p))
                val xVga = Y0_2.X_VGA
                val maximum4by3 = Y0_2.MAXIMUM_4_3
                combinations.addAll(A_2.a(xVga, maximum4by3))
                combinations.addAll(A_2.a(Y0_2.S1080P_4_3, maximum4by3))
                combinations
            }
            13 -> {
                // Kind 13 chains X0 values through s4.b_2 helpers. Each g call passes a larger
                // PRIV stream, first 1440p and then UHD, and the returned X0 then gets a 1080p
                // PRIV stream. Because combinations is also passed to h and g, entries can come
                // from those calls as well as from the final add.
                val combinations = ArrayList<X0>()
                val first = X0()
                val priv = a1_2.PRIV
                val size1080p = Y0_2.S1080P_16_9
                val range = b1_2.e
                s4.b_2.t(first, C4.j_2.s(priv, size1080p, range), priv, size1080p, range)
                val second = s4.b_2.h(combinations, first)
                second.a(C4.j_2.s(priv, size1080p, range))
                val third = s4.b_2.g(second, C4.j_2.s(priv, Y0_2.S1440P_16_9, range), combinations, second)
                third.a(C4.j_2.s(priv, size1080p, range))
                val fourth = s4.b_2.g(third, C4.j_2.s(priv, Y0_2.UHD, range), combinations, third)
                fourth.a(C4.j_2.s(priv, size1080p, range))
                s4.b_2.t(fourth, C4.j_2.s(a1_2.YUV, size1080p, range), priv, size1080p, range)
                combinations.add(fourth)
                combinations
            }
            14 -> {
                SBWrapper
                // Kind 14 returns a fresh GsonBuilder with only the barcode scanner configuration
                // adapter registered, and calling create() is left to the caller.
                val builder = GsonBuilder()
                builder.registerTypeAdapter(
                    BarcodeScannerConfiguration::class.java,
                    SBBarcodeScannerConfigurationTypeAdapter()
                )
                builder
            }
            15 -> {
                SBWrapper
                // Kind 15 creates a new cached thread pool on every call, so invoking it twice
                // yields two separate pools.
                Executors.newCachedThreadPool()
            }
            16 -> K0_2()
            else -> {
                SBDWrapper
                // Unlike kind 14, this branch mutates the builder held by SBWrapper.gsonBuilder
                // and returns that same object, so its registrations are seen by every other user
                // of it.
                val builder = SBWrapper.gsonBuilder
                builder.registerTypeAdapterFactory(SBDGenericEnumTypeAdapterFactory())
                builder.registerTypeAdapter(
                    Page.Size::class.java,
                    SBDLegacyPageSizeTypeAdapter()
                )
                builder.registerTypeAdapter(
                    ParametricFilter::class.java,
                    SBDParametricFilterTypeAdapter()
                )
                builder.registerTypeAdapter(
                    UserFieldValue::class.java,
                    SBDUserFieldValueTypeAdapter()
                )
                builder.registerTypeAdapter(
                    Page::class.java,
                    SBDLegacyPageTypeAdapter()
                )
                // This Page is the OCR type, distinct from the legacy Page registered just above,
                // so it needs its own adapter.
                builder.registerTypeAdapter(
                    io.gallero.sdk.ocr.Page::class.java,
                    SBDOcrPageTypeAdapter()
                )
                builder.registerTypeAdapter(
                    DocumentDataExtractorConfiguration::class.java,
                    SBDDocumentDataExtractorConfigurationTypeAdapter()
                )
                builder
            }
        }
    }
}
