/*
 * Names the two sides of a page, Front and Back, and keeps a Kotlin EnumEntries list built once
 * from values() when the class loads.
 */
package app.review;



import org.jetbrains.annotations.NotNull;

public enum PageSide {
    Front,
    Back;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
