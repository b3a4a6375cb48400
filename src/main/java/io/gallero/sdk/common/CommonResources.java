/*
 * Holds int resource identifiers in nested holder classes grouped by resource kind: arrays,
 * attributes, drawables, view ids, layouts and styleables. Each holder has a private constructor,
 * so none of them is instantiated. The styleable group lists the six shutter button attribute ids
 * in the same order as the attr fields. Each ShutterButton_ index constant gives one attribute's
 * position in that list, for reading values out of a typed attribute set.
 */
package io.gallero.sdk.common;

public final class CommonResources {

    private CommonResources() {
        // no instance
    }

    public static final class array {
        private array() {
            // no instance
        }

        public static int document_types = 0x7f030004;
    }

    public static final class attr {
        private attr() {
            // no instance
        }

        public static int shutterButtonAutoInnerColor = 0x7f0403de;
        public static int shutterButtonAutoOuterColor = 0x7f0403df;
        public static int shutterButtonDefaultMode = 0x7f0403e0;
        public static int shutterButtonManualImage = 0x7f0403e1;
        public static int shutterButtonManualInnerColor = 0x7f0403e2;
        public static int shutterButtonManualOuterColor = 0x7f0403e3;
    }

    public static final class drawable {
        private drawable() {
            // no instance
        }

        public static int shutter_button_states = 0x7f080123;
        public static int take_picture_bg = 0x7f080125;
        public static int ui_scan_ico_progress_inner = 0x7f08012e;
        public static int ui_scan_ico_progress_outer = 0x7f08012f;
        public static int ui_scanning_manual = 0x7f080130;
    }

    public static final class id {
        private id() {
            // no instance
        }

        public static int Auto = 0x7f0a0001;
        public static int Manual = 0x7f0a0007;
        public static int takePictureAutoBtn = 0x7f0a0218;
        public static int takePictureManualBtn = 0x7f0a0219;
        public static int take_picture_auto_inner = 0x7f0a021a;
        public static int take_picture_auto_outer = 0x7f0a021b;
        public static int take_picture_manual = 0x7f0a021c;
    }

    public static final class layout {
        private layout() {
            // no instance
        }

        public static int shutter_button = 0x7f0d0097;
    }

    public static final class styleable {
        private styleable() {
            // no instance
        }

        /**
         * Order matters here. For example, ShutterButton_shutterButtonDefaultMode is 2, which
         * selects the third entry, and that entry equals attr.shutterButtonDefaultMode. Reordering
         * either side breaks the lookup.
         */
        public static int[] ShutterButton = {
            0x7f0403de, 0x7f0403df, 0x7f0403e0, 0x7f0403e1, 0x7f0403e2, 0x7f0403e3
        };
        /**
         * Each index must match its attribute's position in the ShutterButton array above.
         */
        public static int ShutterButton_shutterButtonAutoInnerColor = 0;
        public static int ShutterButton_shutterButtonAutoOuterColor = 1;
        public static int ShutterButton_shutterButtonDefaultMode = 2;
        public static int ShutterButton_shutterButtonManualImage = 3;
        public static int ShutterButton_shutterButtonManualInnerColor = 4;
        public static int ShutterButton_shutterButtonManualOuterColor = 5;
    }
}
