/*
 * Groups integer drawable resource IDs for shared barcode UI icons (check, close, sheet toggle,
 * empty list, retry, touch, trash) in a nested holder. Neither class can be instantiated.
 */
package io.gallero.sdk.ui_v2.barcode.common;

public final class BarcodeCommonResources {

    private BarcodeCommonResources() {
    }

    public static final class drawable {

        public static int baseline_check_24 = 2131230820;
        public static int baseline_close_24 = 2131230822;
        public static int ic_bottom_sheet_toggle_icon = 2131230897;
        public static int ic_multiple_barcodes_empty = 2131230925;
        public static int ic_retry = 2131230929;
        public static int ic_touch_app = 2131230943;
        public static int ic_trash = 2131230944;

        private drawable() {
        }
    }
}
