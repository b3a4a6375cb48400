/*
 * Wraps a native medical certificate scanner whose lifetime is managed through SelfDisposable.
 * create() builds the instance and runs the native initialisation, and only on success starts the
 * disposing timer and hands the scanner out. run sends the native scan through runDisposing, while
 * the companion's d calls runNative directly.
 */
package io.gallero.sdk.medicalcertificate

import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageRef

class GalleroSdkMedicalCertificateScanner private constructor() : SelfDisposable(), MedicalCertificateScanner {

    private external fun initNative(): Result<Unit>

    override fun init(): Result<Unit> = initNative()

    /**
     * Synchronized on the instance, so calls to run on one scanner never overlap.
     */
    @Synchronized
    override fun run(image: ImageRef, parameters: MedicalCertificateScanningParameters): Result<MedicalCertificateScanningResult> {
        return runDisposing {
            runNative(image, parameters)
        }
    }

    private external fun runNative(image: ImageRef, parameters: MedicalCertificateScanningParameters): Result<MedicalCertificateScanningResult>

    external override fun disposeNative()

    companion object {
        /** The native step that run's disposing run runs, by the name SdkTaskRunner calls it. */
        @JvmStatic
        internal fun d(scanner: GalleroSdkMedicalCertificateScanner, image: ImageRef, parameters: MedicalCertificateScanningParameters): Result<MedicalCertificateScanningResult> =
            scanner.runNative(image, parameters)


        @JvmStatic
        fun create(): Result<GalleroSdkMedicalCertificateScanner> {
            val scanner = GalleroSdkMedicalCertificateScanner()
            // A failed init is returned as is, so the timer is started only for a scanner whose
            // native initialisation succeeded.
            return when (val result = scanner.init()) {
                is Result.Failure -> result
                else -> {
                    scanner.startDisposingTimer()
                    Result.Success(scanner)
                }
            }
        }
    }
}
