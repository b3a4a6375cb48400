/*
 * Exposes two TIFF entry points that take JSON input and a result delegate. Each first fetches
 * license info, then runs the matching SBDTiffOperations call inside SBWrapper.runFunction.
 */
package io.gallero.sdk_wrapper.document.operations.tif

import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBDTiff {

  @JvmStatic
  fun createFromDocument(paramsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
    // When no license info comes back, the method returns here, so the operation never runs
    // without it.
    val info = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

    SBWrapper.runFunction(info, resultDelegate) {
      SBDTiffOperations.createFromDocument(resultDelegate, paramsAsJson)
    }
  }

  @JvmStatic
  fun generateFromImages(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
    val info = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

    SBWrapper.runFunction(info, resultDelegate) {
      SBDTiffOperations.generateFromImages(resultDelegate, argsAsJson)
    }
  }
}
