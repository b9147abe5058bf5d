/*
 * Robolectric test of the double challenge, where each level is played on two boards: fields
 * p0..p8 and the same ids with suffix 2. Arrows show which board takes the next tap. The level's
 * results go to the double-mode tables, and the standard tables are left unchanged.
 */
package com.brivira.tictactoechallenge;

import static com.brivira.tictactoechallenge.BoardPlayer.*;
import static org.junit.Assert.*;

import com.brivira.tictactoechallenge.Activity.ChallengeTwoActivity;
import com.brivira.tictactoechallenge.DTO.ChallengeEnum;
import com.brivira.tictactoechallenge.DTO.LevelStats;
import com.brivira.tictactoechallenge.Repository.Repository;
import com.brivira.tictactoechallenge.Repository.RepositoryDouble;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTwoActivityTest {

    @Test
    public void levelIsPlayedOnBothBoardsAndBackStoresItInTheDoubleTables() {
        ChallengeTwoActivity challenge = launch(ChallengeTwoActivity.class, menuPick(R.id.btnDoubled, R.id.pAmateur));
        assertEquals("Amateur Double Challenge", dialogText(challenge, "StartChallengeDialog", R.id.challenge));
        clickInDialog(challenge, "StartChallengeDialog", R.id.tvStart);
        assertTrue(shown(challenge, R.id.arrow0));
        assertFalse(shown(challenge, R.id.arrow1));

        // The second board refuses a tap until the first has been played.
        assertFalse(move(challenge, "2", 1));
        // A tap on the first board moves the arrow to the second, and the first board then refuses
        // a tap until the second is played.
        assertTrue(move(challenge, "", 1));
        assertTrue(shown(challenge, R.id.arrow1));
        assertFalse(move(challenge, "", 1));
        // The non-short-circuit | gives both boards a try each round, and the loop stops only when
        // neither accepts a move.
        while (move(challenge, "2", 1) | move(challenge, "", 1)) { }

        // The result names both boards' outcomes, joined by " & ".
        String[] results = text(challenge, R.id.gameover).split(" & ");
        assertEquals(2, results.length);
        for (String result : results) assertTrue(result, result.equals("Win") || result.equals("Draw"));
        assertTrue(shown(challenge, R.id.btnNext));

        challenge.findViewById(R.id.btnNext).performClick();
        assertEquals("Level 2 / 10", text(challenge, R.id.level));
        // Back leaves the challenge once level 2 is showing, so only level 1's two boards are
        // stored.
        clickText(challenge, "Back");
        assertTrue(challenge.isFinishing());

        LevelStats stats = new RepositoryDouble(challenge).getStats(ChallengeEnum.Amateur);
        assertEquals(2, stats.getWin() + stats.getDraw());
        assertEquals(0, stats.getLoss());
        // The standard Amateur row received nothing.
        LevelStats standard = new Repository(challenge).getStats(ChallengeEnum.Amateur);
        assertEquals(0, standard.getWin() + standard.getDraw());
    }
}
