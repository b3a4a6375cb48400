/*
 * Three button shape styles, with an EnumEntries list built once from values() and returned by
 * getEntries.
 */
package app.camera.ui;


import org.jetbrains.annotations.NotNull;

public enum ShapeStyle {
    Outlined,
    Shape,
    Text;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }


}
