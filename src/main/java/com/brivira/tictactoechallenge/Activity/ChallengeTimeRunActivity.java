/*
 * Runs a timed tic-tac-toe challenge in which the player works through a series of levels against
 * the Engine while one countdown runs for the whole run. onCreate reads the intent extras and
 * calls ProcessLevel(1), which shows the start dialog. Its OK starts the timer and calls Play, and
 * each cell click goes through makeMove, followed by a computer reply. A win or draw below the
 * last level moves on after a short pause, while a loss or the timer running out stops play and
 * offers try-again or, when enabled, a reward retry that resumes the remaining time. Counters go
 * to RepositoryTimeRun when leaving, retrying or finishing the last level, and the winner dialog
 * leads to stats or to sharing an image.
 */
package com.brivira.tictactoechallenge.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.brivira.tictactoechallenge.Repository.RepositoryTimeRun;

import java.util.LinkedList;

public class ChallengeTimeRunActivity extends AppCompatActivity implements StartChallengeDialog.OnInputListener, WinnerChallengeDialog.OnInputListener, ShareDialog.OnInputListener {
    private Engine engine;
    /**
     * Set when the board in play ends or the countdown finishes; onImgClick ignores clicks while
     * it is true, and initializeGame clears it.
     */
    private boolean gameOver;
    private boolean timerMode;
    /**
     * Each game starts with circle, so whoever moves first plays circle.
     */
    private boolean circle = true; // circle or cross
    private boolean win = false;
    /**
     * Derived from the level in initializeGame; also decides which mark the player owns when
     * playerWon is worked out.
     */
    private boolean computerStarts;
    private Integer difficultyOption;
    private Integer timerTime;
    private DifficultyEnum difficulty;

