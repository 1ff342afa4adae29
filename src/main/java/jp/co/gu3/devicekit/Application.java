/*
 * Static helpers that read device and app identity (a derived client ID, the advertising ID and
 * tracking setting, package and version info), read and write the clipboard, toggle
 * keep-screen-on, and open mail, browser or store intents. Every method works through
 * ActivityManager.getCurrentActivity(), so a current activity must exist before first use,
 * including when the class is first loaded. The static initializer decides once whether Google
 * Play Services is installed, and that flag picks between the AdvertisingIdClient path and a
 * Settings.Secure fallback. The intent launchers return false instead of throwing when no app can
 * handle the request.
 */
package jp.co.gu3.devicekit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.UUID;

public class Application {

  public static String[] userAgent = {null};

  /**
   * Set once at class load from whether the com.google.android.gms package is installed; an
   * installed but unusable Play Services still counts as true.
   */
  private final static boolean hasPlayServices;

  static {
    final Activity activity = ActivityManager.getCurrentActivity();
    boolean hasPlayServicesTemp;
    try {
      activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
      hasPlayServicesTemp = true;
    } catch (NameNotFoundException e) {
      hasPlayServicesTemp = false;
    }
    hasPlayServices = hasPlayServicesTemp;
    if (hasPlayServices) {
      final GoogleApiAvailability api = GoogleApiAvailability.getInstance();
      final int errorCode = api.isGooglePlayServicesAvailable(activity);
      // When Play Services is installed but reports a problem, an ErrorDialogRunnable thread shows
      // the resolution dialog and this initializer joins it, so class loading, and with it the
      // first call into this class, waits until the dialog is dismissed and the activity is
      // finished.
      if (errorCode != ConnectionResult.SUCCESS) {
        Thread thread = new Thread(new ErrorDialogRunnable(api, activity, errorCode));
        thread.start();
        try {
          // An interrupt only ends the wait early; hasPlayServices keeps the value already
          // computed.
          thread.join();
        } catch (InterruptedException e) {
        }
      }
    }
  }

  public static String getClientId() {
    String androidId =
        android.provider.Settings.Secure.getString(
          ActivityManager.getCurrentActivity().getContentResolver(),
          android.provider.Settings.Secure.ANDROID_ID);

    if (androidId != null) {
      // Lowercasing first makes the equality check below independent of case.
      androidId = androidId.toLowerCase();
      // Reject short IDs and a known shared Android ID value
      if (androidId.length() < 15 || androidId.equals("9774d56d682e549c")) {
        return null;
      }
      // Builds a name-based UUID from package name + device model + ID, so the same device yields
      // a stable ID that differs per app and per model; the bytes use the platform default
      // charset.
      return UUID.nameUUIDFromBytes((getPackageName() + Build.MODEL + androidId).getBytes()).toString();
    }
    // Reached when Settings has no ANDROID_ID; callers get null, the same as for a rejected ID.
    return null;
  }

