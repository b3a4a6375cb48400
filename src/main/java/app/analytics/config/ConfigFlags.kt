/*
 * Bundles unrelated services behind one class whose integer kind fixes what get() and toString()
 * return. The companion's presets, kinds 10 to 23, each read one measurement flag and return it as
 * a String, Int, Long or Boolean. The same object also resolves Android typefaces from a family
 * name and weight, looks up a KeyFactory and reads package signatures. The companion also builds
 * e0_2 instances from an owner's store, factory and creation extras.
 */
package app.analytics.config

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Typeface
import android.os.Looper
import androidx.lifecycle.b0_2
import androidx.lifecycle.e0_2
import androidx.lifecycle.g0_2
import androidx.lifecycle.j_2
import app.crypto.Callback
import app.lifecycle.extras.EmptyExtras
import app.lifecycle.factory.DefaultFactoryHolder
import app.metrics.ChannelHandler
import app.metrics.FlagRegistry
import app.scan.ui.TypefaceStyles
import app.text.font.NamedFontFamily
import app.text.font.TypefaceFactory
import app.text.font.Weight
import app.ui2.ScreenCallback
import com.google.android.gms.internal.measurement.X1_2
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.k1_2
import com.google.android.gms.internal.measurement.l1_2
import com.google.android.gms.internal.measurement.m1_2
import com.google.android.gms.internal.measurement.n1_2
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider

