// Stand-in for the Flutter embedding's PlatformView.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();

    /** The Flutter view that shows this platform view was attached. */
    default void onFlutterViewAttached(View flutterView) {
    }

    /** The Flutter view that showed this platform view was detached. */
    default void onFlutterViewDetached() {
    }
}
