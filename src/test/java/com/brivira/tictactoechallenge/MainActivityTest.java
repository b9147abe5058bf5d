/*
 * Robolectric tests of the main menu. They cover which activity and extras each mode's level
 * button starts, and how a locked level explains itself until the level below has a victory in the
 * same mode. They also check how the chosen mode is highlighted and passed to the stats screen,
 * and how buying the retry option through the shop changes the menu and what happens after a lost
 * level.
 */
package com.brivira.tictactoechallenge;

import static com.brivira.tictactoechallenge.BoardPlayer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import com.brivira.tictactoechallenge.Activity.ChallengeActivity;
import com.brivira.tictactoechallenge.Activity.ChallengeTimeRunActivity;
import com.brivira.tictactoechallenge.Activity.ChallengeTwoActivity;
import com.brivira.tictactoechallenge.Activity.MainActivity;
import com.brivira.tictactoechallenge.Activity.SettingsActivity;
import com.brivira.tictactoechallenge.Activity.StatsActivity;
import com.brivira.tictactoechallenge.DTO.ChallengeEnum;
import com.brivira.tictactoechallenge.Repository.Repository;
import com.brivira.tictactoechallenge.Repository.RepositoryApp;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Checks the target class and every extra a challenge start carries; the time sits under
     * "minSec" or, for time run, under "time", and a missing int extra reads as 0.
     */
    private static void assertStarts(Intent intent, Class<?> activity, String timeKey, int time, int maxLevels,
                                     String title, int difficultyOption, ChallengeEnum challenge) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(time, intent.getIntExtra(timeKey, 0));
        assertEquals(maxLevels, intent.getIntExtra("maxLevels", 0));
        assertEquals(title, intent.getStringExtra("challengeTitle"));
        assertEquals(difficultyOption, intent.getIntExtra("difficultyOption", 0));
        assertEquals(challenge, intent.getSerializableExtra("challenge"));
    }

    @Test
    public void lockedLevelShowsWhatToWinUntilTheLevelBelowHasAVictory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no Amateur victory stored, tapping Pro starts nothing and instead opens a
        // LevelInactiveDialog naming Amateur as the challenge to win.
        main.findViewById(R.id.pPro).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Pro Challenge", dialogText(main, "LevelInactiveDialog", R.id.challenge));
        assertEquals("To unlock this challenge you have to win Amateur Challenge first.",
                dialogText(main, "LevelInactiveDialog", R.id.tvDesc));
        clickInDialog(main, "LevelInactiveDialog", R.id.tvOk);
        assertNull(dialog(main, "LevelInactiveDialog"));

        // Adding an Amateur victory unlocks Pro, which starts with time 7, 15 levels and
        // difficulty 2.
        new Repository(main).updateStats(ChallengeEnum.Amateur, 0, 0, 0, 1);
        main.findViewById(R.id.pPro).performClick();
        assertStarts(shadowOf(main).getNextStartedActivity(), ChallengeActivity.class, "minSec", 7, 15,
                "Pro Challenge", 2, ChallengeEnum.Pro);

        // Master stays locked because Pro has no victory yet.
        main.findViewById(R.id.pMaster).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("To unlock this challenge you have to win Pro Challenge first.",
                dialogText(main, "LevelInactiveDialog", R.id.tvDesc));
        clickInDialog(main, "LevelInactiveDialog", R.id.tvOk);

        // A victory counts only in its own mode.
        main.findViewById(R.id.btnDoubled).performClick();
        // In double mode, Pro is locked again: the victory was stored for standard only.
        main.findViewById(R.id.pPro).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Pro Double Challenge", dialogText(main, "LevelInactiveDialog", R.id.challenge));
    }

    @Test
    public void eachModeStartsItsChallenge() {
        // Amateur in each mode: standard and double use minSec 15 and 20, and time run uses a
        // total time of 50; all three have 10 levels and difficulty 1.
        assertStarts(menuPick(R.id.btnStandard, R.id.pAmateur), ChallengeActivity.class, "minSec", 15, 10,
                "Amateur Challenge", 1, ChallengeEnum.Amateur);
        assertStarts(menuPick(R.id.btnDoubled, R.id.pAmateur), ChallengeTwoActivity.class, "minSec", 20, 10,
                "Amateur Double Challenge", 1, ChallengeEnum.Amateur);
        assertStarts(menuPick(R.id.btnTimeRun, R.id.pAmateur), ChallengeTimeRunActivity.class, "time", 50, 10,
                "Amateur Time Run Challenge", 1, ChallengeEnum.Amateur);
    }

    @Test
    public void chosenModeIsHighlightedAndStatsOpenOnIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Picking time run turns its button and the level buttons teal, and gives its stress label
        // a teal background, while standard keeps black text and a white stress background.
        main.findViewById(R.id.btnTimeRun).performClick();
        int teal = main.getColor(R.color.teal);
        assertEquals(teal, ((Button) main.findViewById(R.id.pLegend)).getCurrentTextColor());
        assertEquals(teal, ((Button) main.findViewById(R.id.btnTimeRun)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.black), ((Button) main.findViewById(R.id.btnStandard)).getCurrentTextColor());

        assertEquals(teal, ((ColorDrawable) main.findViewById(R.id.tvTimeRunStress).getBackground()).getColor());
        assertEquals(main.getColor(R.color.white), ((ColorDrawable) main.findViewById(R.id.tvStandardStress).getBackground()).getColor());

        clickText(main, "Stats");
        Intent stats = shadowOf(main).getNextStartedActivity();
        assertEquals(StatsActivity.class.getName(), stats.getComponent().getClassName());
        // The stats screen gets the chosen mode, which is 3 for time run.
        assertEquals(3, stats.getIntExtra("mode", 0));
        clickText(main, "Settings");
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopWithoutPaymentLeavesTheRetryOptionUnbought() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no payment prepared, Yes stores no retry option and the shop icon stays visible.
        main.findViewById(R.id.shop).performClick();
        clickInDialog(main, "shopDialog", R.id.tvYes);
        assertFalse(new RepositoryApp(main).NoAdsSet());
        assertTrue(shown(main, R.id.shop));
    }

    @Test
    public void boughtRetryOptionHidesTheShopAndReplaysALostLevel() {
        // The prepared payment goes through: the option is stored, the purchase is acknowledged,
        // and the shop icon is hidden on this main screen and on a newly built one.
        Purchase purchase = BillingClient.payNextFlow();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shop).performClick();
        clickInDialog(main, "shopDialog", R.id.tvYes);
        assertTrue(new RepositoryApp(main).NoAdsSet());
        assertFalse(shown(main, R.id.shop));
        assertTrue(purchase.isAcknowledged());
        assertFalse(shown(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.shop));

        ChallengeActivity challenge = launch(ChallengeActivity.class, menuPick(R.id.btnStandard, R.id.pAmateur));
        clickInDialog(challenge, "StartChallengeDialog", R.id.tvStart);
        // One move, then the clock runs out; with the option bought, Reward is offered.
        move(challenge, "", 1);
        looper().idleFor(Duration.ofSeconds(25));
        assertEquals("Game over", text(challenge, R.id.gameover));
        assertTrue(shown(challenge, R.id.btnReward));

        // Reward replays level 1 on an empty board and keeps the loss. It hides the end buttons,
        // shows the timer panel again and accepts taps.
        challenge.findViewById(R.id.btnReward).performClick();
        assertEquals("Level 1 / 10", text(challenge, R.id.level));
        assertEquals("L: 1", text(challenge, R.id.loss));
        assertArrayEquals(new int[9], board(challenge, ""));
        assertFalse(shown(challenge, R.id.buttonsLayout));
        assertTrue(shown(challenge, R.id.timePanel));
        assertTrue(move(challenge, "", 1));
    }
}
