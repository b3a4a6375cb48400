/*
 * Activity result contract that launches MrzScannerActivity with a screen configuration and maps
 * its reply to a Result. The configuration is wrapped in a Bundle under "CUSTOM_CONFIGURATION".
 * The reply is read from the "rtuResult" extra, and ScanResultFailureParser supplies the failure
 * when no result is present.
 */
package app.mrz.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.base.ScanResultFailureParser
import app.scanner.ui.ScannerActivityBase
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.mrz.MrzScannerActivity
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerUiResult

abstract class MrzScannerContract : ActivityResultContract<MrzScannerScreenConfiguration, Result<MrzScannerUiResult>>() {
	override fun createIntent(context: Context, input: MrzScannerScreenConfiguration): Intent {
		ScannerActivityBase.FLAG_B.let { b ->
			return Intent(context, MrzScannerActivity::class.java).also {
				Bundle().let { bundle ->
					bundle.putParcelable("CUSTOM_CONFIGURATION", input)
					val key = "CUSTOM_CONFIGURATION"
					// The key names both the entry inside the bundle and the extra that holds the
					// bundle, so the configuration sits one bundle deep.
					it.putExtra(key, bundle)
				}
			}
		}
	}

	override fun parseResult(resultCode: Int, intent: Intent?): Result<MrzScannerUiResult> {
		val isOK = resultCode == Activity.RESULT_OK
		val scanResult = if (isOK && (intent != null)) {
			// A RESULT_OK intent without a "rtuResult" extra yields null here and falls through to the
			// failure branches.
			intent.getParcelableExtra<Parcelable>("rtuResult") as MrzScannerUiResult?
		} else null
		// failure reported by the scanner screen, if any
		val scanResultFailure: Result.Failure? = intent
			?.let {
				ScanResultFailureParser.parse(it)
			}

		when {
			// A parsed result wins over any failure the intent also carries. With neither, for
			// example a canceled result code with a null intent, UnknownError is returned.
			isOK && (scanResult != null) -> {
				// success
				return Result.Success(scanResult)
			}
			scanResultFailure != null -> {
				// could be actual errors or cancellation
				return scanResultFailure
			}
			else -> {
				return Result.UnknownError("No result available")
			}
		}
	}
}
