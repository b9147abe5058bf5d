/*
 * Tic-tac-toe board and computer opponent. A nine-cell list holds 0 for an empty cell and the
 * player number 1 or 2 otherwise, with cells numbered row by row from 0 to 8. Callers write moves
 * with SetPositionValue, ask ComputerMove for a cell, and test the board with CheckIfWin,
 * NoEmptyFields or OneFieldEmpty. Move search and win detection both scan the same eight lines in
 * winOptions.
 */
package com.brivira.tictactoechallenge.BLL;

import com.brivira.tictactoechallenge.DTO.DifficultyEnum;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Engine {
    private List<Integer> board;
    /**
     * The eight lines of three cells, as cell indexes: three rows, three columns and two
     * diagonals.
     */
    private List<List<Integer>> winOptions;
    /**
     * Set by CheckIfWin: the three cells of the matching line after a win, null after a miss.
     */
    private LinkedList<Integer> winningSequence;
    /**
     * Picks the computer's number in ComputerMove: true means 1, false means 2; defaults to true.
     */
    private boolean circle;

    public Engine() {
        initializeEngine();
        setWinOptions();
    }

    public Engine(boolean circle) {
        initializeEngine();
        setWinOptions();
        // Assigned after initializeEngine because that method resets circle to true.
        this.circle = circle;
    }

    /**
     * Returns a cell index, or -1 when the board is full. On Hard with an empty board it opens on
     * a random corner or the center; otherwise it plays its own win, else blocks the opponent,
     * else picks a random empty cell. Easy only looks for its own win before falling back to
     * random.
     */
    public int ComputerMove(DifficultyEnum difficulty) {
        // Indexes of cells holding 0, e.g. [3, 7] when only cells 3 and 7 are empty.
        List<Integer> emptyFields = new LinkedList<>();
        int counter = 0;
        for (Integer i : board) {
            if (i == 0) {
                emptyFields.add(counter);
            }
            counter++;
        }
        if (emptyFields.size() == 0) {
            return -1;
        }

        Random rand = new Random();
        if (difficulty == DifficultyEnum.Hard) {
            // All nine cells empty means the computer moves first.
            if (emptyFields.size() == 9) {
                return computerStartGameMove();
            }
            int computerBestMove = getComputerBestMove(circle ? 1 : 2);
            if (computerBestMove != -1) {
                return computerBestMove;
            }
        } else {
            int winningMove = getWinningMove(circle ? 1 : 2);
            if (winningMove != -1) {
                return winningMove;
            }
        }
        return emptyFields.get(rand.nextInt(emptyFields.size()));
    }

    private void initializeEngine() {
        circle = true;
        board = new LinkedList<>();
        for (int i = 0; i < 9; i++) {
            board.add(0);
        }
    }

    private void setWinOptions() {
        winOptions = new LinkedList<>();
        winOptions.add(createLinkedList(0, 1, 2));
        winOptions.add(createLinkedList(0, 3, 6));
        winOptions.add(createLinkedList(0, 4, 8));
        winOptions.add(createLinkedList(2, 5, 8));
        winOptions.add(createLinkedList(2, 4, 6));
        winOptions.add(createLinkedList(3, 4, 5));
        winOptions.add(createLinkedList(6, 7, 8));
        winOptions.add(createLinkedList(1, 4, 7));
    }

    private LinkedList<Integer> createLinkedList(Integer a, Integer b, Integer c) {
        LinkedList<Integer> linkedList = new LinkedList<>();
        linkedList.add(a);
        linkedList.add(b);
        linkedList.add(c);
        return linkedList;
    }

    public int GetPositionValue(int position) {
        return board.get(position);
    }

    public void SetPositionValue(int position, int value) {
        board.set(position, value);
    }

    public boolean NoEmptyFields() {
        return board.indexOf(0) == -1;
    }

    public boolean OneFieldEmpty() {
        return Collections.frequency(board, 0) == 1;
    }

    /**
     * For each line, counts cells equal to computerNumber and remembers an empty one; two matches
     * plus an empty cell make that cell a candidate. Example: cells 0 and 1 hold 1 and cell 2 is
     * 0, so line (0,1,2) yields 2. With several candidates one is drawn at random, and a cell that
     * completes two lines is listed twice, so it is drawn twice as often.
     */
    public int getWinningMove(int computerNumber) {
        List<Integer> indexes = new LinkedList<>();
        for (List<Integer> winOption : winOptions) {
            Integer combinationSum = 0;
            int indexWithZero = -1;
            for (Integer winPosition : winOption) {
                if (board.get(winPosition) == computerNumber) {
                    combinationSum++;
                } else if (board.get(winPosition) == 0) {
                    indexWithZero = winPosition;
                }
            }
            if (combinationSum == 2 && indexWithZero != -1) {
                indexes.add(indexWithZero);
            }
        }
        if (indexes.size() == 0) {
            return -1;
        } else if (indexes.size() == 1) {
            return indexes.get(0);
        } else {
            Random rand = new Random();
            return indexes.get(rand.nextInt(indexes.size()));
        }
    }

    /**
     * True when any line holds currentPlayerNumber in all three cells, leaving that line in
     * winningSequence.
     */
    public boolean CheckIfWin(Integer currentPlayerNumber) {
        for (List<Integer> winOption : winOptions) {
            Integer combinationSum = 0;
            // Reset for each line so matches from an earlier line don't carry into the next one.
            winningSequence = new LinkedList<>();
            for (Integer winPosition : winOption) {
                if (board.get(winPosition).equals(currentPlayerNumber)) {
                    combinationSum++;
                    winningSequence.add(winPosition);
                    if (combinationSum == 3) {
                        return true;
                    }
                }
            }
        }
        winningSequence = null;
        return false;
    }

    public LinkedList<Integer> GetWinningSequence() {
        return winningSequence;
    }

    private int computerStartGameMove() {
        Random rand = new Random();
        List<Integer> winTactics = new LinkedList<>();
        winTactics.add(0);
        winTactics.add(2);
        winTactics.add(4);
        winTactics.add(6);
        winTactics.add(8);

        return winTactics.get(rand.nextInt(winTactics.size()));
    }

    /**
     * Completing its own line takes priority; only when none exists does it take the cell that
     * would complete the opponent's line.
     */
    private int getComputerBestMove(int computerNumber) {

        int potentialWinPosition = getWinningMove(computerNumber);
        if (potentialWinPosition == -1) { //computer now looks for its blocking position
            potentialWinPosition = getWinningMove(computerNumber == 1 ? 2 : 1);
        }
        return potentialWinPosition;
    }
}
