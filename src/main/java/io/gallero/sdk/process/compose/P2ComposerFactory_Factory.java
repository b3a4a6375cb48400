/*
 * Builds P2ComposerFactory objects from four stored providers. get() asks each provider for a
 * value in a fixed order (device utilities, then the OCR, simple and JPEG composers), casts each
 * value and passes all four to newInstance. create only wraps the constructor, and newInstance is
 * the direct path when the four values already exist.
 */
package io.gallero.sdk.process.compose;

import W8.c_2;

import io.gallero.sdk.docprocessing.compose.JpegComposer;
import io.gallero.sdk.docprocessing.compose.SimpleComposer;
import io.gallero.sdk.ocr.docprocessing.compose.OcrComposer;
import io.gallero.sdk.util.device.DeviceUtils;

public final class P2ComposerFactory_Factory implements c_2 {

    private final c_2 deviceUtilsProvider;

    private final c_2 ocrComposerProvider;

    private final c_2 simpleComposerProvider;

    private final c_2 jpegComposerProvider;

    /**
     * The argument order must match the constructor's: device utilities, OCR composer, simple
     * composer, JPEG composer. The constructor has no other check, so swapped providers only fail
     * later, at the casts in get().
     */
    public P2ComposerFactory_Factory(c_2 provider, c_2 provider2, c_2 provider3, c_2 provider4) {
        this.deviceUtilsProvider = provider;
        this.ocrComposerProvider = provider2;
        this.simpleComposerProvider = provider3;
        this.jpegComposerProvider = provider4;
    }

    public static P2ComposerFactory_Factory create(c_2 provider, c_2 provider2, c_2 provider3, c_2 provider4) {
        return new P2ComposerFactory_Factory(provider, provider2, provider3, provider4);
    }

    public static P2ComposerFactory newInstance(DeviceUtils deviceUtils, OcrComposer ocrComposer, SimpleComposer simpleComposer, JpegComposer jpegComposer) {
        return new P2ComposerFactory(deviceUtils, ocrComposer, simpleComposer, jpegComposer);
    }

    @Override
    public P2ComposerFactory get() {
        // A new factory is built on every call. If a provider returns a different type, the cast
        // throws ClassCastException.
        return newInstance((DeviceUtils) this.deviceUtilsProvider.get(), (OcrComposer) this.ocrComposerProvider.get(), (SimpleComposer) this.simpleComposerProvider.get(), (JpegComposer) this.jpegComposerProvider.get());
    }
}
