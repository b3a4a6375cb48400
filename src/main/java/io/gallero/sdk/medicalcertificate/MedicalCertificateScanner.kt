package io.gallero.sdk.medicalcertificate

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef

/**
 * Recognizes a medical certificate on an image.
 */
interface MedicalCertificateScanner {
    fun run(image: ImageRef, parameters: MedicalCertificateScanningParameters): Result<MedicalCertificateScanningResult>
}
