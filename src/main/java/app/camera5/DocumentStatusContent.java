package app.camera5;

import io.gallero.sdk.documentscanner.DocumentDetectionStatus;
import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A composable callback that draws the document detection status message. It captures the
 * detection status, the message text, visibility and enabled switches, the screen configuration,
 * the width, both insets and a flags integer. When invoked with a composer and an Integer, it
 * forwards these to DocumentCameraContent.drawDetectionStatus together with a flag derived from
 * the stored flags. It then returns Unit.
 */
public final class DocumentStatusContent implements Function2 {
    public final DocumentDetectionStatus status;
    public final String text;
    public final boolean visible;
    public final boolean enabled;
    public final CameraScreenConfiguration configuration;
    public final float width;
    public final float topInset;
    public final float bottomInset;
    /**
     * Unlike the sibling content callbacks, this one keeps its integer argument and uses it to
     * derive the flag passed on at draw time.
     */
    public final int flags;

    public DocumentStatusContent(DocumentDetectionStatus status, String text, boolean visible, boolean enabled,
                          CameraScreenConfiguration configuration, float width, float topInset, float bottomInset, int flags) {
        this.status = status;
        this.text = text;
        this.visible = visible;
        this.enabled = enabled;
        this.configuration = configuration;
        this.width = width;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The first argument must be the composer. The second is cast to Integer on the next line
        // and is otherwise unused.
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) o;
        ((Integer) o1).getClass();
        // Forces the lowest bit on before conversion. Example: stored flags 6 (binary 110) become
        // 7 (binary 111), and flags already odd are unchanged.
        int changedFlag = androidx.compose.runtime.y_2.F(this.flags | 1);
        CameraScreenConfiguration configuration = this.configuration;
        float topInset = this.topInset;
        float bottomInset = this.bottomInset;
        {
            DocumentCameraContent.drawDetectionStatus(status, text, visible, enabled, configuration, width, topInset, bottomInset, composer, changedFlag);
        }
        return Unit.INSTANCE;
    }
}
