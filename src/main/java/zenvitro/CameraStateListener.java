package zenvitro;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Camera device callback forwarding every open, disconnect, error and close event to the managed
 * listener.
 */
public class CameraStateListener extends CameraDevice.StateCallback implements IGCUserPeer
{
    public static final String __md_methods = "n_onOpened:(Landroid/hardware/camera2/CameraDevice;)V:GetOnOpened_Landroid_hardware_camera2_CameraDevice_Handler\nn_onDisconnected:(Landroid/hardware/camera2/CameraDevice;)V:GetOnDisconnected_Landroid_hardware_camera2_CameraDevice_Handler\nn_onError:(Landroid/hardware/camera2/CameraDevice;I)V:GetOnError_Landroid_hardware_camera2_CameraDevice_IHandler\nn_onClosed:(Landroid/hardware/camera2/CameraDevice;)V:GetOnClosed_Landroid_hardware_camera2_CameraDevice_Handler\n";
    private ArrayList refList;
    
    static {
        // onOpened, onDisconnected and onError are abstract in the platform class. onClosed is
        // optional but registered here too.
        mono.android.Runtime.register("QuickpayApp.Droid.Views.Camera.CameraStateListener, QuickpayApp.Android", CameraStateListener.class, "n_onOpened:(Landroid/hardware/camera2/CameraDevice;)V:GetOnOpened_Landroid_hardware_camera2_CameraDevice_Handler\nn_onDisconnected:(Landroid/hardware/camera2/CameraDevice;)V:GetOnDisconnected_Landroid_hardware_camera2_CameraDevice_Handler\nn_onError:(Landroid/hardware/camera2/CameraDevice;I)V:GetOnError_Landroid_hardware_camera2_CameraDevice_IHandler\nn_onClosed:(Landroid/hardware/camera2/CameraDevice;)V:GetOnClosed_Landroid_hardware_camera2_CameraDevice_Handler\n");
    }
    
    public CameraStateListener() {
        if (this.getClass() == CameraStateListener.class) {
            // The exact-class check leaves activation of subclasses to their own constructors.
            TypeManager.Activate("QuickpayApp.Droid.Views.Camera.CameraStateListener, QuickpayApp.Android", "", this, new Object[0]);
        }
    }
    
    private native void n_onClosed(final CameraDevice p0);
    
    private native void n_onDisconnected(final CameraDevice p0);
    
    private native void n_onError(final CameraDevice p0, final int p1);
    
    private native void n_onOpened(final CameraDevice p0);
    
    /**
     * Called after the device has been closed. Submitting requests to it then is no longer
     * allowed.
     */
    public void onClosed(final CameraDevice cameraDevice) {
        this.n_onClosed(cameraDevice);
    }
    
    /**
     * Once a device is disconnected, it has to be closed to release it.
     */
    public void onDisconnected(final CameraDevice cameraDevice) {
        this.n_onDisconnected(cameraDevice);
    }
    
    /**
     * n is one of the CameraDevice.StateCallback ERROR_ constants. After it, the device is
     * unusable and should be closed.
     */
    public void onError(final CameraDevice cameraDevice, final int n) {
        this.n_onError(cameraDevice, n);
    }
    
    /**
     * The device is open here and is the one to use for creating capture sessions.
     */
    public void onOpened(final CameraDevice cameraDevice) {
        this.n_onOpened(cameraDevice);
    }
    
    public void monodroidAddReference(final Object o) {
        if (this.refList == null) {
            this.refList = new ArrayList();
        }
        // Added objects stay reachable from Java until monodroidClearReferences runs.
        this.refList.add(o);
    }
    
    public void monodroidClearReferences() {
        if (this.refList != null) {
            this.refList.clear();
        }
    }
}
