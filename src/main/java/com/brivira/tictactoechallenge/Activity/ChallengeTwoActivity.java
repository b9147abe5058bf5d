/*
 * Runs a timed, multi-level challenge in which the player plays two tic-tac-toe boards against the
 * computer at once, switching boards move by move. Each level rebuilds both boards with fresh
 * engines through Play and initializeGame, starts a countdown that shrinks as the level rises, and
 * sends every mark, whether clicked or chosen by the computer, through makeMove, which scores the
 * board and decides whether the level is won, drawn or lost. Per-board lists indexed 0 and 1 hold
 * each board's engine, next mark, finished flag and result. The wins, draws and losses add up
 * across levels and are saved to the repository when the player leaves, retries or clears the last
 * level. Dialog callbacks start the first level, report the final win and pass the achievement
 * image to a chosen sharing app.
 */
package com.brivira.tictactoechallenge.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.brivira.tictactoechallenge.BLL.Engine;
import com.brivira.tictactoechallenge.Constants.Constants;
import com.brivira.tictactoechallenge.DTO.ChallengeEnum;
import com.brivira.tictactoechallenge.DTO.DifficultyEnum;
import com.brivira.tictactoechallenge.Dialog.ShareDialog;
import com.brivira.tictactoechallenge.Dialog.StartChallengeDialog;
import com.brivira.tictactoechallenge.Dialog.WinnerChallengeDialog;
import com.brivira.tictactoechallenge.Helper.ResourceHelper;
import com.brivira.tictactoechallenge.R;
import com.brivira.tictactoechallenge.Repository.RepositoryApp;
import com.brivira.tictactoechallenge.Repository.RepositoryDouble;

import java.util.LinkedList;
import java.util.List;

public class ChallengeTwoActivity  extends AppCompatActivity implements StartChallengeDialog.OnInputListener, WinnerChallengeDialog.OnInputListener, ShareDialog.OnInputListener {

    /**
     * One engine per board, at index 0 and 1; both are replaced with fresh engines at the start of
     * each level.
     */
    private List<Engine> engineList;
    /**
     * The mark each board places next: true puts O with engine value 1, false puts X with value 2.
     * It flips after every placed mark and is reset to true each level, so the first mover on a
     * board always plays O.
     */
    private List<Boolean> circleList;
    /**
     * Set per board once that board is finished. makeMove refuses any move on a flagged board, and
     * a loss or the timeout flags both boards.
     */
    private List<Boolean> gameOverList;
    /**
     * Suffix added to cell view ids to pick the board: cell 4 is "p4" on board 0 and "p42" on
     * board 1.
     */
    private List<String> suffixList;
    // result per board: 0 in play, 1 won, 2 draw, 3 lost
    private List<Integer> winList;
    /**
     * Running totals for the whole run, counted per board, so one level can add up to two. They
     * carry over between levels, and only goTryAgain resets them.
     */
    private Integer wins = 0;
    private Integer draws = 0;
    private Integer losses = 0;
    /**
     * Set to 1 only when the last level is completed; it is passed to the repository with the
     * final stats.
     */
    private Integer victory = 0;
    /**
     * Which board the player may click next; each click handler accepts clicks only while this
     * names its board.
     */
    int boardMove;
    /**
     * _level mirrors challengeLevel for the level in play. maxLevels keeps this default unless the
     * intent extras replace it.
     */
    Integer _level, maxLevels = 12;
    /**
     * Seconds given on the last level; each earlier level gets one extra second per level below
     * the last.
     */
    private Integer minSec = 5;
    /**
     * True on even levels. On those levels the computer opens each board and the player plays X.
     */
    private boolean computerStarts;
    private DifficultyEnum difficulty;
    private ChallengeEnum challenge;
    private String challengeTitle;
    private Integer challengeLevel;
    private boolean circle = true;
    /**
     * Countdown length in milliseconds for the current level.
     */
    private Integer timerTime;
    private boolean timerMode;
    /**
     * 1 scales difficulty with the level, 0 forces Easy, and any other value forces Hard.
     */
    private Integer difficultyOption;
    private CountDownTimer timer;
    private RepositoryDouble repository;
    private RepositoryApp repoApp;
    /**
     * When true, a failed level also shows the reward button, which replays the same level without
     * resetting the totals.
     */
    Boolean retryOptionEnabled = false;
    ImageView arrow0, arrow1;
    /**
     * Last level on which the guide arrows are shown. Arrows appear only in the Amateur challenge,
     * where readSettings raises this to maxLevels.
     */
    int arrowsLevel = 4;
    private List<Boolean> playerWonList;
    StartChallengeDialog startDialog;
    WinnerChallengeDialog winnerDialog;
    ShareDialog shareDialog;

