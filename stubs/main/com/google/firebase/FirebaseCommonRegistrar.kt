// Stand-in for Firebase's common component registrar (Firebase is not served): the installer name
// as a library-version value.
package com.google.firebase

object FirebaseCommonRegistrar {
    @JvmStatic
    fun a(installerPackageName: String): String = installerPackageName.replace(' ', '_').replace('/', '_')
}
