/*
 * Robolectric tests that reach the settings screen the way a user does, by building MainActivity,
 * clicking its Settings text and launching the intent it started. They then click texts and
 * share-dialog targets and check the intents started, the toast shown and whether the screen
 * finishes.
 */
package com.brivira.tictactoechallenge;

import static com.brivira.tictactoechallenge.BoardPlayer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.brivira.tictactoechallenge.Activity.MainActivity;
import com.brivira.tictactoechallenge.Activity.SettingsActivity;
import com.brivira.tictactoechallenge.Constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Launches SettingsActivity with the exact intent MainActivity started, not a bare one, so any
     * extras that intent carries reach the screen.
     */
    private SettingsActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(main, "Settings");
        return launch(SettingsActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Opens the share dialog, checks that its title reads Share app, then taps the given view id
     * inside the dialog found under ShareDialog. It returns the same screen so that calls can
     * chain.
     */
    private static SettingsActivity share(SettingsActivity settings, int target) {
        clickText(settings, "Share app");
        assertEquals("Share app", dialogText(settings, "ShareDialog", R.id.title));
        clickInDialog(settings, "ShareDialog", target);
        return settings;
    }

    @Test
    public void privacyPolicyOpensInABrowserAndBackCloses() {
        SettingsActivity settings = openSettings();
        clickText(settings, "Privacy policy");
        Intent browser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(Constants.App.PRIVATE_POLICY_URL), browser.getData());
        clickText(settings, "Back");
        // isFinishing becomes true once finish has been called, so Back must close this screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void shareAppSendsTheImageToAnInstalledApp() throws Exception {
        // The target package is installed before the screen opens, and the send intent is expected
        // to name that package.
        install(Constants.Share.WHATSAPP);
        SettingsActivity settings = share(openSettings(), R.id.imgWhatsApp);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("image/png", intent.getType());
        assertEquals(Constants.Share.WHATSAPP, intent.getPackage());
        assertEquals(Uri.parse("android.resource://com.brivira.tictactoechallenge/drawable/takethechallenge"),
                intent.getParcelableExtra(Intent.EXTRA_STREAM));
        // After a successful send the dialog can no longer be found under its name.
        assertNull(dialog(settings, "ShareDialog"));
    }

    @Test
    public void missingAppShowsTheInstallToastAndMessengerFallsBackToLite() throws Exception {
        // Nothing is installed here, so the imgInstagram target starts no activity and only shows
        // the toast.
        SettingsActivity settings = share(openSettings(), R.id.imgInstagram);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("Install the app to share with it", ShadowToast.getTextOfLatestToast());

        // Only the MESSENGER_LITE package is installed, so the imgMessenger target must send to
        // it. The same screen is reused, so the dialog has to open a second time.
        install(Constants.Share.MESSENGER_LITE);
        share(settings, R.id.imgMessenger);
        assertEquals(Constants.Share.MESSENGER_LITE, shadowOf(settings).getNextStartedActivity().getPackage());
    }
}