    /**
     * Sets up the screen and the fixed data for both boards, then enters level 1. Level 1 only
     * shows the start dialog; play begins when onStartDialogOk calls Play.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_two);

        // Must run before the title is set, because challengeTitle comes from the extras.
        readSettings();

        TextView title = findViewById(R.id.challengeTitle);
        title.setText(challengeTitle);

        repository = new RepositoryDouble(this);
        repoApp = new RepositoryApp(this);
        retryOptionEnabled = repoApp.NoAdsSet();

        suffixList = new LinkedList<String>();
        suffixList.add("");
        suffixList.add("2");

        // Both boards start with O; initializeGame resets these again at every level.
        circleList = new LinkedList<Boolean>();
        circleList.add(true);
        circleList.add(true);

        arrow0 = findViewById(R.id.arrow0);
        arrow1 = findViewById(R.id.arrow1);

        challengeLevel = 1;
        boardMove = 0;
        ProcessLevel(challengeLevel);
    }

    @Override
    protected void onDestroy() {
        // A level's countdown must not outlive the screen, or its onFinish counts a loss on it.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    /**
     * Reads the level count, seconds, title, difficulty mode and challenge from the launch extras.
     * The second argument of each getter is the value used when its key is absent. With no extras
     * at all, the fields keep their initial values.
     */
    private void readSettings() {

        Bundle params = getIntent().getExtras();
        if (params != null) {
            minSec = params.getInt("minSec",5);
            maxLevels = params.getInt("maxLevels",12);
            challengeTitle = params.getString("challengeTitle", "Challenge");
            difficultyOption = params.getInt("difficultyOption",1);
            challenge = (ChallengeEnum) params.get("challenge");

            // Amateur keeps the arrows on every level. Other challenges leave arrowsLevel at 4,
            // but arrows are only ever shown for Amateur.
            if (challenge == ChallengeEnum.Amateur)
                arrowsLevel = maxLevels;
        }
    }

    private void ShowStartPopup() {
        FragmentManager fm = getSupportFragmentManager();
        startDialog = StartChallengeDialog.newInstance(challengeTitle, maxLevels);
        startDialog.show(fm, "StartChallengeDialog");
    }

    private void ShowWinPopup() {
        FragmentManager fm = getSupportFragmentManager();
        winnerDialog = WinnerChallengeDialog.newInstance(challengeTitle);
        winnerDialog.show(fm, "WinnerChallengeDialog");
    }

    private void ShowSharePopup() {
        FragmentManager fm = getSupportFragmentManager();
        shareDialog = ShareDialog.newInstance(getString(R.string.ShareAchievement));
        shareDialog.show(fm, "ShareDialog");
    }

