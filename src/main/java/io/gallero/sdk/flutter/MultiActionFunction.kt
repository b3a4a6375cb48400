/*
 * Packs many unrelated one-argument callbacks into a single Function1, with the integer selector
 * fixed at construction choosing which one runs. Each branch casts captured and p1 to the types it
 * needs, so pairing a selector with the wrong objects fails with ClassCastException only when
 * invoke runs. Branches that only have side effects return Unit, selector 19 returns null, and the
 * fallback returns whatever createGraph yields. Selectors 0 to 20 are matched explicitly, and
 * every other value, negatives included, reaches the camera graph branch.
 */
package io.gallero.sdk.flutter

import atomic.AtomicCounter
import callback.ActionCallback
import completer.FutureCompleter
import app.documentdata.DocumentDataExtractorViewModel
import filter.FilterHolder
import graph.GraphConfig
import graph.GraphId
import holder.ResultHolder
import integration.CameraGraphSource
import integration.CompletionTracker
import intmap.ObjectIntTable
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.flutter.camera.GalleroCroppingPlatformView
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.shouldHighlightFindAndPick
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerIntroScreenConfiguration
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerIntroScreenConfiguration
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerIntroScreenConfiguration
import lazylist.LazyColumnScope
import app.mrz.ui.MrzScannerViewModelBase
import mrzintro.MrzIntroScreenItem
import org.json.JSONObject
import prefs.MutablePrefs
import prefs.PrefKey
import scanaction.BarcodeAction
import snapshot.StateReadObserver
import storage.DateEntryStorage
import app.textpattern.TextPatternScannerViewModel
import textpatternintro.TextPatternIntroScreenItem
import app.vin2.VinScannerViewModel
import vinintro.VinIntroScreenItem
import java.util.ArrayList
import java.util.concurrent.CancellationException

