/*
 * On each call, returns the scanner's current alignment offset plus a fixed amount; with 120
 * current and 16 fixed, it returns 136.
 */
package app.camera.ui;

import kotlin.jvm.functions.Function0;

public final class OffsetProvider implements Function0 {
	public final ScannerState source;
	public final float offset;

	public OffsetProvider(ScannerState scannerState, float f) {
		this.source = scannerState;
		this.offset = f;
	}

	@Override
	public final Object invoke() {
		return Float.valueOf(this.source.alignment.offsetState.currentOffset() + this.offset);
	}
}
