package zenvitro;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Capture callback that forwards each completed capture to the managed listener.
 */
public class CameraCaptureListener extends CameraCaptureSession.CaptureCallback implements IGCUserPeer
{
    public static final String __md_methods = "n_onCaptureCompleted:(Landroid/hardware/camera2/CameraCaptureSession;Landroid/hardware/camera2/CaptureRequest;Landroid/hardware/camera2/TotalCaptureResult;)V:GetOnCaptureCompleted_Landroid_hardware_camera2_CameraCaptureSession_Landroid_hardware_camera2_CaptureRequest_Landroid_hardware_camera2_TotalCaptureResult_Handler\n";
    private ArrayList refList;
    
    static {
        // Only onCaptureCompleted is registered. Started, progressed and failed captures keep the
        // platform's empty behaviour.
        mono.android.Runtime.register("QuickpayApp.Droid.Views.Camera.CameraCaptureListener, QuickpayApp.Android", CameraCaptureListener.class, "n_onCaptureCompleted:(Landroid/hardware/camera2/CameraCaptureSession;Landroid/hardware/camera2/CaptureRequest;Landroid/hardware/camera2/TotalCaptureResult;)V:GetOnCaptureCompleted_Landroid_hardware_camera2_CameraCaptureSession_Landroid_hardware_camera2_CaptureRequest_Landroid_hardware_camera2_TotalCaptureResult_Handler\n");
    }
    
    public CameraCaptureListener() {
        // The exact-class check stops a subclass from being activated as this managed type as
        // well.
        if (this.getClass() == CameraCaptureListener.class) {
            TypeManager.Activate("QuickpayApp.Droid.Views.Camera.CameraCaptureListener, QuickpayApp.Android", "", this, new Object[0]);
        }
    }
    
    private native void n_onCaptureCompleted(final CameraCaptureSession p0, final CaptureRequest p1, final TotalCaptureResult p2);
    
    /**
     * Runs once per completed request on the handler given when the capture was submitted. Slow
     * work here holds up later callbacks on that thread.
     */
    public void onCaptureCompleted(final CameraCaptureSession cameraCaptureSession, final CaptureRequest captureRequest, final TotalCaptureResult totalCaptureResult) {
        this.n_onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
    }
    
    /**
     * The list is created on first use and keeps added objects reachable from Java.
     */
    public void monodroidAddReference(final Object o) {
        if (this.refList == null) {
            this.refList = new ArrayList();
        }
        this.refList.add(o);
    }
    
    public void monodroidClearReferences() {
        if (this.refList != null) {
            this.refList.clear();
        }
    }
}
