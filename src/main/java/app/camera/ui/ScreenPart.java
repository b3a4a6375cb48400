/*
 * Five screen regions as an enum; the entries list is built once from values(), and getEntries
 * returns that same list.
 */
package app.camera.ui;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum ScreenPart {
	TopBar,
	Body,
	Sheet,
	Fab,
	Snackbar;

	private static final EnumEntries $ENTRIES;

	static {
		ScreenPart[] entries = values();
		$ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(entries);
	}

	@NotNull
	public static EnumEntries getEntries() {
		return $ENTRIES;
	}
}
