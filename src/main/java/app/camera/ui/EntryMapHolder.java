package app.camera.ui;

import java.util.LinkedHashMap;

/**
 * Holds one public insertion-ordered map that callers fill and read.
 */
public final class EntryMapHolder {
    public final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>();
}
