package camera.impl

import app.camera4.ConfigHolder
import app.camera4.ReadableConfig

/**
 * Wraps a ReadableConfig and returns that same instance as the holder's configuration.
 */
public open class ReadOnlyConfig public constructor(@JvmField public val config: ReadableConfig) : ConfigHolder {

  public final override fun getConfig(): ReadableConfig {
    return this.config
  }
}
