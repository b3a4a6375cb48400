/*
 * Backs ISdkSubpluginManager with one mutable set that starts empty and keeps insertion order.
 */
package io.gallero.sdk.flutter

class SdkSubpluginManager : ISdkSubpluginManager {
    override val subplugins: MutableSet<ISdkSubplugin> = mutableSetOf()
}
