/*
 * Holds integer resource identifiers in nested layout and id holders whose private constructors
 * block instantiation; the fields are mutable statics.
 */
package io.gallero.sdk.flutter;

public final class ResourceIds {

    public static final class layout {
        public static int gallero_wrapper = 2131558547;

        private layout() {}
    }

    public static final class id {
        public static int cameraView = 2131361920;
        public static int finder_overlay = 2131362043;

        private id() {}
    }

    private ResourceIds() {}
}
