package io.gallero.sdk.creditcard

import io.gallero.common.Result

/**
 * Interface of the factory constructing credit card scanner instances.
 */
interface ICreditCardScannerFactory {
    /**
    * Returns a new instance of [CreditCardScanner].
    */
    fun create(configuration: CreditCardScannerConfiguration = CreditCardScannerConfiguration.default()): Result<CreditCardScanner>
}
