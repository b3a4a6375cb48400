package io.gallero.sdk.check

import io.gallero.common.Result

/**
 * Implementations report a failed creation through the returned Result.
 */
public interface ICheckScannerFactory {

    /**
     * Creates a new instance of [io.gallero.sdk.check.CheckScanner]
     *
     * @param configuration optional scanner configuration
     */
    public fun create(configuration: CheckScannerConfiguration = CheckScannerConfiguration()): Result<CheckScanner>
}
