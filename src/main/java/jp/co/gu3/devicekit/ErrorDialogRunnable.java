package jp.co.gu3.devicekit;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;

final class ErrorDialogRunnable implements Runnable {

  final GoogleApiAvailability availability;
  final Activity activity;
  final int errorCode;

  ErrorDialogRunnable(GoogleApiAvailability availability, Activity activity, int errorCode) {
    this.availability = availability;
    this.activity = activity;
    this.errorCode = errorCode;
  }

  public final void run() {
    // The dialog is built and shown off the main thread, which needs a Looper on this thread.
    Looper.prepare();
    final Looper looper = Looper.myLooper();
    final Dialog dialog = availability.getErrorDialog(activity, errorCode, 1);
    dialog.show();
    // Finish the activity once the error dialog has been dismissed, then end this thread's loop
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Polls every 500 ms, so the activity finishes up to about half a second after the dialog
        // is dismissed.
        while (dialog.isShowing()) {
          try {
            Thread.sleep(500);
          } catch (InterruptedException e) {}
        }
        activity.finish();
        looper.quit();
      }
    }).start();
    // Dispatches the dialog's events on this thread until the looper is quit.
    Looper.loop();
  }
}