  public static String getClipboard() throws InterruptedException {
    // Before API 11 only the legacy getText/setText clipboard calls exist; from API 11 on, the
    // ClipData API is used.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      // The one-element array lets the Runnable store a value this method can read; whatever it
      // holds when ActivityManager.b returns is the result, so null means nothing was stored.
      final String[] clipboardText = {null};
      final Activity activity = ActivityManager.getCurrentActivity();
      ActivityManager.b(new Runnable() {
        public void run() {
          ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
          try {
            CharSequence sequence = clipboardManager.getText();
            if (sequence != null) {
              clipboardText[0] = sequence.toString();
            }
          } catch (Exception e) {}
        }
      });
      return clipboardText[0];
    } else {
      final String[] clipboardText = {null};
      final Activity activity = ActivityManager.getCurrentActivity();
      ActivityManager.b(new Runnable() {
        public void run() {
          ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
          ClipData clip = clipboardManager.getPrimaryClip();

          if (clip != null) {
            // Only the first item is read, and only as text; a clip whose first item has no text,
            // such as one holding just a URI, gives null.
            CharSequence sequence = clip.getItemAt(0).getText();
            if (sequence != null) {
              clipboardText[0] = sequence.toString();
            }
          }
        }
      });
      return clipboardText[0];
    }
  }

  public static String getIdfa() {
    try {
      Activity activity = ActivityManager.getCurrentActivity();
      if (hasPlayServices) {
        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
        return adInfo.getId();
      } else {
        return android.provider.Settings.Secure.getString(activity.getContentResolver(), "advertising_id");
      }
    } catch (Exception e) {
      Log.e("idfa", e.toString() + ": " + e.getMessage());
      return null;
    }
  }

  public static PackageInfo getPackageInfo() {
    try {
      // null only when the package manager cannot find this app's own package.
      return ActivityManager.getCurrentActivity().getPackageManager().getPackageInfo(ActivityManager.getCurrentActivity().getPackageName(), 0);
    } catch (NameNotFoundException e) {
      return null;
    }
  }

  public static String getPackageName() {
    return ActivityManager.getCurrentActivity().getPackageName();
  }

  public static String getVersionName() {
    // Takes versionName from the PackageInfo that getPackageInfo returns.
    return getPackageInfo().versionName;
  }

  public static boolean isAdvertisingTrackingEnabled() {
    try {
      boolean isLimitAdTrackingEnabled;
      Activity activity = ActivityManager.getCurrentActivity();
      if (hasPlayServices) {
        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
        isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
      } else {
        // The fallback defaults to 1, so a device without the setting counts as limited: missing
        // gives 1, limited is true and the method returns false; a stored 0 gives limited false
        // and the method returns true.
        isLimitAdTrackingEnabled = android.provider.Settings.Secure.getInt(activity.getContentResolver(), "limit_ad_tracking", 1) != 0;
      }
      // Inverts the limit flag, so the method answers whether tracking is allowed.
      return !isLimitAdTrackingEnabled;
    } catch (Exception e) {
      Log.e("isLimitAdTrackingEnabled", e.toString() + ": " + e.getMessage());
      // Any error reports tracking as not allowed.
      return false;
    }
  }

  public static boolean launchMailer(String to, String subject, String body) {
    // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps; the recipient goes
    // in EXTRA_EMAIL, which takes a String array.
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, body);
    try {
      ActivityManager.getCurrentActivity().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // No email app is installed; openUrl returns false in the same case.
      return false;
    }
    return true;
  }

  public static boolean openMarket(String packageName) {
    // Appends the package name to the market details URI; false when no installed app handles that
    // scheme.
    return openUrl("market://details?id=" + packageName);
  }

  public static boolean openUrl(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    try {
      ActivityManager.getCurrentActivity().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      return false;
    }
    return true;
  }

  public static void setAutoSleep(final boolean enabled) {
    final Activity activity = ActivityManager.getCurrentActivity();
    ActivityManager.a(new Runnable() {
      public final void run() {
        // true clears FLAG_KEEP_SCREEN_ON so the system may turn the screen off; false sets it,
        // keeping the screen on while this window is visible.
        if (enabled) {
          activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
          activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
      }
    });
  }

  public static void setClipboard(final String text) throws InterruptedException {
    Runnable runnable;
    // Both branches only build the Runnable; the single hand-off to ActivityManager.b at the end
    // is what applies it.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      final Activity activity = ActivityManager.getCurrentActivity();
      runnable = new Runnable() {
        public void run() {
          ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
          // The legacy API replaces the clipboard contents with the plain text directly, with no
          // clip label.
          clipboardManager.setText(text);
        }
      };
    } else {
      final Activity activity = ActivityManager.getCurrentActivity();
      runnable = new Runnable() {
        public void run() {
          ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
          // "text" is only the clip's label; the copied content is the text argument.
          ClipData clip = ClipData.newPlainText("text", text);
          clipboardManager.setPrimaryClip(clip);
        }
      };
    }
    ActivityManager.b(runnable);
  }
}
