/*
 * Unit tests of the engine's win detection, its choice of computer move and its full-board checks,
 * plus the ad schedule. The engine helper builds a board by writing marks cell by cell: 0 is
 * empty, 1 circle and 2 cross, and the constructor flag says whether the computer plays circle.
 */
package com.brivira.tictactoechallenge.BLL;

import static org.junit.Assert.*;

import com.brivira.tictactoechallenge.DTO.DifficultyEnum;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EngineTest {

    /**
     * Marks fill cells from 0 upward; any cell beyond the given marks stays as the new engine left
     * it.
     */
    private static Engine engine(boolean computerIsCircle, int... marks) {
        Engine engine = new Engine(computerIsCircle);
        for (int i = 0; i < marks.length; i++) engine.SetPositionValue(i, marks[i]);
        return engine;
    }

    @Test
    public void everyRowColumnAndDiagonalWinsWithItsSequence() {
        int[][] lines = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};
        for (int[] line : lines) {
            Engine engine = new Engine();
            for (int cell : line) engine.SetPositionValue(cell, 2);
            // Checking the other mark first also shows that a failed check leaves no winning
            // sequence to read.
            assertFalse(engine.CheckIfWin(1));
            assertNull(engine.GetWinningSequence());
            assertTrue(engine.CheckIfWin(2));
            List<Integer> sequence = engine.GetWinningSequence();
            // Sorted before the comparison, so the test does not depend on the order in which the
            // engine lists the cells.
            Collections.sort(sequence);
            assertEquals(Arrays.asList(line[0], line[1], line[2]), sequence);
        }
        // Two in a line and a corner: no win.
        assertFalse(engine(true, 1, 1, 2, 0, 0, 0, 1).CheckIfWin(1));
    }

    @Test
    public void hardTakesAWinBeforeABlockAndBlocksOtherwise() {
        // Computer (circle) holds 0 and 1, the player 3 and 4: winning on 2 beats blocking on 5.
        assertEquals(2, engine(true, 1, 1, 0, 2, 2, 0).ComputerMove(DifficultyEnum.Hard));
        // Computer (cross) has no line; the player's 3 and 4 are blocked on 5.
        assertEquals(5, engine(false, 2, 0, 0, 1, 1, 0, 0, 0, 2).ComputerMove(DifficultyEnum.Hard));
        // Easy takes a win too.
        assertEquals(8, engine(false, 2, 1, 1, 0, 2, 0, 1, 0, 0).ComputerMove(DifficultyEnum.Easy));
        // Hard opens on a corner or the centre.
        assertTrue(Arrays.asList(0, 2, 4, 6, 8).contains(new Engine(true).ComputerMove(DifficultyEnum.Hard)));
    }

    @Test
    public void fullBoardHasNoMove() {
        Engine engine = engine(true, 1, 2, 1, 1, 2, 2, 2, 1, 1);
        assertTrue(engine.NoEmptyFields());
        // With no free field, both Hard and Easy return -1 instead of a field index.
        assertEquals(-1, engine.ComputerMove(DifficultyEnum.Hard));
        assertEquals(-1, engine.ComputerMove(DifficultyEnum.Easy));
        // Only eight marks are written, so cell 8 stays empty: the board is not full and has
        // exactly one empty field.
        assertFalse(engine(true, 1, 2, 1, 1, 2, 2, 2, 1).NoEmptyFields());
        assertTrue(engine(true, 1, 2, 1, 1, 2, 2, 2, 1).OneFieldEmpty());
    }

    @Test
    public void adsShowOnEverySixthChallenge() {
        // Ads show on multiples of six, including 0: 6, 12 and 0 show one, while 5 and 7 do not.
        assertTrue(Ads.showAd(6));
        assertTrue(Ads.showAd(12));
        assertTrue(Ads.showAd(0));
        assertFalse(Ads.showAd(5));
        assertFalse(Ads.showAd(7));
    }
}
