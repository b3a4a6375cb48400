/*
 * Confirms that an asset module is present by loading its anchor class by name, and throws the
 * module's own exception when the class is missing.
 */
package app.gallero.injection

/**
 * Throws immediately when the referenced asset module is absent.
 */
class DependencyChecker(val kind: Int) {
    fun checkAvailable(): Boolean {
        val dependency = when (kind) {
            // Kind 0 always throws before any lookup, kind 1 checks the document enhancer, and
            // every other kind checks Tesseract OCR.
            0 -> throw IllegalStateException(
                "Asset dependency check implementation is not set in " + DependencyChecker::class.simpleName
            )
            1 -> Dependencies.DOCUMENT_ENHANCER
            else -> Dependencies.TESSERACT_OCR
        }
        val error = try {
            Class.forName(dependency.assetModuleAnchorClassPackageName + "." + dependency.assetModuleAnchorClassName)
            null
        } catch (e: ClassNotFoundException) {
            dependency.exceptionFactory.invoke()
        }
        if (error != null) {
            throw error
        }
        return true
    }
}
