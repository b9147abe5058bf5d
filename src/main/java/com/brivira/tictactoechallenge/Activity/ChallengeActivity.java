/*
 * Runs a leveled tic-tac-toe challenge against the Engine, with one timed game per level from 1 to
 * maxLevels. Level 1 opens a start dialog whose OK callback calls Play, and later levels call Play
 * directly. Play resets the board and per-game flags, starts the countdown and, on even levels,
 * lets the computer move first. Each accepted move goes through makeMove, which routes a win, a
 * full board or a loss to processWin, processDraw or processLose. Totals go to the Repository when
 * the final level is won or drawn, on retry, and on leaving, and the final dialog leads to stats
 * or to sharing.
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
import com.brivira.tictactoechallenge.Repository.Repository;
import com.brivira.tictactoechallenge.Repository.RepositoryApp;

import java.util.LinkedList;

public class ChallengeActivity extends AppCompatActivity implements StartChallengeDialog.OnInputListener, WinnerChallengeDialog.OnInputListener, ShareDialog.OnInputListener {
    /**
     * Running totals for the whole challenge run, kept across levels and only zeroed by
     * goTryAgain.
     */
    private Integer wins = 0;
    private Integer draws = 0;
    private Integer losses = 0;
    /**
     * True when the next mark is O (engine value 1), false for X (value 2); whoever moves first in
     * a game is always O.
     */
    private boolean circle = true;
    private boolean win = false;
    private boolean gameOver;
    private CountDownTimer timer;
    /**
     * Set from the side that just completed a line, so it means "the human completed it" whether
     * the human plays O or X.
     */
    private boolean playerWon = false;
    private Repository repository;
    private Integer victory = 0; //isLastChallengeLevelCompleted, 1 - true
    private DifficultyEnum difficulty;
    private boolean computerStarts;
    private boolean timerMode;
    /**
     * Defaults used when the activity starts without extras; readSettings overwrites them when
     * extras exist.
     */
    private Integer maxLevels = 12;
    private Integer minSec = 5;
    private Integer difficultyOption;
    private Engine engine;
    private Integer timerTime;
    private ChallengeEnum challenge;
    /**
     * Progress counter advanced by goToNextLevel, whereas _level holds the level actually being
     * played.
     */
    private Integer challengeLevel;
    private String challengeTitle;
    StartChallengeDialog startDialog;
    WinnerChallengeDialog winnerDialog;
    ShareDialog shareDialog;
    private RepositoryApp repoApp;
    /**
     * Set from repoApp.NoAdsSet() in onCreate; when true, a lost level also shows the reward
     * button, which replays the same level.
     */
    Boolean retryOptionEnabled = false;
    /**
     * Level currently on the board, set only by ProcessLevel; initializeGame derives first mover,
     * difficulty and time from it, and processWin/processDraw compare it with maxLevels.
     */
    Integer _level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        readSettings();
        TextView title = findViewById(R.id.challengeTitle);
        title.setText(challengeTitle);
        repository = new Repository(ChallengeActivity.this);
        repoApp = new RepositoryApp(ChallengeActivity.this);
        // Must follow the repoApp creation, since the value comes from it.
        retryOptionEnabled = repoApp.NoAdsSet();
        // Level 1 makes ProcessLevel show the start dialog instead of starting a game, so no timer
        // runs until the player confirms.
        challengeLevel = 1;
        ProcessLevel(challengeLevel);
    }

    @Override
    protected void onDestroy() {
        // A level's countdown must not outlive the screen, or its onFinish counts a loss on it.
        if(timer!= null) timer.cancel();
        super.onDestroy();
    }

    private void readSettings() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every setting keeps its field initializer; with extras each missing key
        // falls back to the default given here.
        if(bundle!=null)
        {
            minSec =  bundle.getInt("minSec", 5);
            maxLevels =  bundle.getInt("maxLevels", 12);
            challengeTitle =  bundle.getString("challengeTitle", "Challenge");
            difficultyOption = bundle.getInt("difficultyOption", 1);
            // Read back with a cast, so the extra must have been stored as a ChallengeEnum.
            challenge = (ChallengeEnum) bundle.get("challenge");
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

    public void onImgClick(View view) {
        if(!gameOver) {
            ImageView imageView = (ImageView) view;
            // Each board cell's content description holds its index, so cells p0 to p8 must carry
            // "0" to "8".
            int index = Integer.parseInt(imageView.getContentDescription().toString());
            boolean moveMade = makeMove(index, imageView);
            // The computer only answers when the player's tap was accepted; a tap on an occupied
            // cell or after the game ended does nothing.
            if (moveMade) {
                makeComputerMove();
            }
        }
    }

    public void nextLevel(View view) {
        goToNextLevel();
    }

    public void goBack(View view) {
        cancelGame();
    }

    private void cancelGame()
    {
        if(timer!= null) timer.cancel();
        // Leaving before any game has finished writes nothing to the repository.
        if(wins>0 || losses>0 || draws>0) {
            repository.updateStats(challenge,wins,losses,draws, 0);
        }
        finish();
    }

    public void goTryAgain(View view) {
        // Saves the current run with victory 0 before the counters are zeroed, so the failed run
        // still counts in the stats.
        repository.updateStats(challenge, wins, losses, draws, 0);
        challengeLevel = 1;
        wins = 0;
        draws = 0;
        losses = 0;
        // Level 1 again, so the start dialog is shown before play resumes.
        ProcessLevel(challengeLevel);
    }

    public void goReward(View view) {
        // Replays the current _level without touching the counters, so the loss that led here
        // stays counted.
        Play();
    }

    private void ProcessLevel(Integer level) {
        _level = level;
        if(_level ==1) {
            ShowStartPopup();
        }
        else {
            Play();
        }
    }

    private void setBoardTable(int numOfField) {
        // Cells are numbered row by row, so a side of 3 resets ids p0 through p8.
        int numberOfFields = numOfField * numOfField;
        for(int i=0; i<numberOfFields; i++) {
            ImageView imgView = getBoardField(i);
            imgView.setImageResource(R.drawable.none);
            imgView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    private void initializeGame() {
        setBoardTable(3);
        //flag that indicates whose move is next
        circle = true;
        //flag that indicates if someone has won
        win = false;
        //flag that indicates if game is over
        gameOver = false;
        //flag that indicates if challenge timer is on
        timerMode = true;
        //flag that indicates if computer starts
        computerStarts = _level % 2 == 0;

        engine = new Engine(computerStarts);
        if (difficultyOption == 1) {
            // Integer division: with maxLevels 12 the cut is 6, so levels 1 to 5 are Easy and 6 to
            // 12 Hard; with 7 the cut is 3 and only levels 1 and 2 are Easy.
            difficulty = _level < maxLevels / 2 ? DifficultyEnum.Easy : DifficultyEnum.Hard;
        }
        else if (difficultyOption == 0) {
                difficulty = DifficultyEnum.Easy;
        }
        else {
            difficulty = DifficultyEnum.Hard;
        }
        // Time shrinks by one second per level: with maxLevels 12 and minSec 5, level 1 gets
        // (12+5-1)*1000 = 16000 ms and level 12 gets exactly minSec, 5000 ms.
        timerTime = (maxLevels + minSec - _level) * 1000;
        // Clears the previous result text; setWinningText also hides timePanel, which Play shows
        // again further down.
        setWinningText("");
        TextView tv = findViewById(R.id.level);
        tv.setText("Level " + _level + " / " + maxLevels);
        tv = findViewById(R.id.win);
        tv.setText(getString(R.string.W) + ": " + this.wins);
        tv = findViewById(R.id.draw);
        tv.setText(getString(R.string.D) + ": " + this.draws);
        tv = findViewById(R.id.loss);
        tv.setText(getString(R.string.L) + ": " + this.losses);
    }

    private void Play() {
        initializeGame();
        TextView tv = findViewById(R.id.time);
        tv.setVisibility(View.VISIBLE);
        tv = findViewById(R.id.sec);
        tv.setVisibility(View.VISIBLE);
        // buttonsLayout holds the end-of-game buttons and buttonsLayout1 the in-game ones; each
        // result handler swaps them back.
        LinearLayout lb = findViewById(R.id.buttonsLayout);
        lb.setVisibility(View.GONE);
        LinearLayout lb1 = findViewById(R.id.buttonsLayout1);
        lb1.setVisibility(View.VISIBLE);

        final TextView timerView = findViewById(R.id.timer);

        final TextView tGameOver = findViewById(R.id.gameover);
        tGameOver.setVisibility(View.GONE);

        //Assign variable
        final LinearLayout timePanel = findViewById(R.id.timePanel);

        timePanel.setVisibility(View.VISIBLE);

        //Assign button reward
        final Button btnReward = findViewById(R.id.btnReward);
        btnReward.setVisibility(View.GONE);
        //Assign button Next
        final Button btnNext = findViewById(R.id.btnNext);
        // Next is the default end-of-game button; a loss or a timeout swaps it for Try again.
        btnNext.setVisibility(View.VISIBLE);
        //Assign button Try again
        final Button btnTryAgain = findViewById(R.id.btnTryAgain);
        btnTryAgain.setVisibility(View.GONE);

        if(timerMode) {
            // The timer is stored in the field so a win, a draw, leaving or destroying the
            // activity can cancel it; if it reaches zero the level counts as lost.
            timer = new CountDownTimer(timerTime, 1000) {
                @Override
                public void onTick(long l) {
                    // Whole seconds left, truncated; 15400 ms shows 15.
                    timerView.setText(""+l/1000);
                }

                @Override
                public void onFinish() {
                    // Blocks further taps and computer moves, because makeMove checks gameOver.
                    gameOver = true;
                    losses++;
                    TextView tv = findViewById(R.id.loss);
                    tv.setText(getString(R.string.L) + ": " + String.valueOf(losses));

                    tGameOver.setText(getString(R.string.GameOver));
                    tGameOver.setVisibility(View.VISIBLE);

                    timePanel.setVisibility(View.GONE);

                    lb.setVisibility(View.VISIBLE);
                    lb1.setVisibility(View.GONE);

                        btnNext.setVisibility(View.GONE);
                        btnTryAgain.setVisibility(View.VISIBLE);
                        if(retryOptionEnabled) {
                            btnReward.setVisibility(View.VISIBLE);
                        }
                }
            }.start();

        }
        // Runs after the timer starts, so the computer's opening move happens inside the
        // countdown.
        if(computerStarts) {
            makeComputerMove();
        }
    }

    public void goToNextLevel() {
        challengeLevel++;
        // Past maxLevels nothing happens; the last level ends through the winner dialog rather
        // than the Next button.
        if(challengeLevel<=maxLevels) {
            ProcessLevel(challengeLevel);
        }
    }

    private void makeComputerMove() {
        int index = engine.ComputerMove(difficulty);
        // The engine returns -1 when it has no move to make, in which case the board is left as it
        // is.
        if(index!=-1) {
            ImageView imgView = getBoardField(index);
            // makeMove still rejects the move if the player's previous move already ended the
            // game.
            makeMove(index, imgView);
        }
    }

    private ImageView getBoardField(Integer id)
    {
        String objectName = "p"+id;
        // Resolves the id by name at runtime, so the layout must declare views named p0 to p8.
        int resId = getResources().getIdentifier(objectName, "id", getPackageName());
        return findViewById(resId);
    }

    private boolean makeMove(int index, ImageView boardField) {
        // A cell accepts a mark only while the game is running and the engine reports it empty
        // (value 0).
        if (!gameOver && !win && engine.GetPositionValue(index)==0) {
            if (circle) {
                boardField.setImageResource(R.drawable.o);
            } else {
                boardField.setImageResource(R.drawable.x);
            }
            engine.SetPositionValue(index, circle ? 1 : 2);

            //check if the same is complete in either the row or column or diagonal
            win = engine.CheckIfWin(circle ? 1 : 2);
            if (win) {
                if(timer!= null) timer.cancel();
                gameOver = true;
                // With computerStarts the human is X, so the human wins when the winner is not
                // circle; otherwise the human is O and wins when circle is true.
                playerWon = (computerStarts && !circle) || (!computerStarts && circle);
                setWinningSequence();

                if(playerWon) {
                    processWin();
                }
                else {
                    processLose();
                }
            } else {
                // A full board without a winning line is a draw; the win check comes first, so a
                // move that both fills the board and wins counts as a win.
                if (engine.NoEmptyFields()) { //no free space
                    if(timer!= null) timer.cancel();
                    processDraw();
                }
            }
            // Flipped even after the game ends; initializeGame sets it back to true for the next
            // game.
            circle = !circle;
            return true;
        }
        else {
            return false;
        }
    }

    private void setWinningSequence() {
        LinkedList<Integer> sequence = engine.GetWinningSequence();
        ImageView imgView;
        for(int i=0; i<sequence.size(); i++) {
            String objectName = "p" + sequence.get(i);
            int resId = getResources().getIdentifier(objectName, "id", getPackageName());
            imgView = findViewById(resId);
            // circle is not yet flipped here, so it still names the winner's symbol and picks the
            // matching highlight.
            if (circle) {
                imgView.setImageResource(R.drawable.wino);
                imgView.setBackgroundColor(getResources().getColor(R.color.greeno));
            } else {
                imgView.setImageResource(R.drawable.winx);
                imgView.setBackgroundColor(getResources().getColor(R.color.bluex));
            }
        }
    }

    private void setWinningText(String text) {
        TextView tv = findViewById(R.id.gameover);
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
        LinearLayout lb = findViewById(R.id.timePanel);
        lb.setVisibility(View.GONE);
    }

    private void processWin() {
        wins++;
        TextView tv = findViewById(R.id.win);
        tv.setText(getString(R.string.W) + ": " + this.wins);
        setWinningText(getString(R.string.Win));
        // On the final level the run is saved with victory 1 and the winner dialog replaces the
        // Next button.
        if(_level == maxLevels) {
            victory = 1;
            repository.updateStats(challenge,wins,losses,draws, victory);
            ShowWinPopup();
        }
        else {
            LinearLayout lb = findViewById(R.id.buttonsLayout);
            lb.setVisibility(View.VISIBLE);
            LinearLayout lb1 = findViewById(R.id.buttonsLayout1);
            lb1.setVisibility(View.GONE);
        }
    }

    private void processDraw() {
        draws++;
        gameOver = true;
        TextView tv = findViewById(R.id.draw);
        tv.setText(getString(R.string.D) + ": " + this.draws);
        setWinningText(getString(R.string.Draw));
        // A draw on the final level takes the same path as a win, saving victory 1 and opening the
        // winner dialog.
        if(_level == maxLevels) {
            victory = 1;
            repository.updateStats(challenge,wins,losses,draws, victory);
            ShowWinPopup();
        }
        else {
            LinearLayout lb = findViewById(R.id.buttonsLayout);
            lb.setVisibility(View.VISIBLE);
            LinearLayout lb1 = findViewById(R.id.buttonsLayout1);
            lb1.setVisibility(View.GONE);
        }
    }

    private void processLose() {
        losses++;
        gameOver = true;
        TextView tv = findViewById(R.id.loss);
        tv.setText(getString(R.string.L) + ": " + this.losses);
        setWinningText(getString(R.string.Lose));
        // Shown again because setWinningText just hid it; the time panel stays visible on a loss,
        // unlike after a timeout.
        LinearLayout lb = findViewById(R.id.timePanel);
        lb.setVisibility(View.VISIBLE);

            if(retryOptionEnabled) {
                Button btnReward = findViewById(R.id.btnReward);
                btnReward.setVisibility(View.VISIBLE);
            }
            Button btnNext = findViewById(R.id.btnNext);
            btnNext.setVisibility(View.GONE);
            Button btnTryAgain = findViewById(R.id.btnTryAgain);
            btnTryAgain.setVisibility(View.VISIBLE);

        LinearLayout btn = findViewById(R.id.buttonsLayout);
        btn.setVisibility(View.VISIBLE);
        btn = findViewById(R.id.buttonsLayout1);
        btn.setVisibility(View.GONE);
    }

    @Override
    public void onStartDialogCancel() {
        finish();
    }

    @Override
    public void onStartDialogOk() {
        // Clears any result text before the first game; Play then calls initializeGame, which
        // clears it again.
        setWinningText("");
        Play();
    }


    @Override
    public void onWinnerDialogShare() {
        ShowSharePopup();
    }

    @Override
    public void onWinnerDialogStats() {
        Intent intent = new Intent(ChallengeActivity.this,
                StatsActivity.class);
        Bundle b = new Bundle();
        // Tells StatsActivity to show challenge statistics.
        b.putInt("mode", 1); //Challenge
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

    @Override
    public void onShareDialogInstagram() {
        Intent intent = createShareIntent(Constants.Share.INSTAGRAM);
        if(intent != null) {
            startActivity(intent);
        } else {
            Toast.makeText(ChallengeActivity.this, R.string.InstallExternalApp, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    @Override
    public void onShareDialogMessenger() {
        Intent intent = createShareIntent(Constants.Share.MESSENGER);
        if(intent != null) {
            startActivity(intent);
        } else {
            // Falls back to the lite Messenger package before telling the user to install an app.
            intent = createShareIntent(Constants.Share.MESSENGER_LITE);
            if(intent != null) {
                startActivity(intent);
            }
            else {
                Toast.makeText(ChallengeActivity.this, R.string.InstallExternalApp, Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }

    @Override
    public void onShareDialogWhatsApp() {
        // This handler does not call finish, so the activity stays on screen after sharing.
        Intent intent = createShareIntent(Constants.Share.WHATSAPP);
        if(intent != null) {
            startActivity(intent);
        } else {
            Toast.makeText(ChallengeActivity.this, R.string.InstallExternalApp, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns null when the challenge has no winner image or the package has no launch intent.
     */
    private Intent createShareIntent(String packageName) {
        Intent shareIntent = null;
        // -1 marks "no image", since no resource id chosen below is -1.
        int resourceId = -1;

        if(challenge == ChallengeEnum.Amateur)
            resourceId = R.drawable.amateurchallengewinner;
        if(challenge == ChallengeEnum.Pro)
            resourceId = R.drawable.prochallengewinner;
        if(challenge == ChallengeEnum.Master)
            resourceId = R.drawable.masterchallengewinner;
        if(challenge == ChallengeEnum.Legend)
            resourceId = R.drawable.legendchallengewinner;

        if(resourceId == -1) {
            return null;
        }
        Uri imageUri = ResourceHelper.getUriToResource(this, resourceId);
        PackageManager pm = this.getPackageManager();
        // The launch intent is used only to check that the target app is installed; the returned
        // share intent is a separate ACTION_SEND.
        Intent appIntent = pm.getLaunchIntentForPackage(packageName);
        if(appIntent != null) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Restricting the intent to one package sends the image straight to that app instead
            // of opening a chooser.
            shareIntent.setPackage(packageName);
        }

        return shareIntent;
    }

}
