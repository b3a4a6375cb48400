package app.camera.ui;

import app.scan.ui.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum ShapeStyle {
    Outlined,
    Shape,
    Text;

    /**
     * Built once from values() when the class loads, and getEntries returns this same instance
     * every time.
     */
    private static final gb.a_2 entries = EnumEntriesFactory.createEntries(values());

    @NotNull
    public static gb.a_2 getEntries() {
        return entries;
    }


}
