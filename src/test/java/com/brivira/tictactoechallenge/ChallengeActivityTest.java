/*
 * Robolectric tests that drive the standard challenge screen through BoardPlayer. Each test picks
 * Amateur from the menu and taps Start in the start dialog. One test plays every level with
 * perfect moves, and another lets the turn clock run out. Each then reads back what the repository
 * stored. The winner dialog's Share and Stats buttons are followed to the intents they start.
 */
package com.brivira.tictactoechallenge;

import static com.brivira.tictactoechallenge.BoardPlayer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.brivira.tictactoechallenge.Activity.ChallengeActivity;
import com.brivira.tictactoechallenge.Activity.StatsActivity;
import com.brivira.tictactoechallenge.DTO.ChallengeEnum;
import com.brivira.tictactoechallenge.DTO.LevelStats;
import com.brivira.tictactoechallenge.Repository.Repository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChallengeActivityTest {

    /**
     * Checks the start dialog's title and its ten levels before tapping Start, so the test begins
     * on level 1.
     */
    private ChallengeActivity startAmateur() {
        ChallengeActivity challenge = launch(ChallengeActivity.class, menuPick(R.id.btnStandard, R.id.pAmateur));
        assertEquals("Amateur Challenge", dialogText(challenge, "StartChallengeDialog", R.id.challenge));
        assertEquals("Levels: 10", dialogText(challenge, "StartChallengeDialog", R.id.levels));
        clickInDialog(challenge, "StartChallengeDialog", R.id.tvStart);
        return challenge;
    }

    @Test
    public void wholeChallengeStoresAVictoryAndSharesTheWinnerImage() throws Exception {
        ChallengeActivity challenge = startAmateur();
        int highlighted = 0;
        for (int level = 1; level <= 10; level++) {
            assertEquals("Level " + level + " / 10", text(challenge, R.id.level));
            // move returns false once the board is won, drawn or refuses the tap, so this loop
            // plays the player's side to the end while the computer answers in between.
            while (move(challenge, "", playerMark(level))) { }
            String result = text(challenge, R.id.gameover);
            // Perfect play never loses a board, so each level ends in Win or Draw.
            assertTrue(result, result.equals("Win") || result.equals("Draw"));
            if (result.equals("Win")) {
                int lit = 0;
                for (int i = 0; i < 9; i++) {
                    // A won board shows exactly the three cells of the winning line with the win
                    // image of the player's mark; for example, on odd levels the player is circle,
                    // so wino is counted.
                    int image = shadowOf(field(challenge, i, "").getDrawable()).getCreatedFromResId();
                    if (image == (playerMark(level) == 1 ? R.drawable.wino : R.drawable.winx)) lit++;
                }
                assertEquals(3, lit);
                highlighted++;
            }
            if (level < 10) {
                assertTrue(shown(challenge, R.id.btnNext));
                challenge.findViewById(R.id.btnNext).performClick();
            }
        }
        // At least one level must be a win, or the highlight check above never ran.
        assertTrue(highlighted > 0);

        // All ten levels went into the Amateur row: wins plus draws make 10, with no loss and one
        // victory for the finished challenge.
        LevelStats stats = new Repository(challenge).getStats(ChallengeEnum.Amateur);
        assertEquals(10, stats.getWin() + stats.getDraw());
        assertEquals(0, stats.getLoss());
        assertEquals(1, stats.getVictory());
        assertEquals("W: " + stats.getWin(), text(challenge, R.id.win));
        assertEquals("D: " + stats.getDraw(), text(challenge, R.id.draw));

        // The winner dialog opens by itself after the tenth level.
        assertEquals("Amateur Challenge", dialogText(challenge, "WinnerChallengeDialog", R.id.challenge));
        clickInDialog(challenge, "WinnerChallengeDialog", R.id.tvShare);
        assertEquals("Share your achievement", dialogText(challenge, "ShareDialog", R.id.title));
        // Instagram is made to look installed before its icon is tapped, so the share intent can
        // name that package.
        install("com.instagram.android");
        clickInDialog(challenge, "ShareDialog", R.id.imgInstagram);
        Intent share = shadowOf(challenge).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals("com.instagram.android", share.getPackage());
        // The shared stream is the android.resource Uri of this challenge's winner image.
        assertEquals(Uri.parse("android.resource://com.brivira.tictactoechallenge/drawable/amateurchallengewinner"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void winnerDialogStatsOpensStandardStats() {
        // With maxLevels set to 1, the first level is also the last, so the winner dialog follows
        // it directly.
        ChallengeActivity challenge = launch(ChallengeActivity.class, menuPick(R.id.btnStandard, R.id.pAmateur)
                .putExtra("maxLevels", 1));
        clickInDialog(challenge, "StartChallengeDialog", R.id.tvStart);
        while (move(challenge, "", 1)) { }
        clickInDialog(challenge, "WinnerChallengeDialog", R.id.tvStats);
        Intent stats = shadowOf(challenge).getNextStartedActivity();
        assertEquals(StatsActivity.class.getName(), stats.getComponent().getClassName());
        // The stats screen opens on mode 1, the standard mode, and the challenge screen finishes.
        assertEquals(1, stats.getIntExtra("mode", 0));
        assertTrue(challenge.isFinishing());
    }

    @Test
    public void timeOutCountsALossAndTryAgainStoresIt() {
        ChallengeActivity challenge = startAmateur();
        // The loss comes between 23 s and 25 s after Start, with no move played.
        looper().idleFor(Duration.ofSeconds(23));
        assertFalse(shown(challenge, R.id.gameover));
        looper().idleFor(Duration.ofSeconds(2));
        // The timeout shows Game over, counts one loss and offers only Try again, with neither
        // Next nor Reward shown.
        assertEquals("Game over", text(challenge, R.id.gameover));
        assertEquals("L: 1", text(challenge, R.id.loss));
        assertTrue(shown(challenge, R.id.btnTryAgain));
        assertFalse(shown(challenge, R.id.btnNext));
        assertFalse(shown(challenge, R.id.btnReward));

        // After Try again, the loss is in the repository and the start dialog is open again.
        challenge.findViewById(R.id.btnTryAgain).performClick();
        assertEquals(1, new Repository(challenge).getStats(ChallengeEnum.Amateur).getLoss());
        assertNotNull(dialog(challenge, "StartChallengeDialog"));
    }
}
