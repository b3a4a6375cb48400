package app.gallero.injection

/**
 * Checks that asset modules are on the classpath.
 */
object GradleDependencyChecks {
    /** Throws the dependency's exception when its anchor class cannot be loaded. */
    @JvmStatic
    fun checkDependency(dependency: AssetModuleConfig) {
        // Loading the anchor class by name is the presence test; other loading errors propagate
        // unchanged.
        val error = try {
            Class.forName(dependency.assetModuleAnchorClassPackageName + "." + dependency.assetModuleAnchorClassName)
            null
        } catch (e: ClassNotFoundException) {
            dependency.exceptionFactory.invoke()
        }
        if (error != null) {
            // A factory that returns null lets the check pass.
            throw error
        }
    }

    /** Checks the document enhancer asset module. */
    @JvmField
    val documentCheck: DependencyChecker =
        DependencyChecker(1)
    /** Checks the Tesseract OCR asset module. */
    @JvmField
    val tesseractCheck: DependencyChecker =
        DependencyChecker(2)
}
