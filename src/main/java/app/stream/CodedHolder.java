/*
 * Extends SourceMetadata with a single int code fixed when constructed.
 */
package app.stream;

import app.scan.ui.SourceMetadata;

public final class CodedHolder extends SourceMetadata {
    public final int code;

    public CodedHolder(int code) {
        this.code = code;
    }
}
