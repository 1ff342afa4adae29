/*
 * Pins down devicekit's Application as the game sees it, on a fresh Robolectric activity made
 * current before each test. It covers how the client id is derived from settings, the clipboard
 * round trip, the advertising id without Play services, manifest data, the intents that the mail,
 * URL and market calls start, and the keep-screen-on flag. Settings are written through the
 * activity's content resolver.
 */
package jp.co.gu3.devicekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
  /**
   * The package name the test manifest declares; getPackageName and the client id both use it.
   */
  private static final String PACKAGE = "com.valvirio.android_googleplay.WOTVffbeww";
  private Activity activity;

  @Before
  public void startGame() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Application reaches the activity through this field, so each test gets a fresh one with no
    // started intents.
    UnityPlayer.currentActivity = activity;
  }

  private void setSecure(String name, String value) {
    Settings.Secure.putString(activity.getContentResolver(), name, value);
  }

  @Test
  public void clientIdIsNameBasedUuidOfPackageModelAndAndroidId() {
    setSecure(Settings.Secure.ANDROID_ID, "0123456789ABCDEF");
    // The id is lower-cased before hashing. Set as 0123456789ABCDEF, it enters as 0123456789abcdef
    // after the package and Build.MODEL, with no separators. UUID.nameUUIDFromBytes turns those
    // bytes into a version 3 UUID.
    String expected = UUID.nameUUIDFromBytes((PACKAGE + Build.MODEL + "0123456789abcdef").getBytes()).toString();
    assertEquals(expected, Application.getClientId());
  }

  @Test
  public void clientIdIsNullForMissingShortOrSharedAndroidId() {
    // With no ANDROID_ID set at all, the result is null.
    assertNull(Application.getClientId());
    // Fourteen characters, two short of the sixteen above, also gives null.
    setSecure(Settings.Secure.ANDROID_ID, "0123456789abcd");
    assertNull(Application.getClientId());
    // This exact value gives null as well, even though it has sixteen characters.
    setSecure(Settings.Secure.ANDROID_ID, "9774D56D682E549C");
    assertNull(Application.getClientId());
  }

  @Test
  public void clipboardGivesBackWhatWasSet() throws InterruptedException {
    Application.setClipboard("invite code 42");
    assertEquals("invite code 42", Application.getClipboard());
  }

  @Test
  public void advertisingIdAndTrackingComeFromSettingsWithoutPlayServices() {
    setSecure("advertising_id", "38400000-8cf0-11bd-b23e-10b96e40000d");
    assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", Application.getIdfa());
    // With only the id set and no limit_ad_tracking entry, tracking reads as disabled.
    assertFalse(Application.isAdvertisingTrackingEnabled());
    setSecure("limit_ad_tracking", "0");
    // limit_ad_tracking at 0 turns tracking on, so the result is the inverse of that setting.
    assertTrue(Application.isAdvertisingTrackingEnabled());
  }

  @Test
  public void appInfoComesFromTheManifest() {
    assertEquals(PACKAGE, Application.getPackageName());
    assertEquals(PACKAGE, Application.getPackageInfo().packageName);
    // Comes from the manifest of the test build.
    assertEquals("11.3.6", Application.getVersionName());
  }

  @Test
  public void mailerStartsSendToWithTheExtras() {
    assertTrue(Application.launchMailer("support@example.com", "Hello", "Body text"));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, intent.getAction());
    // ACTION_SENDTO with a bare mailto: URI; the address travels only in EXTRA_EMAIL, as a
    // one-element array.
    assertEquals(Uri.parse("mailto:"), intent.getData());
    assertEquals("support@example.com", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    assertEquals("Hello", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("Body text", intent.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void openUrlAndMarketViewTheUri() {
    assertTrue(Application.openUrl("https://example.com/news"));
    assertEquals(Uri.parse("https://example.com/news"), shadowOf(activity).getNextStartedActivity().getData());
    assertTrue(Application.openMarket("com.example.game"));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(Uri.parse("market://details?id=com.example.game"), intent.getData());
  }

  @Test
  public void openUrlAndMailerAreFalseWhenNoAppHandlesTheIntent() {
    // Makes startActivity throw ActivityNotFoundException when nothing resolves the intent. Each
    // call must then return false rather than throw.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    // A market URI here, so openUrl and openMarket meet the same unresolved scheme.
    assertFalse(Application.openUrl("market://details?id=com.example.game"));
    assertFalse(Application.openMarket("com.example.game"));
    assertFalse(Application.launchMailer("support@example.com", "Hello", "Body text"));
  }

  @Test
  public void autoSleepClearsOrSetsKeepScreenOn() {
    Application.setAutoSleep(false);
    assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    Application.setAutoSleep(true);
    // The masked flag is exactly 0, so the bit is cleared, not only toggled.
    assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }
}
