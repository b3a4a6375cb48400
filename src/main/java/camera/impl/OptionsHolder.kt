package camera.impl

import app.camera2.MutableConfigProvider
import app.camera4.MutableOptions
import app.camera4.ReadOnlyOptions

/**
 * Holds one mutable option set and returns it for direct editing, while buildBundle wraps it
 * through ReadOnlyOptions.from into a ReadOnlyConfig.
 */
public class OptionsHolder : MutableConfigProvider {

  public val options: MutableOptions = MutableOptions.create()

  public fun buildBundle(): ReadOnlyConfig {
    return ReadOnlyConfig(ReadOnlyOptions.from(this.options))
  }

  public override fun getMutableConfig(): MutableOptions {
    return this.options
  }
}
