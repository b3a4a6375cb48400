/*
 * Capture UI state holding one flag; equality and hash use only showFullGuidance, so two
 * Delay(true) values are equal.
 */
package app.camera5;

public final class Delay extends CaptureUiState {
    public final boolean showFullGuidance;

    public Delay(boolean showFullGuidance) {
        this.showFullGuidance = showFullGuidance;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // A ShowGuidance with the same flag is still unequal, since the type must match.
        if (!(other instanceof Delay)) return false;
        Delay delay = (Delay) other;
        return this.showFullGuidance == delay.showFullGuidance;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.showFullGuidance);
    }

    @Override
    public String toString() {
        return "Delay(showFullGuidance=" + this.showFullGuidance + ")";
    }
}
