package app.file;

import java.io.File;

/**
 * Holds a file and hands it out through takeFile.
 */
public abstract class FileSource {
    public final File file;

    public FileSource(File file) {
        this.file = file;
    }

    public abstract File takeFile();
}
