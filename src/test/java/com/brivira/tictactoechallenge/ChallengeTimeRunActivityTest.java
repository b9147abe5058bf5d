/*
 * Robolectric tests of the time-run mode, where one 50 s clock covers the whole challenge rather
 * than a single move. They check that won or drawn levels move on without a Next tap and that
 * running out of time counts one loss. They also check that a bought retry replays a lost level
 * without resetting the clock.
 */
package com.brivira.tictactoechallenge;

import static com.brivira.tictactoechallenge.BoardPlayer.*;
import static org.junit.Assert.*;

import com.android.billingclient.api.BillingClient;
import com.brivira.tictactoechallenge.Activity.ChallengeTimeRunActivity;
import com.brivira.tictactoechallenge.Activity.MainActivity;
import com.brivira.tictactoechallenge.DTO.ChallengeEnum;
import com.brivira.tictactoechallenge.DTO.LevelStats;
import com.brivira.tictactoechallenge.Repository.RepositoryTimeRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTimeRunActivityTest {

    /**
     * Picks Amateur time run from the menu and taps Start in the start dialog.
     */
    private ChallengeTimeRunActivity startAmateur() {
        ChallengeTimeRunActivity run = launch(ChallengeTimeRunActivity.class, menuPick(R.id.btnTimeRun, R.id.pAmateur));
        clickInDialog(run, "StartChallengeDialog", R.id.tvStart);
        return run;
    }

    @Test
    public void wonOrDrawnLevelsMoveOnByThemselvesUnderOneClock() {
        ChallengeTimeRunActivity run = startAmateur();
        for (int level = 1; level <= 2; level++) {
            // Waits 3 s before playing each level, so the shared clock visibly runs down.
            looper().idleFor(Duration.ofSeconds(3));
            while (move(run, "", playerMark(level))) { }
            String result = text(run, R.id.gameover);
            assertTrue(result, result.equals("Win") || result.equals("Draw"));
            // No Next tap: the next level is showing within 600 ms of the result.
            looper().idleFor(Duration.ofMillis(600));
            assertEquals("Level " + (level + 1) + " / 10", text(run, R.id.level));
        }
        // Two levels played, each counted once as a win or a draw.
        assertEquals(2, count(run, R.id.win) + count(run, R.id.draw));
        // The clock ran on across the levels: about 7 of its 50 s are gone.
        looper().idleFor(Duration.ofSeconds(1));
        // 3 s per level twice, plus 1 s, gives about 7 s used and 43 s left; the range allows for
        // the time taken by moves and delays.
        int left = Integer.parseInt(text(run, R.id.timer));
        assertTrue("" + left, left >= 40 && left <= 43);
    }

    @Test
    public void runningOutOfTimeCountsALoss() {
        ChallengeTimeRunActivity run = startAmateur();
        // 51 s is past the 50 s clock, so the level ends as Game over with one loss.
        looper().idleFor(Duration.ofSeconds(51));
        assertEquals("Game over", text(run, R.id.gameover));
        assertEquals("L: 1", text(run, R.id.loss));
        assertTrue(shown(run, R.id.btnTryAgain));
        // After Game over, a tap places no mark, so move returns false.
        assertFalse(move(run, "", 1));

        run.findViewById(R.id.btnTryAgain).performClick();
        LevelStats stats = new RepositoryTimeRun(run).getStats(ChallengeEnum.Amateur);
        assertEquals(1, stats.getLoss());
    }

    @Test
    public void rewardRetryOfALostFirstLevelGoesOnUnderTheSameClock() {
        // Prepares the next billing flow, so the Yes tap in the shop buys the retry option that
        // enables Reward.
        BillingClient.payNextFlow();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shop).performClick();
        clickInDialog(main, "shopDialog", R.id.tvYes);
        ChallengeTimeRunActivity run = launch(ChallengeTimeRunActivity.class, menuPick(R.id.btnTimeRun, R.id.pAmateur)
                .putExtra("difficultyOption", 2));
        clickInDialog(run, "StartChallengeDialog", R.id.tvStart);
        // 10 s of the 50 s clock are used before the level is thrown.
        looper().idleFor(Duration.ofSeconds(10));
        // Playing circle, the player keeps taking fields from which the computer is sure to win,
        // until the level reads Lose.
        while (throwMove(run, 1)) { }
        assertEquals("Lose", text(run, R.id.gameover));

        run.findViewById(R.id.btnReward).performClick();
        // Reward replays the lost level straight away: there is no start dialog and the screen is
        // still on level 1.
        assertNull(dialog(run, "StartChallengeDialog"));
        assertEquals("Level 1 / 10", text(run, R.id.level));
        // The 10 s already used plus 45 s passes the 50 s, so the clock was not reset; the second
        // timeout makes two losses.
        looper().idleFor(Duration.ofSeconds(45));
        assertEquals("Game over", text(run, R.id.gameover));
        assertEquals("L: 2", text(run, R.id.loss));
    }

    /**
     * Texts look like "W: 3", so the count starts after the first three characters.
     */
    private static int count(ChallengeTimeRunActivity run, int id) {
        return Integer.parseInt(text(run, id).substring(3));
    }
}
