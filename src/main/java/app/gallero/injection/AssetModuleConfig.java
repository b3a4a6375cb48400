package app.gallero.injection;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the asset module's anchor class name and package, and an exception factory.
 */
public interface AssetModuleConfig {

    public Function0<GradleDependencyException> getExceptionFactory();

    public String getAssetModuleAnchorClassName();

    public String getAssetModuleAnchorClassPackageName();
}