    /**
     * Handles a click on a cell of board 0; the cell index comes from the view's content
     * description. The click counts only while board 0 is open and it is board 0's turn. makeMove
     * returns false for an occupied cell, and in that case nothing else happens.
     */
    public void onImgClick(View v) {
        if (!gameOverList.get(0) && boardMove == 0 ) {
            ImageView imgView = (ImageView) v;
            String index = imgView.getContentDescription().toString();
            if (makeMove(0, Integer.parseInt(index), imgView)) {
                // When the player opened the boards, the computer answers on the same board first
                // and the turn then passes to board 1. When the computer opened them, the turn
                // passes first and the computer moves ahead on the board the player must play
                // next. If board 1 is finished, boardMove stays 0 and the computer moves on board
                // 0 instead.
                if (!computerStarts) {
                    makeComputerMove(boardMove);
                    if (!gameOverList.get(1))
                        boardMove = 1;
                }
                else {
                    if (!gameOverList.get(1))
                        boardMove = 1;
                    makeComputerMove(boardMove);
                }

                // Points the guide arrow at board 1, unless board 1 is finished and play stays on
                // board 0.
                if (challenge == ChallengeEnum.Amateur && !gameOverList.get(1) && challengeLevel <= arrowsLevel) {
                    arrow0.setVisibility(View.GONE);
                    arrow1.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Mirror of onImgClick for board 1; it hands the turn back to board 0 while board 0 is still
     * open.
     */
    public void onImgClick2(View v) {
        if (!gameOverList.get(1) && boardMove == 1) {
            ImageView imgView = (ImageView) v;
            String index = imgView.getContentDescription().toString();
            if (makeMove(1, Integer.parseInt(index), imgView)) {
                if (!computerStarts) {
                    makeComputerMove(boardMove);
                    if (!gameOverList.get(0))
                        boardMove = 0;
                }
                else {
                    if (!gameOverList.get(0))
                        boardMove = 0;
                    makeComputerMove(boardMove);
                }

                if (challenge == ChallengeEnum.Amateur && !gameOverList.get(0) && challengeLevel <= arrowsLevel) {
                    arrow0.setVisibility(View.VISIBLE);
                    arrow1.setVisibility(View.GONE);
                }
            }
        }
    }

    public void nextLevel(View view) {
        goToNextLevel();
    }

    public void goBack(View v) {
        cancelGame();
    }

    /**
     * Saves stats only when at least one board result was counted, so leaving before any result
     * writes nothing.
     */
    private void cancelGame() {

        if (timer != null)
            timer.cancel();

        if (wins > 0 || losses > 0 || draws > 0)
            repository.updateStats(challenge, wins, losses, draws, 0);
        finish();
    }

    /**
     * Stores the failed run with victory 0, then restarts at level 1 with zeroed totals.
     * ProcessLevel(1) shows the start dialog again.
     */
    public void goTryAgain(View v) {
        repository.updateStats(challenge, wins, losses, draws, 0);

        challengeLevel = 1;
        wins = 0;
        draws = 0;
        losses = 0;
        ProcessLevel(challengeLevel);
    }

    /**
     * Replays the current level: Play rebuilds the boards for the same _level, while wins, draws
     * and losses keep their values.
     */
    public void goReward(View v) {
        showBeginArrow();
        Play();
    }

    /**
     * Level 1 waits for the start dialog; any later level starts at once.
     */
    private void ProcessLevel(Integer level){
        _level = level;

        if (_level == 1)
            ShowStartPopup();
        else {
            hideArrowsIfNeeded();
            showBeginArrow();
            Play();
        }
    }

    /**
     * Resets cells 0 to dim*dim-1 of a board, so 0 to 8 for dim 3, to the empty image on white.
     * This also removes the colored winning cells.
     */
    private void setBoardTable(int player, int dim) {

        for (int i = 0; i < dim * dim; i++) {
            ImageView img = getBoardField(player, i);

            img.setImageResource(R.drawable.none);
            img.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Resets everything one level needs. It must run before the timer starts or any move is made,
     * since makeMove and the timer read the lists built here.
     */
    private void initializeGame() {
        boardMove = 0;
        setBoardTable(0,3);
        setBoardTable(1,3);

        winList = new LinkedList<Integer>();
        winList.add(0);
        winList.add(0);

        gameOverList = new LinkedList<Boolean>();
        gameOverList.add(false);
        gameOverList.add(false);

        // Even levels let the computer open, so the opener alternates: the player on level 1, the
        // computer on level 2.
        computerStarts = false;
        if (_level % 2 == 0)
            computerStarts = true;

        engineList = new LinkedList<Engine>();
        engineList.add(new Engine(computerStarts));
        engineList.add(new Engine(computerStarts));

        circleList.set(0, true);
        circleList.set(1, true);

        timerMode = true;

        // With mode 1 and 12 levels, maxLevels / 2 is 6, so levels 1 to 5 are Easy and levels 6 to
        // 12 are Hard.
        if (difficultyOption == 1)
            difficulty = _level < maxLevels / 2 ? DifficultyEnum.Easy : DifficultyEnum.Hard;
        else
            difficulty = difficultyOption == 0 ? DifficultyEnum.Easy : DifficultyEnum.Hard;

        // Worked example: 12 levels and minSec 5 give (12 + 5 - 1) * 1000 = 16000 ms on level 1
        // and (12 + 5 - 12) * 1000 = 5000 ms on level 12.
        timerTime = (maxLevels + minSec - _level) * 1000;
        // Clears the result text. setWinningText also hides the time panel, which Play shows
        // again.
        setWinningText("");

        TextView levelView = findViewById(R.id.level);
        levelView.setText("Level " + _level + " / " + maxLevels);
        TextView winView = findViewById(R.id.win);
        winView.setText(getString(R.string.W) + ": " + wins);
        TextView drawView = findViewById(R.id.draw);
        drawView.setText(getString(R.string.D) + ": " + draws);
        TextView lossView = findViewById(R.id.loss);
        lossView.setText(getString(R.string.L) + ": " + losses);
    }

    /**
     * Starts one level: rebuilds the boards, switches the buttons to their in-play state and
     * starts the countdown. On computer levels it also makes the computer's opening mark on board
     * 0, where the player plays first.
     */
    private void Play() {

        initializeGame();

        TextView secondsView = findViewById(R.id.time);
        secondsView.setVisibility(View.VISIBLE);
        secondsView = findViewById(R.id.sec);
        secondsView.setVisibility(View.VISIBLE);

        final LinearLayout buttonsLayout  = findViewById(R.id.buttonsLayout);
        buttonsLayout.setVisibility(View.GONE);
        final LinearLayout buttonsLayout1  = findViewById(R.id.buttonsLayout1);
        buttonsLayout1.setVisibility(View.VISIBLE);
        final TextView timerView = findViewById(R.id.timer);
        final TextView gameOverView = findViewById(R.id.gameover);
        gameOverView.setVisibility(View.GONE);
        final LinearLayout timePanel  = findViewById(R.id.timePanel);
        timePanel.setVisibility(View.VISIBLE);
        final Button btnReward = findViewById(R.id.btnReward);
        btnReward.setVisibility(View.GONE);
        final Button btnNext = findViewById(R.id.btnNext);
        btnNext.setVisibility(View.VISIBLE);
        final Button btnTryAgain = findViewById(R.id.btnTryAgain);
        btnTryAgain.setVisibility(View.GONE);

        // The countdown is cancelled when results end the level before it runs out, and in
        // onDestroy.
        if (timerMode)
            timer = new CountDownTimer(timerTime, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, so 15999 ms displays 15.
                    timerView.setText("" + millisUntilFinished / 1000);
                }

                // On timeout both boards close, and each board still in play counts as one loss,
                // so a level can lose two. Boards already won or drawn keep their results.
                public void onFinish() {
                    gameOverList.set(0, true);
                    gameOverList.set(1, true);
                    if (winList.get(0) == 0)
                        losses++;
                    if (winList.get(1) == 0)
                        losses++;

                    TextView lossView = findViewById(R.id.loss);
                    lossView.setText(getString(R.string.L) + ": " + String.valueOf(losses));

                    gameOverView.setText(getString(R.string.GameOver));
                    gameOverView.setVisibility(View.VISIBLE);
                    timePanel.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                    buttonsLayout1.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    btnTryAgain.setVisibility(View.VISIBLE);

                    if (challenge == ChallengeEnum.Amateur && challengeLevel <= arrowsLevel) {
                        hideArrows();
                    }

                    if (retryOptionEnabled)
                        btnReward.setVisibility(View.VISIBLE);
                }
            }.start();

        if (computerStarts)
            makeComputerMove(0);
    }

    /**
     * Moves on only while levels remain. After the last level the winner dialog takes over, so
     * nothing happens beyond maxLevels.
     */
    public void goToNextLevel() {
        challengeLevel++;

        if (challengeLevel <= maxLevels)
            ProcessLevel(challengeLevel);
    }

    /**
     * Asks the board's engine for a move at the current difficulty; -1 means no move. If the board
     * is already finished, nothing is placed, because makeMove refuses the move.
     */
    private void makeComputerMove(int playerToMove) {

        int move = engineList.get(playerToMove).ComputerMove(difficulty);
        if (move != -1) {
            ImageView img = getBoardField(playerToMove, move);
            makeMove(playerToMove, move, img);
        }

        // On computer-start levels, this move may finish one board while the other is still open.
        // If the other board's engine then reports OneFieldEmpty, the computer moves there at once
        // instead of waiting for the player to return.
        if (playerToMove == 0 && gameOverList.get(0) && !gameOverList.get(1) && engineList.get(1).OneFieldEmpty() && computerStarts)
            secondComputerMove(1);
        else if (playerToMove == 1 && gameOverList.get(1) && !gameOverList.get(0) && engineList.get(0).OneFieldEmpty() && computerStarts)
            secondComputerMove(0);
    }

    private void secondComputerMove(int playerToMove) {

        int move = engineList.get(playerToMove).ComputerMove(difficulty);
        if (move != -1) {
            ImageView img = getBoardField(playerToMove, move);
            makeMove(playerToMove, move, img);
        }
    }

    /**
     * Finds a cell view by its id name; for example, board 1, cell 7 gives "p72".
     */
    private ImageView getBoardField(int playerToMove, Integer move) {
        String idName = "p" + move + suffixList.get(playerToMove);
        int resID = getResources().getIdentifier(idName, "id", getPackageName());
        return findViewById(resID);
    }

    /**
     * Returns true when every board other than player already has a result. It is called before
     * player's own result is stored, so it tells whether this board's result ends the level.
     */
    private Boolean gameEnded(int player) {
        for (int i = 0; i < winList.size(); i++) {
            if (i != player && winList.get(i) == 0)
                return false;
        }
        return true;
    }

    /**
     * Places a board's current mark on cell selectedImg and scores it. It returns false, changing
     * nothing, when the board is finished, already has a result or the cell is taken. Otherwise it
     * returns true after placing the mark, even if that mark ended the board.
     */
    private boolean makeMove(int playerToMove, int selectedImg, ImageView img) {

        Engine engine = engineList.get(playerToMove);
        Boolean currentCircle = circleList.get(playerToMove);
        boolean gameOver = gameOverList.get(playerToMove);

        if (!gameOver && winList.get(playerToMove) == 0) {
            if (engine.GetPositionValue(selectedImg) == 0) {

                if (currentCircle) {
                    img.setImageResource(R.drawable.o);
                } else {
                    img.setImageResource(R.drawable.x);
                }

                // Engine value 1 for O and 2 for X; an empty cell reads 0.
                engine.SetPositionValue(selectedImg, currentCircle ? 1 : 2);

                Boolean winner = engine.CheckIfWin(currentCircle ? 1 : 2);

                if (winner) {
                    // Decided before this board's own result is stored, because gameEnded skips
                    // this board.
                    boolean ended = gameEnded(playerToMove);
                    if (ended && timer != null)
                        timer.cancel();

                    gameOverList.set(playerToMove, true);

                    // The player owns O on levels the player opens and X on levels the computer
                    // opens. For example, on an even level a winning X is the player's win.
                    boolean playerWon = computerStarts && !currentCircle || !computerStarts && currentCircle;
                    // Must run before the mark flips at the end, since it colors the cells by this
                    // board's current mark.
                    setWinningSequence(playerToMove);

                    if (challenge == ChallengeEnum.Amateur && challengeLevel <= arrowsLevel)
                        hideArrows();

                    if (playerWon) {
                        winList.set(playerToMove, 1);
                        wins++;
                        TextView winView = findViewById(R.id.win);
                        winView.setText(getString(R.string.W) + ": " + wins);

                        if (ended)
                            processEnd();
                    } else {

                        // A computer win on either board ends the whole level at once, so the
                        // timer stops even if the other board is still in play.
                        if (timer != null)
                            timer.cancel();

                        winList.set(playerToMove, 3);
                        losses++;
                        TextView lossView = findViewById(R.id.loss);
                        lossView.setText(getString(R.string.L) + ": " + losses);
                        processLose();
                    }
                } else if (engine.NoEmptyFields()) {
                    boolean ended = gameEnded(playerToMove);
                    if (ended && timer != null)
                        timer.cancel();

                    gameOverList.set(playerToMove, true);
                    winList.set(playerToMove, 2);
                    draws++;

                    TextView drawView = findViewById(R.id.draw);
                    drawView.setText(getString(R.string.D) + ": " + draws);

                    if (challenge == ChallengeEnum.Amateur && challengeLevel <= arrowsLevel)
                        hideArrows();

                    if (ended)
                        processEnd();
                }

                // Flips the board's mark after every accepted move, whether or not the board
                // ended.
                circleList.set(playerToMove, !currentCircle);
                return true;
            }
        }
        return false;
    }

    /**
     * Recolors the engine's winning cells with the win image and the winner's color: green for O,
     * blue for X.
     */
    private void setWinningSequence(int player) {
        LinkedList<Integer> list = engineList.get(player).GetWinningSequence();
        for(int i=0; i < list.size(); i++) {
            String idName = "p" + list.get(i) + suffixList.get(player);
            int resID = getResources().getIdentifier(idName, "id", getPackageName());
            ImageView img = findViewById(resID);

            if (circleList.get(player)) {
                img.setImageResource(R.drawable.wino);
                img.setBackgroundColor(getResources().getColor(R.color.greeno));
            }
            else {
                img.setImageResource(R.drawable.winx);
                img.setBackgroundColor(getResources().getColor(R.color.bluex));
            }
        }
    }

    /**
     * Shows the given text in the game-over view and hides the time panel; an empty string clears
     * the result at the start of a level.
     */
    private void setWinningText(String text) {
        TextView textView = findViewById(R.id.gameover);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);

        LinearLayout timePanel  = findViewById(R.id.timePanel);
        timePanel.setVisibility(View.GONE);
    }

    /**
     * Reached only when both boards have a win or draw result, since a loss goes through
     * processLose and closes both boards. For example, winList values 1 and 2 show Win & Draw.
     */
    private void processEnd() {

        setWinningText((winList.get(0) == 1 ? getString(R.string.Win) : getString(R.string.Draw)) + " & " +
                (winList.get(1) == 1 ? getString(R.string.Win) : getString(R.string.Draw)));

        // On the last level the run is complete: stats are saved with victory 1 and the winner
        // dialog opens. Otherwise the button row with Next replaces the in-play row.
        if (_level == maxLevels) {
            victory = 1;
            repository.updateStats(challenge, wins, losses, draws, victory);
            ShowWinPopup();
        }
        else {
            LinearLayout buttonsLayout = findViewById(R.id.buttonsLayout);
            buttonsLayout.setVisibility(View.VISIBLE);

            LinearLayout buttonsLayout1 = findViewById(R.id.buttonsLayout1);
            buttonsLayout1.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the level after a computer win. If the other board was still open, both boards are
     * closed and only Lose is shown. If both were already closed, each board's result is shown,
     * for example Win & Lose.
     */
    private void processLose() {

        if (!gameOverList.get(0) || !gameOverList.get(1)) {
            gameOverList.set(0, true);
            gameOverList.set(1, true);

            setWinningText(getString(R.string.Lose));
        }
        else {
            setWinningText((winList.get(0) == 3 ? getString(R.string.Lose) : winList.get(0) == 1 ? getString(R.string.Win) : getString(R.string.Draw)) + " & " +
                    (winList.get(1) == 3 ? getString(R.string.Lose) : winList.get(1) == 1 ? getString(R.string.Win) : getString(R.string.Draw)));
        }

        LinearLayout timePanel  = findViewById(R.id.timePanel);
        timePanel.setVisibility(View.VISIBLE);

        if (retryOptionEnabled) {
            Button btnReward = findViewById(R.id.btnReward);
            btnReward.setVisibility(View.VISIBLE);
        }

        // Next is hidden, so the player can only try again or, when enabled, replay through the
        // reward button.
        Button btnNext = findViewById(R.id.btnNext);
        btnNext.setVisibility(View.GONE);

        Button btnTryAgain = findViewById(R.id.btnTryAgain);
        btnTryAgain.setVisibility(View.VISIBLE);

        LinearLayout buttonsLayout = findViewById(R.id.buttonsLayout);
        buttonsLayout.setVisibility(View.VISIBLE);
        LinearLayout buttonsLayout1 = findViewById(R.id.buttonsLayout1);
        buttonsLayout1.setVisibility(View.GONE);
    }

    private void showBeginArrow() {
        if (challenge == ChallengeEnum.Amateur && challengeLevel <= arrowsLevel) {
            arrow0.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In the Amateur challenge, hides the arrows on the first level past arrowsLevel.
     */
    private void hideArrowsIfNeeded() {
        if (challenge == ChallengeEnum.Amateur && challengeLevel == arrowsLevel + 1) {
            hideArrows();
        }
    }

    private void hideArrows() {
        arrow0.setVisibility(View.GONE);
        arrow1.setVisibility(View.GONE);
    }

    @Override
    public void onStartDialogCancel() {
        finish();
    }

    /**
     * The first level starts only after the player confirms the start dialog.
     */
    @Override
    public void onStartDialogOk() {
        setWinningText("");
        if (challenge == ChallengeEnum.Amateur)
            arrow0.setVisibility(View.VISIBLE);
        Play();
    }

    @Override
    public void onWinnerDialogShare() {
        ShowSharePopup();
    }

    @Override
    public void onWinnerDialogStats() {
        // Opens the stats screen and closes this one, so going back does not return to the
        // finished challenge.
        Intent intent = new Intent(this, StatsActivity.class);
        Bundle b = new Bundle();
        b.putInt("mode", 2);
        intent.putExtras(b);
        startActivity(intent);
        finish();
    }

    @Override
    public void onWinnerDialogCancel() {
        finish();
    }

    @Override
    public void onShareDialogCancel() {
        finish();
    }

    /**
     * Shares through Instagram or shows a toast, then closes the challenge either way.
     */
    @Override
    public void onShareDialogInstagram() {
        Intent intent = createShareIntent(Constants.Share.INSTAGRAM);

        if (intent != null)
            startActivity(intent);
        else
            Toast.makeText(this, R.string.InstallExternalApp, Toast.LENGTH_LONG).show();

        finish();
    }

    @Override
    public void onShareDialogMessenger() {
        // Tries Messenger first and falls back to Messenger Lite before asking the player to
        // install an app.
        Intent intent = createShareIntent(Constants.Share.MESSENGER);

        if (intent != null)
            startActivity(intent);
        else {
            intent = createShareIntent(Constants.Share.MESSENGER_LITE);
            if (intent != null)
                startActivity(intent);
            else
                Toast.makeText(this, R.string.InstallExternalApp, Toast.LENGTH_LONG).show();
        }
        finish();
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
     * Builds a send intent that carries the current challenge's achievement image and targets one
     * package. It returns null when the challenge has no image or when the package has no launch
     * intent; the callers treat null as the app not being installed.
     */
    private Intent createShareIntent(String app) {
        int id = -1;
        if (challenge == ChallengeEnum.Amateur)
            id = R.drawable.amateurdoublechallengewinner;
        if (challenge == ChallengeEnum.Pro)
            id = R.drawable.prodoublechallengewinner;
        if (challenge == ChallengeEnum.Master)
            id = R.drawable.masterdoublechallengewinner;
        if (challenge == ChallengeEnum.Legend)
            id = R.drawable.legenddoublechallengewinner;

        if (id == -1)
            return null;

        Uri uri = ResourceHelper.getUriToResource(this, id);
        Intent shareIntent = null;

        PackageManager pm = getPackageManager();
        Intent appInstalled = pm.getLaunchIntentForPackage(app);
        if (appInstalled != null) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setPackage(app);
        }

        return shareIntent;
    }
}
