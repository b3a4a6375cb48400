package zenvitro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Frame layout whose touch handling is done by the managed type named in the registration.
 */
public class CameraViewRenderer extends FrameLayout implements IGCUserPeer
{
    public static final String __md_methods = "n_onTouchEvent:(Landroid/view/MotionEvent;)Z:GetOnTouchEvent_Landroid_view_MotionEvent_Handler\n";
    private ArrayList refList;
    
    static {
        // Only onTouchEvent goes to managed code. Layout and drawing stay with FrameLayout.
        mono.android.Runtime.register("QuickpayApp.Droid.Views.Camera.CameraViewRenderer, QuickpayApp.Android", CameraViewRenderer.class, "n_onTouchEvent:(Landroid/view/MotionEvent;)Z:GetOnTouchEvent_Landroid_view_MotionEvent_Handler\n");
    }
    
    public CameraViewRenderer(final Context context) {
        super(context);
        if (this.getClass() == CameraViewRenderer.class) {
            // The managed constructor is picked by the type list in the second argument, which
            // must match the Java arguments one to one.
            TypeManager.Activate("QuickpayApp.Droid.Views.Camera.CameraViewRenderer, QuickpayApp.Android", "Android.Content.Context, Mono.Android", this, new Object[] { context });
        }
    }
    
    public CameraViewRenderer(final Context context, final AttributeSet set) {
        super(context, set);
        if (this.getClass() == CameraViewRenderer.class) {
            TypeManager.Activate("QuickpayApp.Droid.Views.Camera.CameraViewRenderer, QuickpayApp.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new Object[] { context, set });
        }
    }
    
    public CameraViewRenderer(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        if (this.getClass() == CameraViewRenderer.class) {
            TypeManager.Activate("QuickpayApp.Droid.Views.Camera.CameraViewRenderer, QuickpayApp.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new Object[] { context, set, n });
        }
    }
    
    /**
     * This four-argument FrameLayout constructor exists only from API level 21, so calling it on
     * older devices fails.
     */
    public CameraViewRenderer(final Context context, final AttributeSet set, final int n, final int n2) {
        super(context, set, n, n2);
        if (this.getClass() == CameraViewRenderer.class) {
            // Each type in the list is separated by ':', and it ends with two Int32 entries for
            // the two style arguments.
            TypeManager.Activate("QuickpayApp.Droid.Views.Camera.CameraViewRenderer, QuickpayApp.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", this, new Object[] { context, set, n, n2 });
        }
    }
    
    private native boolean n_onTouchEvent(final MotionEvent p0);
    
    /**
     * Returning true consumes the event, so later events of the same gesture come here. Returning
     * false stops them from arriving.
     */
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        return this.n_onTouchEvent(motionEvent);
    }
    
    /**
     * The list keeps managed-added objects alive from Java. It is created only when first needed.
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
