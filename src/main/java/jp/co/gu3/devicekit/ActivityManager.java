/*
 * Gives the rest of devicekit the activity Unity runs in and two ways onto its UI thread: a posts
 * a task, and b posts it and blocks the caller until it has run. Both need
 * UnityPlayer.currentActivity to be set first.
 */
package jp.co.gu3.devicekit;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.concurrent.CountDownLatch;

/**
 * The activity the game runs in, as Unity holds it, and its UI thread.
 */
public class ActivityManager {

  public static Activity getCurrentActivity() {
    return UnityPlayer.currentActivity;
  }

  // Runs the runnable on the activity's UI thread without waiting for it.
  public static void a(Runnable runnable) {
    // Activity.runOnUiThread runs the task inline when the caller is already on the UI thread and
    // queues it otherwise.
    getCurrentActivity().runOnUiThread(runnable);
  }

  // Runs the runnable on the activity's UI thread and returns once it has run.
  public static void b(final Runnable runnable) throws InterruptedException {
    final CountDownLatch done = new CountDownLatch(1);
    a(new Runnable() {
      public void run() {
        try {
          runnable.run();
        } finally {
          // Counting down in finally releases the waiting caller even when the runnable throws.
          // Called from the UI thread itself, the task runs inline before await, so b returns
          // rather than blocking forever.
          done.countDown();
        }
      }
    });
    done.await();
  }
}
