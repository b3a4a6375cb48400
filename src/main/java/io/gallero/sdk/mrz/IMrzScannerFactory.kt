/*
 * Factory contract that builds an MrzScanner, using the default scanner configuration when the
 * caller passes none.
 */
package io.gallero.sdk.mrz

import io.gallero.common.Result

interface IMrzScannerFactory {

    fun create(configuration: MrzScannerConfiguration
                   = MrzScannerConfiguration.default()
    ) : Result<MrzScanner>

}
