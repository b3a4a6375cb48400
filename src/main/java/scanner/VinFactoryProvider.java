/*
 * Uses the same kind switch as ComponentFactory but with two outcomes: kind 0 builds a new
 * VinScannerFactory after checking the COMMON_OCR and TEXT_PATTERN dependencies, and every other
 * kind returns the locator's context.
 */
package scanner;

import io.gallero.sdk.vin.VinScannerFactory;

import app.gallero.injection.Dependencies;
import app.gallero.injection.GradleDependencyChecks;
import app.gallero.injection.SdkModule;

import app.inject.InstanceProvider;

public final class VinFactoryProvider implements InstanceProvider<Object> {
    public final int kind;
    public final ServiceLocator container;

    public VinFactoryProvider(ServiceLocator container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                SdkModule sdkModule = this.container.component.sdkModule;
                GradleDependencyChecks.checkDependency(Dependencies.COMMON_OCR);
                GradleDependencyChecks.checkDependency(Dependencies.TEXT_PATTERN);
                return new VinScannerFactory();
            // Any kind but 0 lands here, so a wrong kind yields the Context instead of a factory,
            // with no error.
            default:
                return this.container.getContext();
        }
    }
}
