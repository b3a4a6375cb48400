/*
 * Holds one DocumentStraighteningParameters reference, set at construction and never reassigned.
 */
package app.camera5;

import io.gallero.sdk.documentscanner.DocumentStraighteningParameters;

public final class StraighteningConfig {
    public final DocumentStraighteningParameters parameters;

    public StraighteningConfig(DocumentStraighteningParameters params) {
        this.parameters = params;
    }
}
