/*
 * Holds the integer resource ID of the word-box rounded corner radius inside nested holder classes
 * that cannot be instantiated.
 */
package io.gallero.sdk.textpattern;

public final class TextPatternResources {

    private TextPatternResources() {
    }

    public static final class dimen {

        public static int wordbox_rounded_corner_radius = 2131165820;

        private dimen() {
        }
    }
}
