/*
 * Shows win, loss, draw and victory counts for four challenge levels plus their sum, in one of
 * three datasets, each read from its own repository. onCreate loads all three datasets into
 * stats1, stats2 and stats3, reads from the launching intent which one to show, and renders it.
 * The tab handlers change statsOption and repaint. The number and percent handlers redraw
 * whichever dataset statsOption points at. setStats fills views whose ids are built from a level
 * prefix and a field letter, writing raw counts or percentages depending on the shared percentMode
 * flag.
 */
package com.brivira.tictactoechallenge.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivira.tictactoechallenge.DTO.ChallengeEnum;
import com.brivira.tictactoechallenge.DTO.LevelStats;
import com.brivira.tictactoechallenge.DTO.Stats;
import com.brivira.tictactoechallenge.R;
import com.brivira.tictactoechallenge.Repository.Repository;
import com.brivira.tictactoechallenge.Repository.RepositoryApp;
import com.brivira.tictactoechallenge.Repository.RepositoryDouble;
import com.brivira.tictactoechallenge.Repository.RepositoryTimeRun;

/**
 * Keeps the three datasets in memory for the activity's life, so switching tabs or display modes
 * never queries a repository again.
 */
public class StatsActivity extends AppCompatActivity {

    //---------------------- VARIABLES ----------------------//
    private Repository repo;
    private RepositoryDouble repoDouble;
    private RepositoryTimeRun repoTimeRun;

    /**
     * Text sizes passed to TextView.setTextSize, which treats them as scaled pixels; they mark
     * which of the number and percent toggles is active.
     */
    private Integer sizeBig = 19;
    private Integer sizeNormal = 15;
    /**
     * Selects the dataset: 1 comes from repo, 2 from repoDouble and 3 from repoTimeRun; any other
     * value from the intent leaves the screen unfilled in onCreate, and showNumbers and showProc
     * then do nothing.
     */
    int statsOption = 1;
    /**
     * Read by setStats to choose percentages over raw counts; setNumbers and setProcents set it
     * before calling setStats.
     */
    Boolean percentMode = false;

    /**
     * One dataset per statsOption value, each filled once in onCreate.
     */
    Stats stats1;
    Stats stats2;
    Stats stats3;

    private RepositoryApp repoApp;


    static final String TAG = "STATS";

    //---------------------- ANDROID EVENTS -----------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        // The repositories must exist before the load calls below use them.
        repo  = new Repository(this);
        repoDouble = new RepositoryDouble(this);
        repoTimeRun = new RepositoryTimeRun(this);

        stats1 = new Stats();
        stats2 = new Stats();
        stats3 = new Stats();

        loadData(stats1);
        loadDoubleData(stats2);
        loadTimeRunData(stats3);

        // Must run before the branch below, which reads statsOption; without extras the default of
        // 1 stays.
        readSettings();

        if(statsOption == 1) setStandardStats();
        else if(statsOption == 2) setDoubleStats();
        else if(statsOption == 3) setTimeRunStats();

