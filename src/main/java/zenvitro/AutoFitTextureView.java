package zenvitro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Texture view whose measuring is done by the managed type named in the registration.
 */
public class AutoFitTextureView extends TextureView implements IGCUserPeer
{
    public static final String __md_methods = "n_onMeasure:(II)V:GetOnMeasure_IIHandler\n";
    private ArrayList refList;
    
    static {
        // The method list names only onMeasure, so every other View method keeps its platform
        // behaviour.
        mono.android.Runtime.register("QuickpayApp.Droid.Views.Camera.AutoFitTextureView, QuickpayApp.Android", AutoFitTextureView.class, "n_onMeasure:(II)V:GetOnMeasure_IIHandler\n");
    }
    
    public AutoFitTextureView(final Context context) {
        super(context);
        if (this.getClass() == AutoFitTextureView.class) {
            // The second argument lists the managed parameter types in the same order as the Java
            // arguments. Here it is one Context.
            TypeManager.Activate("QuickpayApp.Droid.Views.Camera.AutoFitTextureView, QuickpayApp.Android", "Android.Content.Context, Mono.Android", this, new Object[] { context });
        }
    }
    
    public AutoFitTextureView(final Context context, final AttributeSet set) {
        super(context, set);
        if (this.getClass() == AutoFitTextureView.class) {
            // Types are separated by ':' and each one is qualified by its assembly.
            TypeManager.Activate("QuickpayApp.Droid.Views.Camera.AutoFitTextureView, QuickpayApp.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new Object[] { context, set });
        }
    }
    
    public AutoFitTextureView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        if (this.getClass() == AutoFitTextureView.class) {
            TypeManager.Activate("QuickpayApp.Droid.Views.Camera.AutoFitTextureView, QuickpayApp.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new Object[] { context, set, n });
        }
    }
    
    private native void n_onMeasure(final int p0, final int p1);
    
    /**
     * super.onMeasure is not called here, so the managed handler must call setMeasuredDimension.
     * Otherwise View throws IllegalStateException after measuring.
     */
    public void onMeasure(final int n, final int n2) {
        this.n_onMeasure(n, n2);
    }
    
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
