/*
 * Main menu screen. The player picks a mode, either 1 from setStandardView, 2 from setDoubledView
 * or 3 from setTimeRunView, and then a level button. That button launches the matching challenge
 * activity with a bundle of limits, title and level. Pro, Master and Legend open only once the
 * level below has at least one victory in the current mode, which is rechecked from that mode's
 * repository on every click; while a level is locked, a dialog names the level to beat. Billing is
 * connected in onStart and caches the product details. A completed purchase stores a flag through
 * repoApp and hides the shop icon, and onCreate also hides the icon when that flag is already set.
 */
package com.brivira.tictactoechallenge.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.brivira.tictactoechallenge.DTO.ChallengeEnum;
import com.brivira.tictactoechallenge.DTO.Stats;
import com.brivira.tictactoechallenge.Dialog.LevelInactiveDialog;
import com.brivira.tictactoechallenge.Dialog.ShopDialog;
import com.brivira.tictactoechallenge.Helper.GdprHelper;
import com.brivira.tictactoechallenge.R;
import com.brivira.tictactoechallenge.Repository.Repository;
import com.brivira.tictactoechallenge.Repository.RepositoryApp;
import com.brivira.tictactoechallenge.Repository.RepositoryDouble;
import com.brivira.tictactoechallenge.Repository.RepositoryTimeRun;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements LevelInactiveDialog.OnInputListener, ShopDialog.OnInputListener {

    private RepositoryDouble repoDouble;
    private RepositoryTimeRun repoTimeRun;
    private Repository repo;
    private RepositoryApp repoApp;
    /**
     * Currently selected mode. It is set to 1 in onCreate and then changed only by the three mode
     * handlers; the level clicks branch on it and onStatsClick forwards it.
     */
    int mode;
    /**
     * Stats per mode (1, 2, 3), each with one entry per level in a, p, m and l. checkIfLevelEnable
     * replaces the current mode's object with a fresh load.
     */
    Stats stats1, stats2, stats3;
    LevelInactiveDialog levelInactiveDialog;

    private BillingClient billingClient;
    /**
     * Details from the last product query. It stays null until billing setup has succeeded and the
     * query has answered, which buyNoAds checks for.
     */
    private List<SkuDetails> _skuDetailsList;
    /**
     * Read from repoApp in onCreate; true means the shop icon starts hidden.
     */
    Boolean noAdds = false;
    ShopDialog shopDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        repoApp = new RepositoryApp(this);
        // The shop icon is shown or hidden from the stored flag straight after the layout is set,
        // so the view lookup in setShopVisibility finds it.
        noAdds = repoApp.NoAdsSet();

        if (noAdds)
            setShopVisibility(View.INVISIBLE);
        else
            setShopVisibility(View.VISIBLE);

        InitializeGdpr();

        // Mode 1 is the default, so level clicks made before any mode is chosen launch standard
        // challenges.
        mode = 1;
        repo = new Repository(this);
        repoDouble = new RepositoryDouble(this);
        repoTimeRun = new RepositoryTimeRun(this);
        repoApp = new RepositoryApp(this);
        stats1 = new Stats();
        stats2 = new Stats();
        stats3 = new Stats();

        // Stats for all three modes are preloaded here, but the lock checks reload them anyway.
        loadData(stats1);
        loadDoubleData(stats2);
        loadTimeRunData(stats3);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A client is built and connected on every start, so purchase results reach
        // purchaseUpdatedListener. With pending purchases enabled, a purchase can arrive in a
        // pending state, and handlePurchase ignores it until it is PURCHASED.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchaseUpdatedListener)
                .enablePendingPurchases()
                .build();

        startBillingConnection();
    }

    private void InitializeGdpr() {
        GdprHelper gdprHelper = new GdprHelper(this);
        gdprHelper.initialise(false);
    }

    /**
     * Amateur is never locked, so it launches at once. The first number is minSec in modes 1 and 2
     * and the total time in mode 3; the second is maxLevels. A mode outside 1 to 3 does nothing.
     */
    public void onAmateurClick(View view)
    {
        if (mode == 1)
        {
            startChallenge(15, 10, "Amateur Challenge", 1, ChallengeEnum.Amateur);
        }
        else if (mode == 2)
        {
            startDoubleChallenge(20, 10, "Amateur Double Challenge", 1, ChallengeEnum.Amateur);
        }
        else if (mode == 3)
        {
            startTimeRunChallenge(50, 10, "Amateur Time Run Challenge", 1, ChallengeEnum.Amateur);
        }
    }

    public void onProClick(View view)
    {
        // Pro needs a victory at Amateur in the current mode. While it is locked, the dialog gets
        // the title of this challenge and of its prerequisite for the same mode, and nothing is
        // launched.
        if (!checkIfLevelEnable(ChallengeEnum.Pro))
        {
            String challengeTitle = "";

            if (mode == 1)
                challengeTitle = "Pro Challenge";
            else if (mode == 2)
                challengeTitle = "Pro Double Challenge";
            else if (mode == 3)
                challengeTitle = "Pro Time Run Challenge";

            String prerequisiteTitle = "";

            if (mode == 1)
                prerequisiteTitle = "Amateur Challenge";
            else if (mode == 2)
                prerequisiteTitle = "Amateur Double Challenge";
            else if (mode == 3)
                prerequisiteTitle = "Amateur Time Run Challenge";

            ShowChallengeInactivePopup(challengeTitle, prerequisiteTitle);

            return;
        }

        // Every level above Amateur passes difficulty option 2. For example, Pro in mode 2 starts
        // ChallengeTwoActivity with minSec 14 and maxLevels 15.
        if (mode == 1)
        {
            startChallenge(7, 15, "Pro Challenge", 2, ChallengeEnum.Pro);
        }
        else if (mode == 2)
        {
            startDoubleChallenge(14, 15, "Pro Double Challenge", 2, ChallengeEnum.Pro);
        }
        else if (mode == 3)
        {
            startTimeRunChallenge(60, 15, "Pro Time Run Challenge", 2, ChallengeEnum.Pro);
        }
    }

    public void onMasterClick(View view)
    {
        // Master unlocks after any Pro victory in the current mode; the titles follow the same
        // per-mode pattern as in onProClick.
        if (!checkIfLevelEnable(ChallengeEnum.Master))
        {
            String challengeTitle = "";

            if (mode == 1)
                challengeTitle = "Master Challenge";
            else if (mode == 2)
                challengeTitle = "Master Double Challenge";
            else if (mode == 3)
                challengeTitle = "Master Time Run Challenge";

            String prerequisiteTitle = "";

            if (mode == 1)
                prerequisiteTitle = "Pro Challenge";
            else if (mode == 2)
                prerequisiteTitle = "Pro Double Challenge";
            else if (mode == 3)
                prerequisiteTitle = "Pro Time Run Challenge";

            ShowChallengeInactivePopup(challengeTitle, prerequisiteTitle);

            return;
        }

        // Mode 3 gives Master 25 levels, while modes 1 and 2 give it 20.
        if (mode == 1)
        {
            startChallenge(4, 20, "Master Challenge", 2, ChallengeEnum.Master);
        }
        else if (mode == 2)
        {
            startDoubleChallenge(8, 20, "Master Double Challenge", 2, ChallengeEnum.Master);
        }
        else if (mode == 3)
        {
            startTimeRunChallenge(90, 25, "Master Time Run Challenge", 2, ChallengeEnum.Master);
        }
    }

    public void onLegendClick(View view)
    {
        // Legend unlocks after any Master victory in the current mode.
        if (!checkIfLevelEnable(ChallengeEnum.Legend))
        {
            String challengeTitle = "";

            if (mode == 1)
                challengeTitle = "Legend Challenge";
            else if (mode == 2)
                challengeTitle = "Legend Double Challenge";
            else if (mode == 3)
                challengeTitle = "Legend Time Run Challenge";

            String prerequisiteTitle = "";

            if (mode == 1)
                prerequisiteTitle = "Master Challenge";
            else if (mode == 2)
                prerequisiteTitle = "Master Double Challenge";
            else if (mode == 3)
                prerequisiteTitle = "Master Time Run Challenge";

            ShowChallengeInactivePopup(challengeTitle, prerequisiteTitle);

            return;
        }

        // From Amateur to Legend, minSec shrinks (15, 7, 4, 3 in mode 1; 20, 14, 8, 6 in mode 2),
        // while the mode 3 time grows (50, 60, 90, 120).
        if (mode == 1)
        {
            startChallenge(3, 25, "Legend Challenge", 2, ChallengeEnum.Legend);
        }
        else if (mode == 2)
        {
            startDoubleChallenge(6, 25, "Legend Double Challenge", 2, ChallengeEnum.Legend);
        }
        else if (mode == 3)
        {
            startTimeRunChallenge(120, 40, "Legend Time Run Challenge", 2, ChallengeEnum.Legend);
        }
    }

    public void onSettingsClick(View view)
    {
        Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
        startActivity(intent);
    }

    public void onStatsClick(View view)
    {
        Intent intent = new Intent(MainActivity.this, StatsActivity.class);

        Bundle statsBundle = new Bundle();
        // StatsActivity receives which mode is selected under the key "mode".
        statsBundle.putInt("mode", mode);
        intent.putExtras(statsBundle);

        startActivity(intent);
    }

    /**
     * The three launchers build the same bundle and differ only in the target activity. The one
     * exception is that time run sends the key "time" where the others send "minSec".
     */
    private void startChallenge(Integer minSec, Integer maxLevels, String challengeTitle, Integer difficultyOption, ChallengeEnum challengeEnum)
    {
        Intent intent = new Intent(MainActivity.this, ChallengeActivity.class);

        Bundle challengeBundle = new Bundle();
        challengeBundle.putInt("minSec", minSec);
        challengeBundle.putInt("maxLevels", maxLevels);
        challengeBundle.putString("challengeTitle", challengeTitle);
        challengeBundle.putInt("difficultyOption", difficultyOption);
        challengeBundle.putSerializable("challenge", challengeEnum);
        intent.putExtras(challengeBundle);

        startActivity(intent);
    }

    private void startDoubleChallenge(Integer minSec, Integer maxLevels, String challengeTitle, Integer difficultyOption, ChallengeEnum challengeEnum)
    {
        Intent intent = new Intent(MainActivity.this, ChallengeTwoActivity.class);

        Bundle challengeBundle = new Bundle();
        challengeBundle.putInt("minSec", minSec);
        challengeBundle.putInt("maxLevels", maxLevels);
        challengeBundle.putString("challengeTitle", challengeTitle);
        challengeBundle.putInt("difficultyOption", difficultyOption);
        challengeBundle.putSerializable("challenge", challengeEnum);
        intent.putExtras(challengeBundle);

        startActivity(intent);
    }

    private void startTimeRunChallenge(Integer time, Integer maxLevels, String challengeTitle, Integer difficultyOption, ChallengeEnum challengeEnum)
    {
        Intent intent = new Intent(MainActivity.this, ChallengeTimeRunActivity.class);

        Bundle challengeBundle = new Bundle();
        challengeBundle.putInt("time", time);
        challengeBundle.putInt("maxLevels", maxLevels);
        challengeBundle.putString("challengeTitle", challengeTitle);
        challengeBundle.putInt("difficultyOption", difficultyOption);
        challengeBundle.putSerializable("challenge", challengeEnum);
        intent.putExtras(challengeBundle);

        startActivity(intent);
    }

    //region Choose mode
    public void setStandardView(View view)
    {
        // Each mode handler sets mode, fills only its own stress bar with the mode colour and
        // turns the other two white, then colours its own button and all four level buttons. Mode
        // 1's colour is black, the same as the unselected buttons, so in mode 1 only the bar marks
        // the choice.
        mode = 1;

        int color = getResources().getColor(R.color.black);
        findViewById(R.id.tvStandardStress).setBackgroundColor(color);
        findViewById(R.id.tvDoubledStress).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.tvTimeRunStress).setBackgroundColor(getResources().getColor(R.color.white));

        Button button = findViewById(R.id.btnStandard);
        button.setTextColor(color);

        button = findViewById(R.id.btnDoubled);
        button.setTextColor(getResources().getColor(R.color.black));
        button = findViewById(R.id.btnTimeRun);
        button.setTextColor(getResources().getColor(R.color.black));

        setLevelsTextColor(color);
    }

    public void setDoubledView(View view)
    {
        mode = 2;

        // bluex is the mode 2 colour, reused for the level buttons below.
        int color = getResources().getColor(R.color.bluex);
        findViewById(R.id.tvStandardStress).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.tvDoubledStress).setBackgroundColor(color);
        findViewById(R.id.tvTimeRunStress).setBackgroundColor(getResources().getColor(R.color.white));

        Button button = findViewById(R.id.btnStandard);
        button.setTextColor(getResources().getColor(R.color.black));

        button = findViewById(R.id.btnDoubled);
        button.setTextColor(color);
        button = findViewById(R.id.btnTimeRun);
        button.setTextColor(getResources().getColor(R.color.black));

        setLevelsTextColor(color);
    }

    public void setTimeRunView(View view)
    {
        mode = 3;

        // teal is the mode 3 colour, reused for the level buttons below.
        int color = getResources().getColor(R.color.teal);
        findViewById(R.id.tvStandardStress).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.tvDoubledStress).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.tvTimeRunStress).setBackgroundColor(color);

        Button button = findViewById(R.id.btnStandard);
        button.setTextColor(getResources().getColor(R.color.black));

        button = findViewById(R.id.btnDoubled);
        button.setTextColor(getResources().getColor(R.color.black));
        button = findViewById(R.id.btnTimeRun);
        button.setTextColor(color);

        setLevelsTextColor(color);
    }

    private void setLevelsTextColor(int color)
    {
        // The four level buttons take the colour of the selected mode.
        Button button = findViewById(R.id.pAmateur);
        button.setTextColor(color);
        button = findViewById(R.id.pPro);
        button.setTextColor(color);
        button = findViewById(R.id.pMaster);
        button.setTextColor(color);
        button = findViewById(R.id.pLegend);
        button.setTextColor(color);
    }
    //endregion

    //region Loading data from repositories
    private void loadData(Stats stats) {
        // The standard repository supplies one entry per level; anyWin reads only a, p and m.
        stats.a = repo.getStats(ChallengeEnum.Amateur);

        stats.p = repo.getStats(ChallengeEnum.Pro);
        stats.m = repo.getStats(ChallengeEnum.Master);
        stats.l = repo.getStats(ChallengeEnum.Legend);
    }

    private void loadDoubleData(Stats stats) {
        // The mode 2 source, filling the same four fields as loadData.
        stats.a = repoDouble.getStats(ChallengeEnum.Amateur);

        stats.p = repoDouble.getStats(ChallengeEnum.Pro);
        stats.m = repoDouble.getStats(ChallengeEnum.Master);
        stats.l = repoDouble.getStats(ChallengeEnum.Legend);
    }

    private void loadTimeRunData(Stats stats) {
        // The mode 3 source, filling the same four fields as loadData.
        stats.a = repoTimeRun.getStats(ChallengeEnum.Amateur);

        stats.p = repoTimeRun.getStats(ChallengeEnum.Pro);
        stats.m = repoTimeRun.getStats(ChallengeEnum.Master);
        stats.l = repoTimeRun.getStats(ChallengeEnum.Legend);
    }
    //endregion

    //region Checking if levels are locked
    private boolean checkIfLevelEnable(ChallengeEnum challenge)
    {
        // Stats are reloaded on every call, so a victory recorded in a challenge just finished
        // unlocks the next level without recreating this screen. A mode outside 1 to 3 counts as
        // locked.
        if (mode == 1)
        {
            stats1 = new Stats();
            loadData(stats1);
            return anyWin(stats1, challenge);
        }
        else if (mode == 2)
        {
            stats2 = new Stats();
            loadDoubleData(stats2);
            return anyWin(stats2, challenge);
        }
        else if (mode == 3)
        {
            stats3 = new Stats();
            loadTimeRunData(stats3);
            return anyWin(stats3, challenge);
        }
        else
            return false;
    }

    private boolean anyWin(Stats stats, ChallengeEnum challenge)
    {
        // Each level depends only on the one below: Pro on a, Master on p and Legend on m, each
        // needing a victory count above 0. Any other challenge returns false, and onAmateurClick
        // never calls this.
        if (challenge == ChallengeEnum.Pro)
            return stats.a.getVictory() > 0;
        else if (challenge == ChallengeEnum.Master)
            return stats.p.getVictory() > 0;
        else if (challenge == ChallengeEnum.Legend)
            return stats.m.getVictory() > 0;
        else
            return false;
    }
    //endregion

    private void ShowChallengeInactivePopup(String challengeTitle, String prerequisiteTitle) {
        FragmentManager fm = getSupportFragmentManager();
        // The dialog is kept in levelInactiveDialog. Its OK callback, onLevelInactiveDialogOk, is
        // empty, so showing the dialog is all a locked click does.
        levelInactiveDialog = LevelInactiveDialog.newInstance(challengeTitle, prerequisiteTitle);
        levelInactiveDialog.show(fm, "LevelInactiveDialog");
    }

    @Override
    public void onLevelInactiveDialogOk() {

    }

    public void onShop(View view) {
        // onShopDialogYes starts the purchase flow and onShopDialogNo does nothing.
        FragmentManager fm = getSupportFragmentManager();
        shopDialog = ShopDialog.newInstance();
        shopDialog.show(fm, "shopDialog");
    }

    @Override
    public void onShopDialogYes() {
        buyNoAds();
    }

    @Override
    public void onShopDialogNo() {

    }

    private void startBillingConnection() {
        // Setup is asynchronous. Only an OK setup result queries the single in-app product, and
        // the details arrive later in the nested callback. A disconnect does nothing, so the
        // cached list stays as it was until the next onStart connects again.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add("repetition_functionality");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // The list is stored as given, whatever the response code;
                                    // buyNoAds takes its first entry.
                                    _skuDetailsList = skuDetailsList;
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Receives the results of flows launched by buyNoAds. Only an OK result with a non-null list
     * is processed, one purchase at a time, so a cancelled or failed flow changes nothing here.
     */
    private PurchasesUpdatedListener purchaseUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        }
    };

    private void handlePurchase(Purchase purchase) {
        // A purchase that is not yet PURCHASED returns early, so the flag is stored only for a
        // completed payment.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
            return;

        // Grant entitlement to the user.
        repoApp.Update(1);
        // The icon is hidden at once, which matches what onCreate does on later launches once
        // repoApp reports the stored flag.
        setShopVisibility(View.INVISIBLE);

        // Google Play refunds purchases that are not acknowledged within a few days, so each
        // unacknowledged purchase is acknowledged with its token; one already acknowledged is
        // skipped.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                }
            });
        }
    }

    private void buyNoAds() {
        // The first cached product, the only one queried, is used; it is null while the details
        // query has not answered.
        SkuDetails SkuDetails;

        if (_skuDetailsList != null)
            SkuDetails = _skuDetailsList.get(0);
        else
            SkuDetails = null;

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(SkuDetails)
                .build();

        // The purchase outcome comes later through purchaseUpdatedListener, not from this call.
        int responseCode = billingClient.launchBillingFlow(MainActivity.this, flowParams).getResponseCode();
    }

    private void setShopVisibility(Integer visibility)
    {
        // The shop view is looked up each time; onCreate calls this only after setContentView.
        ImageView shopImage = findViewById(R.id.shop);
        shopImage.setVisibility(visibility);
    }
}
