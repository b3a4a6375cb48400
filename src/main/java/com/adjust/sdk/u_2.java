package com.adjust.sdk;

/**
 * Runs one deferred action chosen by kind. Kinds 0 to 2 reach an object held in field b of a v_2
 * target. They fire its adid, attribution or third-party sharing listener with null, then clear
 * that listener slot, so each registered listener gets at most one null answer from here. Kind 3
 * starts an install referrer connection. Any other kind sends the next SDK click.
 */
public final class u_2 implements Runnable {
    public final int a;
    public final Object b;

    public u_2(int i, Object target) {
        this.a = i;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                v_2 adidRequest = (v_2) this.b;
                // A missing listener skips the callback, but the slot is still set to null.
                OnAdidReadListener onAdidReadListener = adidRequest.b.getOnAdidReadListener();
                if (onAdidReadListener != null) {
                    onAdidReadListener.onAdidRead(null);
                }
                // Clearing after the call means a listener that registers itself again during the
                // callback is removed.
                adidRequest.b.setOnAdidReadListener(null);
                return;
            case 1:
                v_2 attributionRequest = (v_2) this.b;
                OnAttributionReadListener onAttributionReadListener = attributionRequest.b.getOnAttributionReadListener();
                if (onAttributionReadListener != null) {
                    onAttributionReadListener.onAttributionRead(null);
                }
                attributionRequest.b.setOnAttributionReadListener(null);
                return;
            case 2:
                v_2 sharingRequest = (v_2) this.b;
                OnThirdPartySharingSettingsReadListener onThirdPartySharingSettingsReadListener = sharingRequest.b.getOnThirdPartySharingSettingsReadListener();
                if (onThirdPartySharingSettingsReadListener != null) {
                    onThirdPartySharingSettingsReadListener.onThirdPartySharingSettingsRead(null);
                }
                sharingRequest.b.setOnThirdPartySharingSettingsReadListener(null);
                return;
            case 3:
                ((InstallReferrer) this.b).startConnection();
                return;
            default:
                ((SdkClickHandler) this.b).sendNextSdkClickI();
                return;
        }
    }
}