/** Runs one of several small callbacks, chosen by [selector], against the [captured] object. */
class MultiActionFunction(val selector: Int, val captured: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> ISdkSubpluginManager.DefaultImpls.matchSubplugin(captured as ISdkSubplugin, p1 as ISdkSubplugin)
            1 -> GalleroCroppingPlatformView.onMapReceived(captured as GalleroCroppingPlatformView, p1 as HashMap<*, *>)
            2 -> GalleroSdkPluginResults.onJsonResult(captured as GalleroSdkPlugin, p1 as JSONObject)
            3 -> shouldHighlightFindAndPick(captured as FindAndPickUseCaseViewModel, p1 as BarcodeItem)
            4 -> {
                (captured as DocumentDataExtractorViewModel).onAction(p1 as BarcodeAction)
                Unit
            }
            5 -> (captured as ResultHolder).result
            6 -> {
                // No predicate means everything is accepted
                val predicate = (captured as FilterHolder).predicate
                // A null predicate and a predicate that accepts give the same true result.
                if (predicate != null) predicate.accepts(p1) else true
            }
            7 -> {
                (captured as ArrayList<String>).add(p1 as String)
                Unit
            }
            // Printing a collection that contains itself would otherwise recurse without end, so
            // the self reference is replaced by a placeholder.
            8 -> if (p1 === (captured as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            9 -> {
                // Formats one entry as key=value and guards key and value separately against the
                // map itself, so an entry (a, map) gives "a=(this Map)".
                val entry = p1 as Map.Entry<*, *>
                val map = captured as AbstractMap<*, *>
                val key = entry.key
                val value = entry.value
                StringBuilder()
                    .append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                    .append(if (value !== map) value.toString() else "(this Map)")
                    .toString()
            }
            10 -> {
                val observer = captured as StateReadObserver
                // The whole update runs under observer.lock, so creating the reads table, caching
                // it and registering it in scopeToReads happen as one step. Both currentScopeMap
                // and its scope must be non-null, or the non-null assertions throw.
                synchronized(observer.lock) {
                    val scopeMap = observer.currentScopeMap!!
                    val scope = scopeMap.scope!!
                    val token = scopeMap.token
                    var reads = scopeMap.reads
                    // The first read in a scope creates the table once and stores it in both
                    // places, so later reads in that scope reuse the same table.
                    if (reads == null) {
                        reads = ObjectIntTable()
                        scopeMap.reads = reads
                        scopeMap.scopeToReads.set(scope, reads)
                    }
                    scopeMap.record(p1, token, scope, reads)
                }
                Unit
            }
            11 -> {
                val scope = p1 as LazyColumnScope
                val configuration = captured as MrzScannerIntroScreenConfiguration
                // Adds two intro items from the same configuration with indexes 0 and 1, in that
                // order. Branches 13 and 15 repeat this for the text pattern and VIN screens.
                LazyColumnScope.addItem(scope, j1.d_2(-135291022, MrzIntroScreenItem(configuration, 0), true))
                LazyColumnScope.addItem(scope, j1.d_2(-1418579735, MrzIntroScreenItem(configuration, 1), true))
                Unit
            }
            12 -> {
                (captured as MrzScannerViewModelBase).onAction(p1 as BarcodeAction)
                Unit
            }
            13 -> {
                val scope = p1 as LazyColumnScope
                val configuration = captured as TextPatternScannerIntroScreenConfiguration
                LazyColumnScope.addItem(scope, j1.d_2(-1357049500, TextPatternIntroScreenItem(configuration, 0), true))
                LazyColumnScope.addItem(scope, j1.d_2(1253076443, TextPatternIntroScreenItem(configuration, 1), true))
                Unit
            }
            14 -> {
                (captured as TextPatternScannerViewModel).onAction(p1 as BarcodeAction)
                Unit
            }
            15 -> {
                val scope = p1 as LazyColumnScope
                val configuration = captured as VinScannerIntroScreenConfiguration
                LazyColumnScope.addItem(scope, j1.d_2(1820907724, VinIntroScreenItem(configuration, 0), true))
                LazyColumnScope.addItem(scope, j1.d_2(537619011, VinIntroScreenItem(configuration, 1), true))
                Unit
            }
            16 -> {
                (captured as VinScannerViewModel).onAction(p1 as BarcodeAction)
                Unit
            }
            17 -> {
                val error = p1 as Throwable?
                val completer = captured as FutureCompleter
                // A null error means success, so the completer gets null. Cancellation is set as a
                // cancelled state, not passed on as an exception.
                if (error != null) {
                    if (error is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(error)
                    }
                } else {
                    completer.set(null)
                }
                Unit
            }
            18 -> (captured as ActionCallback).invoke()
            19 -> {
                val preferences = p1 as MutablePrefs
                val storage = captured as DateEntryStorage
                var count = 0L
                // Keep only today's entry in every set-valued preference and count what is left
                for (entry in preferences.asMap().entries) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as PrefKey
                        val value = entry.value as Set<*>
                        val date = storage.formatDate(System.currentTimeMillis())
                        if (value.contains(date)) {
                            preferences.set(key, java.util.Set.of(date))
                            count += 1L
                            continue
                        }
                        preferences.remove(key)
                    }
                }
                val countKey = DateEntryStorage.countKey
                // With no remaining dates, the count key is removed rather than stored as 0.
                if (count == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences.set(countKey, count)
                }
                // This branch returns null, not Unit, to its caller.
                null
            }
            20 -> {
                (captured as CompletionTracker).pending = null
                Unit
            }
            else -> {
                val source = captured as CameraGraphSource
                val config = p1 as GraphConfig
                val creator = source.graphCreator
                // The closed check and graph creation both run under creator.lock, so no other
                // holder of that lock can act between them. A closed creator throws
                // IllegalStateException.
                synchronized(creator.lock) {
                    if (creator.closed) {
                        throw IllegalStateException("Check failed.")
                    }
                    // The shared GraphId.counter is incremented atomically, so a counter value of
                    // 4 before the call gives the name CameraGraph-5.
                    val name = "CameraGraph-" + AtomicCounter.updater.incrementAndGet(GraphId.counter)
                    creator.createGraph(config, GraphId(name))
                }
            }
        }
    }
}
