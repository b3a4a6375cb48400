/*
 * Describes an asset module by an exception factory and by the name and package of an anchor
 * class. It also offers static helpers that each read the factory of one Dependencies entry and
 * invoke it, returning whatever that factory yields. The helpers keep no state of their own.
 */
package app.gallero.injection;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

import kotlin.jvm.functions.Function0;

public interface AssetModuleConfig {

    /**
     * Returns a no-argument function, and invoking it yields the exception, as the static helpers
     * below do.
     */
    public Function0<GradleDependencyException> getExceptionFactory();

    public String getAssetModuleAnchorClassName();

    public String getAssetModuleAnchorClassPackageName();

    // The exceptions of the first eight modules, in the order Dependencies declares them
    // (ConfigurationFactory kinds 0 to 7).
    static GradleDependencyException createFirstModuleException() {
        return Dependencies.CHECK.getExceptionFactory().invoke();
    }

    static GradleDependencyException createSecondModuleException() {
        return Dependencies.COMMON_OCR.getExceptionFactory().invoke();
    }

    static GradleDependencyException createThirdModuleException() {
        return Dependencies.CREDIT_CARD.getExceptionFactory().invoke();
    }

    static GradleDependencyException createFourthModuleException() {
        return Dependencies.DOCUMENT_DATA.getExceptionFactory().invoke();
    }

    static GradleDependencyException createFifthModuleException() {
        return Dependencies.DOCUMENT_ENHANCER.getExceptionFactory().invoke();
    }

    static GradleDependencyException createSixthModuleException() {
        return Dependencies.DOCUMENT_SCANNER.getExceptionFactory().invoke();
    }

    static GradleDependencyException createSeventhModuleException() {
        return Dependencies.DQA.getExceptionFactory().invoke();
    }

    static GradleDependencyException createEighthModuleException() {
        return Dependencies.MRZ.getExceptionFactory().invoke();
    }
}
