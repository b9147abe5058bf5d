/*
 * Settings screen with a back button, a privacy policy link opened through ACTION_VIEW, and app
 * sharing through a dialog whose choices each send an image to one messaging app. Each share
 * target is picked by package name, and if that package has no launch intent a toast asks the user
 * to install the app. Messenger first falls back to its lite package before showing that toast.
 */
package com.brivira.tictactoechallenge.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.brivira.tictactoechallenge.Constants.Constants;
import com.brivira.tictactoechallenge.Dialog.ShareDialog;
import com.brivira.tictactoechallenge.Helper.ResourceHelper;
import com.brivira.tictactoechallenge.R;
import com.brivira.tictactoechallenge.Repository.RepositoryApp;

public class SettingsActivity extends AppCompatActivity implements ShareDialog.OnInputListener {

    private ShareDialog shareDialog;
    private RepositoryApp repoApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        repoApp = new RepositoryApp(this);
    }

    public void goBack(View view)
    {
        // Finishing returns to whichever screen opened settings.
        finish();
    }

    //region Handling Clicks
    public void onPrivatePolicyClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.App.PRIVATE_POLICY_URL));
        startActivity(browserIntent);
    }

    public void onShareAppClick(View view) {
        ShowSharePopup();
    }
    //endregion

    //region Handling share popup
    private void ShowSharePopup() {
        FragmentManager fm = getSupportFragmentManager();
        shareDialog = ShareDialog.newInstance(getString(R.string.ShareApp));
        shareDialog.show(fm, "ShareDialog");
    }

    @Override
    public void onShareDialogCancel() {

    }

    @Override
    public void onShareDialogInstagram() {
        Intent intent = createShareIntent(Constants.Share.INSTAGRAM);

        if (intent != null)
            startActivity(intent);
        else
            Toast.makeText(this, R.string.InstallExternalApp, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onShareDialogMessenger() {
        Intent intent = createShareIntent(Constants.Share.MESSENGER);

        if (intent != null)
            startActivity(intent);
        else {
            // The lite package is tried only when the main Messenger package has no launch intent,
            // and the toast appears only when neither does.
            intent = createShareIntent(Constants.Share.MESSENGER_LITE);
            if (intent != null)
                startActivity(intent);
            else
                Toast.makeText(this, R.string.InstallExternalApp, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onShareDialogWhatsApp() {
        Intent intent = createShareIntent(Constants.Share.WHATSAPP);

        if (intent != null)
            startActivity(intent);
        else
            Toast.makeText(this, R.string.InstallExternalApp, Toast.LENGTH_LONG).show();
    }


    /**
     * Returns a PNG send intent bound to the given package, or null when that package has no
     * launch intent, which every caller treats as not installed. The image is the takethechallenge
     * drawable, passed as a stream URI from ResourceHelper.
     */
    private Intent createShareIntent(String appName) {
        Uri bmpUri = ResourceHelper.getUriToResource(this, R.drawable.takethechallenge);
        PackageManager pm = getPackageManager();
        if (pm.getLaunchIntentForPackage(appName) != null) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setPackage(appName);

            return shareIntent;
        }

        return null;
    }
    //endregion
}
