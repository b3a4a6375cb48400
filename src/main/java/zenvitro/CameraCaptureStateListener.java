package zenvitro;

import android.hardware.camera2.CameraCaptureSession;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Session state callback forwarding configuration results to the managed listener.
 */
public class CameraCaptureStateListener extends CameraCaptureSession.StateCallback implements IGCUserPeer
{
    public static final String __md_methods = "n_onConfigureFailed:(Landroid/hardware/camera2/CameraCaptureSession;)V:GetOnConfigureFailed_Landroid_hardware_camera2_CameraCaptureSession_Handler\nn_onConfigured:(Landroid/hardware/camera2/CameraCaptureSession;)V:GetOnConfigured_Landroid_hardware_camera2_CameraCaptureSession_Handler\n";
    private ArrayList refList;
    
    static {
        // onConfigured and onConfigureFailed are both abstract in StateCallback, so both have to
        // stay in this method list.
        mono.android.Runtime.register("QuickpayApp.Droid.Views.Camera.CameraCaptureStateListener, QuickpayApp.Android", CameraCaptureStateListener.class, "n_onConfigureFailed:(Landroid/hardware/camera2/CameraCaptureSession;)V:GetOnConfigureFailed_Landroid_hardware_camera2_CameraCaptureSession_Handler\nn_onConfigured:(Landroid/hardware/camera2/CameraCaptureSession;)V:GetOnConfigured_Landroid_hardware_camera2_CameraCaptureSession_Handler\n");
    }
    
    public CameraCaptureStateListener() {
        // Only the exact class activates, so a subclass is never activated twice.
        if (this.getClass() == CameraCaptureStateListener.class) {
            TypeManager.Activate("QuickpayApp.Droid.Views.Camera.CameraCaptureStateListener, QuickpayApp.Android", "", this, new Object[0]);
        }
    }
    
    private native void n_onConfigureFailed(final CameraCaptureSession p0);
    
    private native void n_onConfigured(final CameraCaptureSession p0);
    
    /**
     * The session passed here cannot be used to capture.
     */
    public void onConfigureFailed(final CameraCaptureSession cameraCaptureSession) {
        this.n_onConfigureFailed(cameraCaptureSession);
    }
    
    /**
     * From here on the session can take capture requests.
     */
    public void onConfigured(final CameraCaptureSession cameraCaptureSession) {
        this.n_onConfigured(cameraCaptureSession);
    }
    
    public void monodroidAddReference(final Object o) {
        if (this.refList == null) {
            this.refList = new ArrayList();
        }
        this.refList.add(o);
    }
    
    /**
     * Clearing keeps the list allocated, so later additions reuse it.
     */
    public void monodroidClearReferences() {
        if (this.refList != null) {
            this.refList.clear();
        }
    }
}
