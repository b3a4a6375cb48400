/*
 * Wraps a native check scanner whose state is built from a CheckScannerConfiguration. create
 * initializes the native side with the constructor's configuration clone and starts the disposing
 * timer only on success, returning any failure as is. setConfiguration re-runs native init and
 * replaces the stored configuration only if that succeeds. run and setConfiguration are
 * synchronized, so a scan never overlaps a reconfiguration.
 */
package io.gallero.sdk.check

import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageRef

public class GalleroSdkCheckScanner private constructor(configuration: CheckScannerConfiguration)
  : SelfDisposable(), CheckScanner {
  /**
   * This is the clone that init passes to initNative during create.
   */
  private var configuration: CheckScannerConfiguration = configuration.clone()

  override fun copyCurrentConfiguration(): CheckScannerConfiguration {
    return this.configuration.clone()
  }

  @Synchronized
  override fun setConfiguration(configuration: CheckScannerConfiguration): Result<Unit> {
    val result = this.initNative(configuration)
    if (result is Result.Failure) {
      return result
    }
    // The stored configuration is replaced only after initNative succeeds, so
    // copyCurrentConfiguration reports the last configuration that initialized.
    this.configuration = configuration.clone()
    startDisposingTimer()
    return Result.Success.UNIT
  }

  public companion object {

    @JvmStatic
    public fun create(configuration: CheckScannerConfiguration = CheckScannerConfiguration()): Result<GalleroSdkCheckScanner> {
      val scanner = GalleroSdkCheckScanner(configuration)
      val result = scanner.init()
      if (result is Result.Failure) {
        return result
      }
      scanner.startDisposingTimer()
      return Result.Success(scanner)
    }
  }

  override fun init(): Result<Unit> {
    return this.initNative(this.configuration)
  }

  @Synchronized
  public override fun run(image: ImageRef): Result<CheckScanningResult> {
    return runDisposing { runNative(image) }
  }

  private external fun initNative(configuration: CheckScannerConfiguration): Result<Unit>

  private external fun runNative(image: ImageRef): Result<CheckScanningResult>

  override external fun disposeNative()
}
