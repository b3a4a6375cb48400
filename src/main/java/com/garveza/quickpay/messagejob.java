package com.garveza.quickpay;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Job service whose start and stop handling runs in the managed type named in the registration
 * string.
 */
public class messagejob extends JobService implements IGCUserPeer
{
    public static final String __md_methods = "n_onStartJob:(Landroid/app/job/JobParameters;)Z:GetOnStartJob_Landroid_app_job_JobParameters_Handler\nn_onStopJob:(Landroid/app/job/JobParameters;)Z:GetOnStopJob_Landroid_app_job_JobParameters_Handler\n";
    private ArrayList refList;
    
    static {
        // Binds this class to the managed type. Each line of the method list is "native name:JNI
        // signature:handler" and must match a native method below, or the native call cannot be
        // resolved.
        mono.android.Runtime.register("QuickpayApp.Droid.Service.MessageJob, QuickpayApp.Android", messagejob.class, "n_onStartJob:(Landroid/app/job/JobParameters;)Z:GetOnStartJob_Landroid_app_job_JobParameters_Handler\nn_onStopJob:(Landroid/app/job/JobParameters;)Z:GetOnStopJob_Landroid_app_job_JobParameters_Handler\n");
    }
    
    public messagejob() {
        // Only the exact class activates its managed peer, so a subclass activates its own type
        // and is not activated twice.
        if (this.getClass() == messagejob.class) {
            TypeManager.Activate("QuickpayApp.Droid.Service.MessageJob, QuickpayApp.Android", "", this, new Object[0]);
        }
    }
    
    private native boolean n_onStartJob(final JobParameters p0);
    
    private native boolean n_onStopJob(final JobParameters p0);
    
    /**
     * Returning true means the work goes on after this returns and jobFinished must be called
     * later. Returning false ends the job now.
     */
    public boolean onStartJob(final JobParameters jobParameters) {
        return this.n_onStartJob(jobParameters);
    }
    
    /**
     * Returning true asks the scheduler to run the job again.
     */
    public boolean onStopJob(final JobParameters jobParameters) {
        return this.n_onStopJob(jobParameters);
    }
    
    /**
     * Keeps objects handed over by the runtime reachable from Java so they are not collected while
     * only this peer refers to them. The list is created on first use.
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