        repoApp = new RepositoryApp(this);

    }


    //---------------------- OTHER METHODS ------------------------//
    private void readSettings() {
        Bundle extras = getIntent().getExtras();
        if(extras != null)  {
            // A missing "mode" key also falls back to 1.
            statsOption = extras.getInt("mode", 1);
        }

    }

    public void goBack(View view) {
        finish();
    }

    private TextView getTextView(String id) {
        // Resolves a view id from its resource name, so setStats can address views such as "Aw" or
        // "Tl"; the layout must declare every name setStats builds.
        return findViewById(getResources().getIdentifier(id, "id", getPackageName()));
    }


    /**
     * Redraws the current tab's dataset as raw counts.
     */
    public void showNumbers(View view) {
        if(statsOption == 1) setNumbers(stats1);
        if(statsOption == 2) setNumbers(stats2);
        if(statsOption == 3) setNumbers(stats3);
    }

    /**
     * Redraws the current tab's dataset as percentages.
     */
    public void showProc(View view) {
        if(statsOption == 1) setProcents(stats1);
        if(statsOption == 2) setProcents(stats2);
        if(statsOption == 3) setProcents(stats3);
    }

    /**
     * Fetches the stats for each of the four levels and adds them into a fresh total; for example,
     * wins of 2, 5, 1 and 0 give a total of 8 wins. A null result from the repository would throw
     * here, because its getters are called directly.
     */
    private void loadData(Stats stats) {
        stats.a = repo.getStats(ChallengeEnum.Amateur);
        stats.p = repo.getStats(ChallengeEnum.Pro);
        stats.m = repo.getStats(ChallengeEnum.Master);
        stats.l = repo.getStats(ChallengeEnum.Legend);

        stats.total = new LevelStats();
        stats.total.setWin(stats.a.getWin() + stats.p.getWin() + stats.m.getWin() + stats.l.getWin());
        stats.total.setLoss(stats.a.getLoss() + stats.p.getLoss() + stats.m.getLoss() + stats.l.getLoss());
        stats.total.setDraw(stats.a.getDraw() + stats.p.getDraw() + stats.m.getDraw() + stats.l.getDraw());
        stats.total.setVictory(stats.a.getVictory() + stats.p.getVictory() + stats.m.getVictory() + stats.l.getVictory());
    }

    /**
     * Sums the same way as loadData, but reads from repoDouble.
     */
    private void loadDoubleData(Stats stats) {
        stats.a = repoDouble.getStats(ChallengeEnum.Amateur);
        stats.p = repoDouble.getStats(ChallengeEnum.Pro);
        stats.m = repoDouble.getStats(ChallengeEnum.Master);
        stats.l = repoDouble.getStats(ChallengeEnum.Legend);

        stats.total = new LevelStats();
        stats.total.setWin(stats.a.getWin() + stats.p.getWin() + stats.m.getWin() + stats.l.getWin());
        stats.total.setLoss(stats.a.getLoss() + stats.p.getLoss() + stats.m.getLoss() + stats.l.getLoss());
        stats.total.setDraw(stats.a.getDraw() + stats.p.getDraw() + stats.m.getDraw() + stats.l.getDraw());
        stats.total.setVictory(stats.a.getVictory() + stats.p.getVictory() + stats.m.getVictory() + stats.l.getVictory());
    }

    /**
     * Sums the same way as loadData, but reads from repoTimeRun.
     */
    private void loadTimeRunData(Stats stats) {
        stats.a = repoTimeRun.getStats(ChallengeEnum.Amateur);
        stats.p = repoTimeRun.getStats(ChallengeEnum.Pro);
        stats.m = repoTimeRun.getStats(ChallengeEnum.Master);
        stats.l = repoTimeRun.getStats(ChallengeEnum.Legend);

        stats.total = new LevelStats();
        stats.total.setWin(stats.a.getWin() + stats.p.getWin() + stats.m.getWin() + stats.l.getWin());
        stats.total.setLoss(stats.a.getLoss() + stats.p.getLoss() + stats.m.getLoss() + stats.l.getLoss());
        stats.total.setDraw(stats.a.getDraw() + stats.p.getDraw() + stats.m.getDraw() + stats.l.getDraw());
        stats.total.setVictory(stats.a.getVictory() + stats.p.getVictory() + stats.m.getVictory() + stats.l.getVictory());
    }


    /**
     * Styles the two toggle labels: num gets totalFont at totalFontSize, and proc gets colFont at
     * colFontSize plus one. setNumbers gives num bold 19 and proc normal 16. setProcents gives num
     * normal 15 and proc bold 21.
     */
    private void setOption(Integer totalFont, Integer totalFontSize, Integer colFont, Integer colFontSize) {
        TextView tvNumber = findViewById(R.id.num);
        // Passing the current typeface keeps the font family and changes only the style.
        tvNumber.setTypeface(tvNumber.getTypeface(), totalFont);
        tvNumber.setTextSize(totalFontSize);

        TextView tvProc = findViewById(R.id.proc);
        tvProc.setTypeface(tvProc.getTypeface(), colFont);
        tvProc.setTextSize(colFontSize + 1);
    }

    private void setNumbers(Stats stats) {
        percentMode = false;
        setOption(Typeface.BOLD, sizeBig, Typeface.NORMAL, sizeNormal);
        setStats(getChallengePrefix(ChallengeEnum.Amateur), stats.a);
        setStats(getChallengePrefix(ChallengeEnum.Pro), stats.p);
        setStats(getChallengePrefix(ChallengeEnum.Master), stats.m);
        setStats(getChallengePrefix(ChallengeEnum.Legend), stats.l);
        // The prefix "T" addresses the totals row.
        setStats("T", stats.total);

        // Victories are left out of the game count; for example, 4 wins, 2 draws and 3 losses show
        // 9.
        Integer games = stats.total.getWin() + stats.total.getDraw() + stats.total.getLoss();
        TextView tvGames = findViewById(R.id.tvAllGames);
        tvGames.setText(getString(R.string.AllGames) + " " + games);
    }

    /**
     * Unlike setNumbers, this leaves the all-games line showing its last value.
     */
    private void setProcents(Stats stats) {
        percentMode = true;
        setOption(Typeface.NORMAL, sizeNormal, Typeface.BOLD, sizeBig + 1);
        setStats(getChallengePrefix(ChallengeEnum.Amateur), stats.a);
        setStats(getChallengePrefix(ChallengeEnum.Pro), stats.p);
        setStats(getChallengePrefix(ChallengeEnum.Master), stats.m);
        setStats(getChallengePrefix(ChallengeEnum.Legend), stats.l);
        setStats("T", stats.total);
    }

    /**
     * Maps a level to the letter that starts its view ids; any other value yields an empty prefix.
     */
    private String getChallengePrefix(ChallengeEnum level) {
        String prefix = "";
        prefix = level == ChallengeEnum.Amateur ? "A" : prefix;
        prefix = level == ChallengeEnum.Pro ? "P" : prefix;
        prefix = level == ChallengeEnum.Master ? "M" : prefix;
        prefix = level == ChallengeEnum.Legend ? "L" : prefix;
        return prefix;
    }

    /**
     * Writes one row's win, loss, draw and victory views, whose ids are level followed by w, l, d
     * or v.
     */
    private void setStats(String level, LevelStats levelStats) {
        TextView tvWin = getTextView(level + "w");
        TextView tvLose = getTextView(level + "l");
        TextView tvDraw = getTextView(level + "d");
        TextView tvVictory = getTextView(level + "v");

        // In percent mode the victory view is not written, so it keeps the count from the last
        // number render.
        if(percentMode) {
            // Each share is taken of wins plus draws plus losses, so the three percentages add up
            // to about 100.
            Integer sum = levelStats.getWin() + levelStats.getDraw() + levelStats.getLoss();

            // A zero count short-circuits to 0, which also avoids dividing by a zero sum when the
            // row has no games; for example, 3 wins, 1 draw and 0 losses give 75, 25 and 0.
            float winProc = levelStats.getWin() == 0 ? 0 : ((float)levelStats.getWin())/sum  * 100;
            float drawProc = levelStats.getDraw() == 0 ? 0 : ((float)levelStats.getDraw())/sum  * 100;
            float loseProc = levelStats.getLoss() == 0 ? 0 : ((float)levelStats.getLoss())/sum  * 100;

            // %.1f follows the default locale, so the separator can be a dot or a comma, and
            // removeZeroAfterComma handles both.
            tvWin.setText(removeZeroAfterComma(String.format("%.1f", winProc)) + "" + (percentMode ? " %" : ""));
            tvLose.setText(removeZeroAfterComma(String.format("%.1f", loseProc)) + "" + (percentMode ? " %" : ""));
            tvDraw.setText(removeZeroAfterComma(String.format("%.1f", drawProc)) + "" + (percentMode ? " %" : ""));
        } else {
            // percentMode is false in this branch, so the appended suffix is always empty.
            tvWin.setText(String.valueOf(levelStats.getWin()) + "" + (percentMode ? " %" : ""));
            tvLose.setText(String.valueOf(levelStats.getLoss()) + "" + (percentMode ? " %" : ""));
            tvDraw.setText(String.valueOf(levelStats.getDraw()) + "" + (percentMode ? " %" : ""));
            tvVictory.setText(String.valueOf(levelStats.getVictory()) + "" + (percentMode ? " %" : ""));
        }
    }

    /**
     * Drops a trailing zero decimal from a one-decimal number: "75.0" or "75,0" becomes "75",
     * while "33.3" comes back unchanged.
     */
    private String removeZeroAfterComma(String x) {
        String last2Char = x.substring(x.length() - 2, x.length() - 1);
        // Checks that the second-to-last character is a dot or comma before looking at the last
        // digit.
        if(x.length() > 2 && (last2Char.equals(",") || last2Char.equals("."))) {
            String last = x.substring(x.length() - 1);
            if(last.equals("0")) {
                return x.substring(0, x.length() - 2);
            }
        }
        return x;
    }


    //----------------------- SIGN IN PART -------------------------------------//

    public void goToSignIn(View view) {
    }


    /**
     * Each tab handler repaints and resets the display to raw counts.
     */
    public void setStatsView(View view) {
        setStandardStats();
    }

    /**
     * Shows the second dataset, the one loaded from repoDouble.
     */
    public void setRankView(View view) {
        setDoubleStats();
    }

    public void setTimeRunView(View view) {
        setTimeRunStats();
    }

    /**
     * Highlights the first tab strip in white and greys the other two, colors the headers and the
     * all-games line, then shows stats1 as counts.
     */
    private void setStandardStats() {
        int blackColor = getResources().getColor(R.color.material_blue_grey_800);

        View v1 = findViewById(R.id.tvStatsStress);
        v1.setBackgroundColor(getResources().getColor(R.color.white));

        View v2 = findViewById(R.id.tvRankStress);
        v2.setBackgroundColor(blackColor);

        View v3 = findViewById(R.id.tvTimeRunStress);
        v3.setBackgroundColor(blackColor);

        ((TextView)findViewById(R.id.winT)).setTextColor(blackColor);
        ((TextView)findViewById(R.id.drawT)).setTextColor(blackColor);
        ((TextView)findViewById(R.id.loseT)).setTextColor(blackColor);
        ((TextView)findViewById(R.id.tvAllGames)).setTextColor(blackColor);

        // Must be set so that later showNumbers or showProc calls target stats1.
        statsOption = 1;
        setNumbers(stats1);
    }
    /**
     * Follows the same pattern as setStandardStats, but highlights the second strip, uses the
     * bluex color and shows stats2.
     */
    private void setDoubleStats() {
        int modeColor = getResources().getColor(R.color.bluex);

        View v1 = findViewById(R.id.tvStatsStress);
        v1.setBackgroundColor(getResources().getColor(R.color.material_blue_grey_800));

        View v2 = findViewById(R.id.tvRankStress);
        v2.setBackgroundColor(getResources().getColor(R.color.white));

        View v3 = findViewById(R.id.tvTimeRunStress);
        v3.setBackgroundColor(getResources().getColor(R.color.material_blue_grey_800));

        ((TextView)findViewById(R.id.winT)).setTextColor(modeColor);
        ((TextView)findViewById(R.id.drawT)).setTextColor(modeColor);
        ((TextView)findViewById(R.id.loseT)).setTextColor(modeColor);
        ((TextView)findViewById(R.id.tvAllGames)).setTextColor(modeColor);

        statsOption = 2;
        setNumbers(stats2);
    }
    /**
     * Follows the same pattern, but highlights the third strip, uses the teal color and shows
     * stats3.
     */
    private void setTimeRunStats() {
        int modeColor = getResources().getColor(R.color.teal);

        View v1 = findViewById(R.id.tvStatsStress);
        v1.setBackgroundColor(getResources().getColor(R.color.material_blue_grey_800));

        View v2 = findViewById(R.id.tvRankStress);
        v2.setBackgroundColor(getResources().getColor(R.color.material_blue_grey_800));

        View v3 = findViewById(R.id.tvTimeRunStress);
        v3.setBackgroundColor(getResources().getColor(R.color.white));

        ((TextView)findViewById(R.id.winT)).setTextColor(modeColor);
        ((TextView)findViewById(R.id.drawT)).setTextColor(modeColor);
        ((TextView)findViewById(R.id.loseT)).setTextColor(modeColor);
        ((TextView)findViewById(R.id.tvAllGames)).setTextColor(getResources().getColor(R.color.teal));

        statsOption = 3;
        setNumbers(stats3);
    }


}
