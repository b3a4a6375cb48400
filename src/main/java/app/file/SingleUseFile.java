/*
 * Hands out its file once: the first takeFile returns it and sets consumed, and every later call
 * returns null.
 */
package app.file;

import java.io.File;

public final class SingleUseFile extends FileSource {
    public boolean consumed;

    @Override
    public final File takeFile() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return file;
    }

    public SingleUseFile(File file) {
        super(file);
    }
}
