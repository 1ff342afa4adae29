/*
 * Makes Play services installed but unusable, then expects Application's one-time check to show
 * the error dialog and finish the activity. getIdfa must still answer from AdvertisingIdClient.
 * The Play services classes are mocked statically on a separate thread that stands in for the
 * game. The test joins that thread with a timeout, so a check that never returns fails instead of
 * hanging.
 */
package jp.co.gu3.devicekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Its own class loader, so that Application's one-time Play services check runs here again.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"jp.co.gu3.devicekit"})
public class PlayServicesCheckTest {

  @Test
  public void unusablePlayServicesShowTheErrorDialogAndAdIdComesFromAdvertisingIdClient() throws Exception {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    UnityPlayer.currentActivity = activity;
    PackageInfo playServices = new PackageInfo();
    playServices.packageName = "com.google.android.gms";
    // Installs a package named com.google.android.gms, so Play services appear present to package
    // lookups.
    shadowOf(activity.getPackageManager()).installPackage(playServices);

    GoogleApiAvailability api = mock(GoogleApiAvailability.class);
    // Stubbed only for this activity; any other argument gets Mockito's default int, 0.
    when(api.isGooglePlayServicesAvailable(activity)).thenReturn(ConnectionResult.SERVICE_INVALID);
    Dialog dialog = mock(Dialog.class);
    // isShowing is true on the first call and false on every later one, so the dialog reads as
    // closed after one check.
    when(dialog.isShowing()).thenReturn(true, false);
    // The stub matches only request code 1; any other code gets null from the mock.
    when(api.getErrorDialog(activity, ConnectionResult.SERVICE_INVALID, 1)).thenReturn(dialog);

    final AtomicReference<String> idfa = new AtomicReference<>();
    // Starts as true, so the assertFalse below proves the call wrote false.
    final AtomicBoolean trackingEnabled = new AtomicBoolean(true);
    // The game's call; class initialization waits for the dialog's thread, which must end once the
    // activity has finished. Static mocks only hold on the thread that makes them.
    Thread game = new Thread(() -> {
      try (MockedStatic<GoogleApiAvailability> availability = mockStatic(GoogleApiAvailability.class);
           MockedStatic<AdvertisingIdClient> adClient = mockStatic(AdvertisingIdClient.class)) {
        availability.when(GoogleApiAvailability::getInstance).thenReturn(api);
        adClient.when(() -> AdvertisingIdClient.getAdvertisingIdInfo(activity))
            .thenReturn(new AdvertisingIdClient.Info("38400000-8cf0-11bd-b23e-10b96e40000d", true));
        // The first call into Application on this class loader, so the one-time check runs before
        // the answer comes back.
        idfa.set(Application.getIdfa());
        trackingEnabled.set(Application.isAdvertisingTrackingEnabled());
      }
    });
    game.start();
    // Waits at most 20 seconds; the isAlive assertion then turns a stuck check into a failure.
    game.join(20000);

    assertFalse(game.isAlive());
    assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", idfa.get());
    verify(dialog).show();
    // Expects the check to have finished the activity after the dialog closed.
    assertTrue(activity.isFinishing());
    assertFalse(trackingEnabled.get());
  }
}
