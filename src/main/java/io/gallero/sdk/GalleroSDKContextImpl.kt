/*
 * Context-only subclass that adds nothing beyond the GalleroSDKImpl(context) constructor.
 */
package io.gallero.sdk

import android.content.Context

class GalleroSDKContextImpl(context: Context) : GalleroSDKImpl(context)
