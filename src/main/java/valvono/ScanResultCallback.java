/*
 * Links the scanner delegate activity's activity result to the final scanning result.
 * onActivityResult starts a ScanResultTask on a background executor, handing it a TaskSource, and
 * then registers a new callback of this class on that source's task. onSuccess sets the activity
 * result and finishes the activity. Both roles act on the same activity reference.
 */
package valvono;

import app.scan.ui.ScanStatus;

import app.metrics.ScanResultTask;

import tasks.TaskSource;
import tasks.ResultCallbacks;
import tasks.Task2;
import tasks.ResultListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.internal.location.k;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import java.util.List;

import app.flags.BackgroundExecutor;
import launcher.ScanLauncherConfig;
import callback.Listener;

public final class ScanResultCallback implements ResultListener, Listener {
  public final GmsDocumentScanningDelegateActivity activity;

  public ScanResultCallback(GmsDocumentScanningDelegateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object o) {
    GmsDocumentScanningResult result = (GmsDocumentScanningResult) o;
    GmsDocumentScanningDelegateActivity activity = this.activity;

    // A null result is reported as a cancellation, with g called with CANCELLED and zero pages.
    if (result == null) {
      activity.setResult(Activity.RESULT_CANCELED);
      activity.g(ScanStatus.CANCELLED, 0);
      activity.finish();
      return;
    }

    Intent intent = new Intent();
    intent.putExtra("extra_scanning_result", result);
    // The result is set before finish() so that it reaches the caller.
    activity.setResult(Activity.RESULT_OK, intent);
    int pageNum = 0;
    List<GmsDocumentScanningResult.Page> pages = result.getPages();
    GmsDocumentScanningResult.Pdf pdf = result.getPdf();
    // The page count prefers the page list, then the PDF's count, and is otherwise 0, so a result
    // with no page list and a 3-page PDF gives 3.
    if (pages != null) {
      pageNum = pages.size();
    } else if (pdf != null) {
      pageNum = pdf.getPageCount();
    }

    activity.g(ScanStatus.NO_ERROR, pageNum);
    activity.finish();
  }

  @Override
  public void onActivityResult(Object o) {
    ActivityResult result = (ActivityResult) o;
    GmsDocumentScanningDelegateActivity activity = this.activity;
    Context applicationContext = activity.getApplicationContext();
    ScanLauncherConfig config = new ScanLauncherConfig(applicationContext, false);
    int resultCode = result.getResultCode();
    Intent data = result.getData();
    TaskSource transformationTask = new TaskSource();
    // ScanResultTask gets the result code, intent data and the TaskSource whose task is listened
    // to below.
    BackgroundExecutor.INSTANCE.execute(new ScanResultTask(resultCode, 2, config, data, transformationTask));

    ScanResultCallback callback = new ScanResultCallback(activity);
    Task2 task = transformationTask.task;
    // Success callbacks run on ResultCallbacks.executor, and a separate k listener built with the
    // activity is also added to the same task.
    task.addOnSuccessListener(ResultCallbacks.executor, callback);
    task.addListener(new k(17, activity));
  }
}
