/*
 * Capture UI state with one flag; equality and hash use only showFullGuidance, so
 * ShowGuidance(true) equals any other ShowGuidance(true).
 */
package app.camera5;

public final class ShowGuidance extends CaptureUiState {
    public final boolean showFullGuidance;

    public ShowGuidance(boolean z) {
        this.showFullGuidance = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A Delay with the same flag is not equal, because the instanceof check fails first.
        if (!(obj instanceof ShowGuidance)) {
            return false;
        }
        ShowGuidance showGuidance = (ShowGuidance) obj;
        return this.showFullGuidance == showGuidance.showFullGuidance;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.showFullGuidance);
    }

    @Override
    public final String toString() {
        return "ShowGuidance(showFullGuidance=" + this.showFullGuidance + ")";
    }
}