open class ConfigFlags(
    val kind: Int
) : Callback, ScreenCallback, ChannelHandler, TypefaceFactory {

    companion object {
        /**
         * Each preset's number is the get() branch it selects; for example,
         * maxRealtimeEventsPerDay has kind 11 and so reads
         * measurement.upload.max_realtime_events_per_day.
         */
        val campaignParamsTriggeringInfoUpdate = ConfigFlags(10)
        val maxRealtimeEventsPerDay = ConfigFlags(11)
        val sgtmUploadRetryMaxWait = ConfigFlags(12)
        val sgtmUploadMinDelayAfterBackground = ConfigFlags(13)
        val uploadMinimumDelay = ConfigFlags(14)
        val uploadMaxQueueTime = ConfigFlags(15)
        val configUrlAuthority = ConfigFlags(16)
        val maxBundlesPerIteration = ConfigFlags(17)
        val attributionUriPath = ConfigFlags(18)
        val attributionMaxRetryDelaySeconds = ConfigFlags(19)
        val numericFlag45769094 = ConfigFlags(20)
        val intFlag = ConfigFlags(21)
        val attributionUuidGeneration = ConfigFlags(22)
        val adIdCacheTime = ConfigFlags(23)

        /**
         * The default factory and the creation extras are chosen by separate j_2 checks. An owner
         * that is not j_2 but is given an explicit factory still gets EmptyExtras.instance.
         */
        fun provideViewModel(
            owner: g0_2,
            factory: b0_2 =
                if (owner is j_2) owner.defaultViewModelProviderFactory
                else DefaultFactoryHolder.factory
        ): e0_2 {
            val cc =
                if (owner is j_2) owner.defaultViewModelCreationExtras
                else EmptyExtras.instance
            return e0_2(owner.viewModelStore, factory, cc)
        }

        fun createTypeface(family: String?, weight: Weight, slant: Int): Typeface {
            val isDefaultFamily = family == null || family.isEmpty()
            // Only slant 0 with Weight.normal and no family returns the shared Typeface.DEFAULT
            // without computing a style.
            if (slant == 0 && weight == Weight.normal && isDefaultFamily) return Typeface.DEFAULT
            val style = TypefaceStyles.style(weight, slant)
            // A null or empty family gets the default family at the computed style. Other names go
            // to Typeface.create, which returns a default typeface for an unknown name, and
            // resolve() tests for that.
            return if (isDefaultFamily) Typeface.defaultFromStyle(style)
            else Typeface.create(family, style)
        }

        fun isMainThread(): Boolean =
            Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * Each branch first reads FlagRegistry.all. Kinds 10 to 20 and the fallback then call
     * i1_2.b.get() and fetch from k1_2.a by key. The fetched value is cast to the branch's type,
     * so a value stored with another type throws ClassCastException.
     */
    override fun get(): Any? = when (kind) {
        10 -> {
            val registered: List<*> = FlagRegistry.all
            i1_2.b.get()
            k1_2.a.i(
                4,
                "measurement.gbraid_campaign.campaign_params_triggering_info_update",
                "gclid,gbraid,gad_campaignid"
            ).get() as String
        }
        // toInt() keeps only the low 32 bits, so a stored value above Int.MAX_VALUE would wrap.
        // Kinds 11, 17, 19 and 21 narrow this way.
        11 -> {
            val registered: List<*> = FlagRegistry.all
            i1_2.b.get()
            (k1_2.a.f(10L, "measurement.upload.max_realtime_events_per_day", 74).get() as Long).toInt()
        }
        12 -> {
            val registered: List<*> = FlagRegistry.all
            i1_2.b.get()
            k1_2.a.f(21600000L, "measurement.sgtm.upload.retry_max_wait", 52).get() as Long
        }
        13 -> {
            val registered: List<*> = FlagRegistry.all
            i1_2.b.get()
            k1_2.a.f(600000L, "measurement.sgtm.upload.min_delay_after_background", 48).get() as Long
        }
        14 -> {
            val registered: List<*> = FlagRegistry.all
            i1_2.b.get()
            k1_2.a.f(500L, "measurement.upload.minimum_delay", 28).get() as Long
        }
        15 -> {
            val registered: List<*> = FlagRegistry.all
            i1_2.b.get()
            k1_2.a.f(518400000L, "measurement.upload.max_queue_time", 73).get() as Long
        }
        16 -> {
            val registered: List<*> = FlagRegistry.all
            i1_2.b.get()
            k1_2.a.i(7, "measurement.config.url_authority", "app-measurement.com").get() as String
        }
        17 -> {
            val registered: List<*> = FlagRegistry.all
            i1_2.b.get()
            (k1_2.a.f(100L, "measurement.max_bundles_per_iteration", 3).get() as Long).toInt()
        }
        18 -> {
            val registered: List<*> = FlagRegistry.all
            i1_2.b.get()
            k1_2.a.i(
                58,
                "measurement.rb.attribution.uri_path",
                "privacy-sandbox/register-app-conversion"
            ).get() as String
        }
        19 -> {
            val registered: List<*> = FlagRegistry.all
            i1_2.b.get()
            (k1_2.a.f(16L, "measurement.rb.attribution.max_retry_delay_seconds", 54).get() as Long).toInt()
        }
        20 -> {
            val registered: List<*> = FlagRegistry.all
            i1_2.b.get()
            k1_2.a.f(3600000L, "45769094", 11).get() as Long
        }
        // Unlike the other kinds, this one casts l1_2.b.a.a to m1_2 and reads its value from
        // n1_2.a rather than k1_2.a, passing no key or literal of its own.
        21 -> {
            val registered: List<*> = FlagRegistry.all
            val flagSource = l1_2.b.a.a as m1_2
            (n1_2.a.get() as Long).toInt()
        }
        // This is the only Boolean flag, and it is read through X1_2 and Z1_2 instead of i1_2 and
        // k1_2.
        22 -> {
            val registered: List<*> = FlagRegistry.all
            X1_2.b.get()
            Z1_2.a.b(8, "measurement.rb.attribution.uuid_generation", true).get() as Boolean
        }
        else -> {
            // Reached by adIdCacheTime (kind 23) and by any other kind, including kind 5 from the
            // two-argument constructor, whose arguments are discarded.
            val registered: List<*> = FlagRegistry.all
            i1_2.b.get()
            k1_2.a.f(10000L, "measurement.ad_id_cache_time", 0).get() as Long
        }
    }

    override fun onStateChanged(
        defaultValue: Int,
        fontWeight: Int,
        fontStyle: Int,
        hasVariations: Boolean
    ) {
    }

    /**
     * Tries a weight-suffixed family first and falls back to the plain family name. For example,
     * sans-serif at weight 500 gives bucket 5, so sans-serif-medium is tried; if that yields a
     * default typeface, sans-serif at 500 is used instead.
     */
    override fun resolve(fontFamily: NamedFontFamily, fontWeight: Weight, fontStyle: Int): Typeface? {
        // suffix chosen by the hundreds digit of the weight
        val weightBucket = fontWeight.weight / 100
        // Integer division maps weights -99 to 199 to -thin, 200 to 399 to -light, 500 to 599 to
        // -medium and 800 to 1099 to -black. Weights 400 to 499, 600 to 799, and anything from
        // 1100 up or below -99 get no suffix.
        val weightSuffix = when {
            weightBucket in 0..1 -> "-thin"
            weightBucket in 2..3 -> "-light"
            weightBucket == 4 -> ""
            weightBucket == 5 -> "-medium"
            weightBucket in 6..7 -> ""
            weightBucket in 8..10 -> "-black"
            else -> ""
        }
        val familyName = fontFamily.name
        val familyWithStyle = familyName + weightSuffix

        val typeface =
            if (familyWithStyle.isEmpty()) {
                null
            } else {
                val tf = createTypeface(familyWithStyle, fontWeight, fontStyle)
                // The suffixed typeface is kept only when it differs from both
                // Typeface.create(DEFAULT, style) and createTypeface with no family. If it equals
                // either, Typeface.create fell back to a default, so it is dropped.
                val isResolved =
                    tf != android.graphics.Typeface.create(
                        android.graphics.Typeface.DEFAULT,
                        app.scan.ui.TypefaceStyles.style(fontWeight, fontStyle)
                    ) &&
                    tf != createTypeface(
                        family = null,
                        weight = fontWeight,
                        slant = fontStyle
                    )
                if (isResolved) tf else null
            }

        // Whenever the suffixed attempt gives null, this uses the plain family at the same weight
        // and slant.
        return typeface ?: createTypeface(
            family = fontFamily.name,
            weight = fontWeight,
            slant = fontStyle
        )
    }

    override fun resolveDefault(fontWeight: Weight, fontStyle: Int): Typeface? =
        createTypeface(family = null, weight = fontWeight, slant = fontStyle)

    override fun onRangeChanged(defaultValue: Int, fontWeight: Int, fontStyle: Int, fontSynthesis: Int) {
    }

    /**
     * z is the algorithm name. Without a provider, the most preferred provider supporting it is
     * used, and an unsupported name throws NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(z: String, provider: Provider?): Any? =
        if (provider == null) KeyFactory.getInstance(z)
        else KeyFactory.getInstance(z, provider)

    /**
     * Throws NameNotFoundException when the package is not installed. The returned array may be
     * null because PackageInfo.signatures is nullable.
     */
    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(pkgMgr: PackageManager, packageName: String): Array<Signature>? =
        pkgMgr.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

    override fun toString(): String = when (kind) {
        3 -> "Metadata{mIsReversedHorizontal=false, mIsReversedVertical=false, mLocation=null}"
        else -> super.toString()
    }

    constructor(first: Int, second: Int) : this(5)
}
