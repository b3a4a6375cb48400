package app.review;

import app.scan.ui.EnumEntriesFactory;

import app.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum PageSide {
    Front,
    Back;

    /**
     * Built once from values(), so the order is the declaration order: Front, then Back.
     */
    private static final EnumEntries entries = EnumEntriesFactory.createEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
