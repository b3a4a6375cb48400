package app.gallero.injection

import android.app.Application

/**
 * Holds the Android application for the dependency providers.
 */
class ApplicationHolder(
    val application: Application
) {
}
