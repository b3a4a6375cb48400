package io.gallero.sdk.creditcard

import io.gallero.common.Result

/**
 * Credit Card Scanner Factory. Creates credit card scanner instances.
 */
class CreditCardScannerFactory : ICreditCardScannerFactory {

    /**
     * Creates a new CreditCardScanner instance with a specific configuration.
     */
    override fun create(
        configuration: CreditCardScannerConfiguration
    ): Result<CreditCardScanner> {
        // Creation and any failure are left to GalleroSdkCreditCardScanner.create, whose Result is
        // returned unchanged.
        return GalleroSdkCreditCardScanner.create(configuration)
    }
}
