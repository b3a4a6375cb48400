package io.gallero.sdk.mrz

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef

interface MrzScanner {


    /**
     * The value returned in this method is a copy of the current configuration of this object.
     * - note: The initial configuration of a component can be passed into the create method of it.
     * - returns: Copy of the current configuration of the component.
     */
    fun copyCurrentConfiguration(
    ) : MrzScannerConfiguration

    /**
     * Update configuration of the component.
     *
     * The configuration class has a `default()` static function that returns the component's default configuration.
     * - parameter configuration: The new configuration to be applied.
     */
    fun setConfiguration(
        configuration: MrzScannerConfiguration = MrzScannerConfiguration()
    ) : Result<Unit>

    /** Runs the MRZ scanner on the given image. */
    fun run(
        image: ImageRef
    ) : Result<MrzScannerResult?>

    /** Clears the MRZ scanning result.  */
    fun clearResult(
    )

}
