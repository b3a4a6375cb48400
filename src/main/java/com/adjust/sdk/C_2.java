package com.adjust.sdk;

import device.ListenerHolder;

/**
 * Dispatches one of twenty deferred SDK actions as a Runnable, chosen by the integer kind. The b
 * field usually holds the handler to act on and the c field the data or listener to pass. Kinds 7
 * to 9 reverse this: b carries the data and c the listener or response. Kinds 11 to 13 unwrap a
 * listener from a ListenerHolder. Kinds 14 to 17 reach the activity handler through a weak
 * reference and drop the work if it has been cleared. Each kind is expected to match the runtime
 * types the caller stores, since every branch casts without checking.
 */
public final class C_2 implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 19 takes the default branch.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public C_2(int kind, Object target, Object payload) {
        this.a = kind;
        this.b = target;
        this.c = payload;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ActivityHandler activityHandler = (ActivityHandler) this.b;
                // The remote-trigger listener is optional, so this kind does nothing when none is
                // configured.
                if (activityHandler.adjustConfig.onRemoteTriggerListener != null) {
                    activityHandler.adjustConfig.onRemoteTriggerListener.onRemoteTrigger((AdjustRemoteTrigger) this.c);
                }
                return;
            case 1:
                ((ActivityHandler) this.b).launchSdkClickResponseTasksI((SdkClickResponseData) this.c);
                return;
            case 2:
                ((ActivityHandler) this.b).launchAttributionResponseTasksI((AttributionResponseData) this.c);
                return;
            case 3:
                ((ActivityHandler) this.b).launchPurchaseVerificationResponseTasksI((PurchaseVerificationResponseData) this.c);
                return;
            case 4:
                ((ActivityHandler) this.b).launchThirdPartySharingResponseTasksI((ThirdPartySharingResponseData) this.c);
                return;
            case 5:
                ((ActivityHandler) this.b).processRemoteTriggersI((ResponseData) this.c);
                return;
            case 6:
                // The handler's current third-party sharing result, possibly null, is handed to
                // the listener in c.
                AdjustThirdPartySharingResult adjustThirdPartySharingResult = ((ActivityHandler) this.b).thirdPartySharingResult;
                ((OnThirdPartySharingSettingsReadListener) this.c).onThirdPartySharingSettingsRead(adjustThirdPartySharingResult);
                return;
            case 7:
                // Reads the resolved deeplink from the response in b and reports it to the
                // listener in c, even if it is null.
                String str = ((SdkClickResponseData) this.b).resolvedDeeplink;
                ((OnDeeplinkResolvedListener) this.c).onDeeplinkResolved(str);
                return;
            case 8:
                ((PurchaseVerificationResponseData) this.c).activityPackage.getPurchaseVerificationCallback().onVerificationFinished((AdjustPurchaseVerificationResult) this.b);
                return;
            case 9:
                ((OnDeeplinkResolvedListener) this.c).onDeeplinkResolved((String) this.b);
                return;
            case 10:
                ((ActivityHandler) this.b).sendLicenseVerificationDataI((LicenseData) this.c);
                return;
            case 11:
                ((OnThirdPartySharingSettingsReadListener) ((ListenerHolder) this.b).listener).onThirdPartySharingSettingsRead((AdjustThirdPartySharingResult) this.c);
                return;
            case 12:
                ((OnAdidReadListener) ((ListenerHolder) this.b).listener).onAdidRead((String) this.c);
                return;
            case 13:
                ((OnAttributionReadListener) ((ListenerHolder) this.b).listener).onAttributionRead((AdjustAttribution) this.c);
                return;
            case 14:
                AttributionHandler attributionHandler = (AttributionHandler) this.b;
                // Clearing the weak reference means the activity handler is gone, so the session
                // response is dropped without a check.
                IActivityHandler iActivityHandler = (IActivityHandler) attributionHandler.activityHandlerWeakRef.get();
                if (iActivityHandler != null) {
                    attributionHandler.checkSessionResponseI(iActivityHandler, (SessionResponseData) this.c);
                    return;
                }
                return;
            case 15:
                AttributionHandler attributionHandler2 = (AttributionHandler) this.b;
                IActivityHandler iActivityHandler2 = (IActivityHandler) attributionHandler2.activityHandlerWeakRef.get();
                if (iActivityHandler2 != null) {
                    attributionHandler2.checkSdkClickResponseI(iActivityHandler2, (SdkClickResponseData) this.c);
                    return;
                }
                return;
            case 16:
                AttributionHandler attributionHandler3 = (AttributionHandler) this.b;
                IActivityHandler iActivityHandler3 = (IActivityHandler) attributionHandler3.activityHandlerWeakRef.get();
                if (iActivityHandler3 != null) {
                    attributionHandler3.checkAttributionResponseI(iActivityHandler3, (AttributionResponseData) this.c);
                    return;
                }
                return;
            case 17:
                AttributionHandler attributionHandler4 = (AttributionHandler) this.b;
                IActivityHandler iActivityHandler4 = (IActivityHandler) attributionHandler4.activityHandlerWeakRef.get();
                if (iActivityHandler4 != null) {
                    ResponseData responseData = (ResponseData) this.c;
                    // An opted-out response only notifies the handler. Otherwise only attribution
                    // responses are checked further, and other response types are ignored.
                    if (responseData.trackingState == TrackingState.OPTED_OUT) {
                        iActivityHandler4.gotOptOutResponse();
                        return;
                    } else {
                        if (responseData instanceof AttributionResponseData) {
                            attributionHandler4.checkAttributionResponseI(iActivityHandler4, (AttributionResponseData) responseData);
                            return;
                        }
                        return;
                    }
                }
                return;
            case 18:
                ((PackageHandler) this.b).addI((ActivityPackage) this.c);
                return;
            case 19:
                // continueIn is a boxed Long and may be null; it is passed to sendNextI as is.
                Long l = ((ResponseData) this.c).continueIn;
                ((PackageHandler) this.b).sendNextI(l);
                return;
            default:
                ((PurchaseVerificationHandler) this.b).sendPurchaseVerificationPackageI((ActivityPackage) this.c);
                return;
        }
    }

    // Takes the payload first and the target second.
    public C_2(int kind, Object payload, Object target, boolean swapped) {
        // The boolean is never read. It only separates this signature from the other constructor,
        // so callers can give the payload before the target; both constructors fill the same
        // fields.
        this.a = kind;
        this.c = payload;
        this.b = target;
    }
}