    private String challengeTitle;
    private Integer maxLevels = 12;
    /**
     * _level is the level on the board, set by ProcessLevel, while challengeLevel is the counter
     * that goToNextLevel advances.
     */
    Integer _level;
    private Integer challengeLevel;
    private CountDownTimer timer;
    private boolean playerWon = false;
    StartChallengeDialog startDialog;
    ShareDialog shareDialog;
    WinnerChallengeDialog winnerDialog;
    private Integer wins = 0;
    private Integer draws = 0;
    private Integer losses = 0;
    /**
     * Becomes 1 only when the last level ends in a win or draw, and is passed to updateStats at
     * that point.
     */
    private Integer victory = 0;
    private ChallengeEnum challenge;
    private RepositoryTimeRun repository;
    private Integer minSec = 5;
    /**
     * Decides in processLose whether the reward retry button appears; read from RepositoryApp in
     * onCreate.
     */
    Boolean retryOptionEnabled = false;
    private RepositoryApp repoApp;
    /**
     * Milliseconds left at the latest timer tick, which goReward uses to restart the countdown.
     */
    int timeToFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_time_run);
        readSettings();
        ((TextView) findViewById(R.id.challengeTitle)).setText(challengeTitle);
        repository = new RepositoryTimeRun(this);
        repoApp = new RepositoryApp(this);
        retryOptionEnabled = repoApp.NoAdsSet();
        challengeLevel = 1;
        // Level 1 shows the start dialog, so nothing is playable and no timer runs until its OK.
        ProcessLevel(challengeLevel);
    }

    @Override
    protected void onDestroy() {
        // The run's countdown must not outlive the screen, or its onFinish counts a loss on it.
        if(timer != null){timer.cancel();}
        super.onDestroy();
    }

    private void readSettings() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            maxLevels = extras.getInt("maxLevels", 12);
            challengeTitle = extras.getString("challengeTitle", "Challenge");
            difficultyOption = extras.getInt("difficultyOption", 1);
            challenge = (ChallengeEnum) extras.get("challenge");
            // The "time" extra is in seconds and is turned into milliseconds, e.g. 60 becomes
            // 60000.
            timerTime = extras.getInt("time", 60) * 1000;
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
        if (gameOver)
            return;

        ImageView imageView = (ImageView) view;
        // Each cell's content description holds its board index; a non-numeric description would
        // make parseInt throw NumberFormatException.
        int id = Integer.parseInt(imageView.getContentDescription().toString());

        // Make move
        if (makeMove(id, imageView))
            makeComputerMove();
    }

    /**
     * Goes straight to goToNextLevel, so the board in play is left without adding a win, draw or
     * loss.
     */
    public void nextLevel(View v) {
        goToNextLevel();
    }

    public void goBack(View v) {cancelGame();
    }


    /**
     * Cancelling first stops onFinish from counting a loss after leaving; stats are saved only if
     * at least one game was counted, always with victory 0.
     */
    private void cancelGame() {
        if(timer != null){timer.cancel();}
        if (wins > 0 || losses > 0 || draws > 0) {
            repository.updateStats(challenge, wins, losses,draws,0);
        }
        finish();
    }

    /**
     * Saves the finished run's counters before zeroing them; level 1 brings back the start dialog,
     * whose OK starts a fresh full-length timer.
     */
    public void goTryAgain(View v) {
        repository.updateStats(challenge, wins, losses,draws,0);
        challengeLevel = 1;
        wins = 0;
        draws = 0;
        losses = 0;
        ProcessLevel(challengeLevel);
    }

    /**
     * Resumes the stopped countdown with the time that was left and replays the same level.
     * Counters are kept, so the loss just suffered stays counted. Play is called directly: on
     * level 1 ProcessLevel would show the start dialog, whose Start runs a second, full timer.
     */
    public void goReward(View v) {
        setTimer(timeToFinish);
        Play();
    }

    private void ProcessLevel(Integer level) {
        _level = level;

        if (_level == 1)
            ShowStartPopup();
        else
            Play();
    }

    private void setBoardTable(int size) {
        // For size 3 this resets cells 0 to 8, clearing the previous game's marks and the
        // winning-line colours.
        int maxValue = size * size;
        for (int id = 0; id < maxValue; id++) {
            ImageView tableField = getBoardField(id);
            tableField.setImageResource(R.drawable.none);
            tableField.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    private void initializeGame() {
        setBoardTable(3);
        circle = true;
        win = false;
        gameOver = false;
        timerMode = true;
        // The player starts odd levels; on even levels the computer starts and so plays circle.
        computerStarts = _level % 2 == 0;
        engine = new Engine(computerStarts);

        // With option 1 and maxLevels 12, left is 6, so levels 1 to 5 are Easy and levels 6 to 12
        // are Hard.
        if (difficultyOption == 1) {
            int left = maxLevels / 2;
            difficulty = _level < left ? DifficultyEnum.Easy : DifficultyEnum.Hard;
        } else if (difficultyOption == 0) {
            difficulty = DifficultyEnum.Easy;
        } else {
            difficulty = DifficultyEnum.Hard;
        }

        // setWinningText also hides timePanel, so the visibility lines below must come after it to
        // show the panel again.
        setWinningText("");

        // Update text on screen
        ((TextView) findViewById(R.id.level)).setText("Level " + _level + " / " + maxLevels);
        ((TextView) findViewById(R.id.win)).setText(getString(R.string.W) + ": " + wins);
        ((TextView) findViewById(R.id.draw)).setText(getString(R.string.D) + ": " + draws);
        ((TextView) findViewById(R.id.loss)).setText(getString(R.string.L) + ": " + losses);
        findViewById(R.id.time).setVisibility(View.VISIBLE);
        findViewById(R.id.sec).setVisibility(View.VISIBLE);
        // During play buttonsLayout1 is shown; processLose and onFinish swap to buttonsLayout,
        // which carries try-again.
        findViewById(R.id.buttonsLayout).setVisibility(View.GONE);
        findViewById(R.id.buttonsLayout1).setVisibility(View.VISIBLE);
        findViewById(R.id.gameover).setVisibility(View.GONE);
        findViewById(R.id.timePanel).setVisibility(View.VISIBLE);
        findViewById(R.id.btnReward).setVisibility(View.GONE);
        findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
        findViewById(R.id.btnTryAgain).setVisibility(View.GONE);

    }

    private void Play() {
        initializeGame();

        // Must follow initializeGame, which creates the engine and sets computerStarts for this
        // level.
        if (computerStarts) {
            makeComputerMove();
        }
    }

    public void goToNextLevel() {
        challengeLevel++;

        // Past maxLevels nothing happens, but the counter has still advanced, e.g. a call at 12 of
        // 12 leaves it at 13.
        if (challengeLevel <= maxLevels) {
            ProcessLevel(challengeLevel);
        }
    }


    private void makeComputerMove() {
        int index = engine.ComputerMove(difficulty);

        // The engine returns -1 when it has no move, and then nothing is placed.
        if (index != -1) {
            makeMove(index, getBoardField(index));
        }
    }

    private ImageView getBoardField(Integer id) {
        // Resolves the view by resource name, e.g. id 4 looks up "p4", so the layout must define
        // p0 to p8.
        String theId = "p" + id;
        int resourceId = getResources().getIdentifier(theId, "id", getPackageName());
        return findViewById(resourceId);
    }

    private boolean makeMove(int id, ImageView field) {
        if (gameOver || win)
            return false;

        if (engine.GetPositionValue(id) != 0) return false;

        // Set image
        if (circle) {
            field.setImageResource(R.drawable.o);
        } else {
            field.setImageResource(R.drawable.x);
        }
        engine.SetPositionValue(id, circle ? 1 : 2);

        win = engine.CheckIfWin(circle ? 1 : 2);

        if (win) {
            gameOver = true;
            // The winner is the mover who just played. On level 2 the computer starts with circle,
            // so a win while circle is false means the player's cross won and playerWon is true.
            playerWon = (computerStarts && !circle) || (!computerStarts && circle);
            setWinningSequence();
            if (playerWon)
                processWin();
            else
                processLose();
        } else if (engine.NoEmptyFields()) {
            processDraw();
        }

        // Flips even after the game ends; initializeGame resets it for the next board.
        circle = !circle;

        return true;
    }

    private void setWinningSequence() {
        LinkedList<Integer> winningSeq = engine.GetWinningSequence();

        for (int i = 0; i < winningSeq.size(); i++) {
            String theId = "p" + winningSeq.get(i);
            int resourceId = getResources().getIdentifier(theId, "id", getPackageName());
            ImageView img = findViewById(resourceId);
            // circle still holds the winning mark here, choosing the O or X highlight and colour.
            if (circle) {
                img.setImageResource(R.drawable.wino);
                img.setBackgroundColor(getResources().getColor(R.color.greeno));
            } else {
                img.setImageResource(R.drawable.winx);
                img.setBackgroundColor(getResources().getColor(R.color.bluex));
            }
        }
    }

    private void setWinningText(String winning) {
        TextView info = findViewById(R.id.gameover);
        info.setText(winning);
        info.setVisibility(View.VISIBLE);
        findViewById(R.id.timePanel).setVisibility(View.GONE);
    }

    /**
     * Below the last level the countdown keeps running into the next level. On the last level it
     * is stopped and the run is saved as a victory.
     */
    private void processWin() {
        wins++;
        ((TextView) findViewById(R.id.win)).setText(getString(R.string.W) + ": " + wins);
        setWinningText(getString(R.string.Win));
        if(_level == maxLevels){
            if(timer != null){timer.cancel();}
            victory = 1;
            repository.updateStats(challenge, wins, losses,draws,victory);
            ShowWinPopup();

        }else {

            pauseBeforeNextLevel();
        }
    }

    private void pauseBeforeNextLevel() {

        // The no-argument Handler posts to the calling thread's looper, here the UI thread; the
        // 500 ms delay keeps the result visible before initializeGame clears it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                goToNextLevel();
            }
        }, 500);

    }


    /**
     * A draw advances and finishes the run exactly like a win, but is added to draws.
     */
    private void processDraw() {
        draws++;
        gameOver = true;
        ((TextView) findViewById(R.id.draw)).setText(getString(R.string.D) + ": " + draws);
        setWinningText(getString(R.string.Draw));
        if(_level == maxLevels){
            if(timer != null){timer.cancel();}
            victory = 1;
            repository.updateStats(challenge, wins, losses,draws,victory);
            ShowWinPopup();

        }else {

            pauseBeforeNextLevel();
        }
    }

    private void processLose() {
        // Stopping the countdown freezes timeToFinish at its last tick, which goReward resumes
        // from.
        if(timer != null){timer.cancel();}
        losses++;
        gameOver = true;
        ((TextView) findViewById(R.id.loss)).setText(getString(R.string.L) + ": " + losses);
        setWinningText(getString(R.string.Lose));
        // Shown again because setWinningText just hid it.
        findViewById(R.id.timePanel).setVisibility(View.VISIBLE);
        if (retryOptionEnabled) {
            findViewById(R.id.btnReward).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btnNext).setVisibility(View.GONE);
        findViewById(R.id.btnTryAgain).setVisibility(View.VISIBLE);
        findViewById(R.id.buttonsLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.buttonsLayout1).setVisibility(View.GONE);
    }

    /**
     * Creates a new CountDownTimer on every call and stores it in timer, so the cancel calls reach
     * the latest one.
     */
    private void setTimer(int time) {
        final LinearLayout buttonsLayout = findViewById(R.id.buttonsLayout);
        final LinearLayout buttonsLayout1 = findViewById(R.id.buttonsLayout1);
        final TextView timerView = findViewById(R.id.timer);
        final TextView tGameOver = findViewById(R.id.gameover);
        final LinearLayout timePanel = findViewById(R.id.timePanel);
        final Button btnNext = findViewById(R.id.btnNext);
        final Button btnTryAgain = findViewById(R.id.btnTryAgain);

        timer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds, e.g. 42750 ms shows "42".
                timerView.setText("" + millisUntilFinished / 1000);
                // Updated only on ticks, about once a second, so a resumed countdown starts from
                // the last tick, not the exact moment of cancelling.
                timeToFinish = (int) millisUntilFinished;
            }

            // Counts a loss for the board in play. It shows the try-again layout like processLose,
            // but never the reward button, which initializeGame hid.
            public void onFinish() {
                gameOver = true;
                losses++;
                ((TextView) findViewById(R.id.loss)).setText(getString(R.string.L) + ": " + String.valueOf(losses));
                tGameOver.setText(getString(R.string.GameOver));
                tGameOver.setVisibility(View.VISIBLE);
                timePanel.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.VISIBLE);
                buttonsLayout1.setVisibility(View.GONE);
                btnNext.setVisibility(View.GONE);
                btnTryAgain.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onStartDialogCancel() {
        finish();
    }

    @Override
    public void onStartDialogOk() {
        setWinningText("");
        // This is the only place a full-length countdown starts; later levels reuse the same
        // running timer.
        setTimer(timerTime);
        Play();
    }

    @Override
    public void onWinnerDialogShare() {
        ShowSharePopup();
    }

    @Override
    public void onWinnerDialogStats() {
        Intent intent = new Intent(ChallengeTimeRunActivity.this, StatsActivity.class);
        Bundle bundle = new Bundle();
        // Opens StatsActivity with mode 3 and closes this screen.
        bundle.putInt("mode", 3);
        intent.putExtras(bundle);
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
        Intent passingIntent = createShareIntent(Constants.Share.INSTAGRAM);
        // A null intent means no share image or no launchable app; the screen closes either way.
        if (passingIntent != null) {
            startActivity(passingIntent);
        } else {
            Toast.makeText(this, R.string.InstallExternalApp, Toast.LENGTH_LONG).show();
        }
        finish();

    }

    @Override
    public void onShareDialogMessenger() {
        Intent passingIntent = createShareIntent(Constants.Share.MESSENGER);
        if (passingIntent != null) {
            startActivity(passingIntent);
        } else {
            // Falls back to MESSENGER_LITE when the main package gives no intent.
            passingIntent = createShareIntent(Constants.Share.MESSENGER_LITE);
            if (passingIntent != null) {
                startActivity(passingIntent);
            } else {
                Toast.makeText(this, R.string.InstallExternalApp, Toast.LENGTH_LONG).show();
            }
        }
        finish();

    }

    @Override
    public void onShareDialogWhatsApp() {
        // Unlike the Instagram and Messenger handlers, this one does not call finish, so the
        // screen stays open.
        Intent passingIntent = createShareIntent(Constants.Share.WHATSAPP);
        if (passingIntent != null) {
            startActivity(passingIntent);
        } else {
            Toast.makeText(this, R.string.InstallExternalApp, Toast.LENGTH_LONG).show();
        }

    }

    private Intent createShareIntent(String packageName) {
        // Only the four listed challenges have a winner image; any other value keeps -1, and the
        // method returns null.
        int sourceResourceId = -1;
        if (challenge == ChallengeEnum.Amateur) {
            sourceResourceId = R.drawable.amateurtimerunchallengewinner;
        }
        if (challenge == ChallengeEnum.Pro) {
            sourceResourceId = R.drawable.protimerunchallengewinner;
        }
        if (challenge == ChallengeEnum.Master) {
            sourceResourceId = R.drawable.mastertimerunchallengewinner;
        }
        if (challenge == ChallengeEnum.Legend) {
            sourceResourceId = R.drawable.legendtimerunchallengewinner;
        }

        if (sourceResourceId == -1) return null;
        Uri uri = ResourceHelper.getUriToResource(this, sourceResourceId);
        // The launch intent only tests whether the package is installed and launchable; it is then
        // replaced by an ACTION_SEND intent carrying the PNG, limited to that package.
        Intent shareIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (shareIntent != null) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setPackage(packageName);
            return shareIntent;
        }
        return null;
    }


}
