/*
 * Value wrapper around a composable transition whose equality and hash depend only on that
 * transition.
 */
package ui.drawer;

public final class FadeInFadeOutItem {
    public final androidx.compose.runtime.internal.ComposableLambda transition;

    public FadeInFadeOutItem(androidx.compose.runtime.internal.ComposableLambda transition) {
        this.transition = transition;
    }

    /**
     * The same reference is equal; otherwise only another FadeInFadeOutItem with an equal
     * transition is equal. A null transition in this item makes equals and hashCode throw.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FadeInFadeOutItem) {
                FadeInFadeOutItem other = (FadeInFadeOutItem) obj;
                if (this.transition.equals(other.transition)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.transition.hashCode();
    }

    @Override
    public final String toString() {
        // The key is always printed as null.
        return "FadeInFadeOutAnimationItem(key=" + null + ", transition=" + this.transition + ")";
    }
}
