/*
 * Two sheet states, Collapsed and Expanded; getEntries returns one list built from values() when
 * the class loads.
 */
package app.camera.ui;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum SheetValue {
	Collapsed,
	Expanded;

	private static final EnumEntries $ENTRIES;

	static {
		SheetValue[] entries = values();
		$ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(entries);
	}

	@NotNull
	public static EnumEntries getEntries() {
		return $ENTRIES;
	}
}
