/*
 * Robolectric tests of stored game statistics. Results are written through the standard, doubled
 * and time-run repositories, then read back either on the Stats screen, launched from the main
 * screen, or straight from the repositories and Database. Old database files are also built by
 * hand at schema versions 1 and 2 to check that opening them upgrades and seeds them, and the
 * shadow close guard is checked for cursors left open.
 */
package com.brivira.tictactoechallenge;

import static com.brivira.tictactoechallenge.BoardPlayer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.brivira.tictactoechallenge.Activity.MainActivity;
import com.brivira.tictactoechallenge.Activity.StatsActivity;
import com.brivira.tictactoechallenge.DB.Database;
import com.brivira.tictactoechallenge.DTO.ChallengeEnum;
import com.brivira.tictactoechallenge.DTO.LevelStats;
import com.brivira.tictactoechallenge.Repository.Repository;
import com.brivira.tictactoechallenge.Repository.RepositoryApp;
import com.brivira.tictactoechallenge.Repository.RepositoryDouble;
import com.brivira.tictactoechallenge.Repository.RepositoryTimeRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {
    /**
     * Application context handed to every repository and Database that the tests create.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The row's wins, losses, draws and victories, in the cells named level + w, l, d, v. */
    private static void assertRow(StatsActivity stats, String level, String... expected) {
        // Cell ids are looked up by name: for level A the loop reads the views named Aw, Al, Ad
        // and Av, in that order.
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = text(stats, stats.getResources().getIdentifier(level + "wldv".charAt(i), "id", stats.getPackageName()));
        }
        assertArrayEquals(expected, shown);
    }

    @Test
    public void storedResultsShowOnTheirTabAsCountsAndPercents() {
        new Repository(app).updateStats(ChallengeEnum.Amateur, 2, 1, 1, 1);
        new Repository(app).updateStats(ChallengeEnum.Legend, 1, 0, 0, 0);
        new RepositoryDouble(app).updateStats(ChallengeEnum.Pro, 1, 1, 1, 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(main, "Stats");
        StatsActivity stats = launch(StatsActivity.class, shadowOf(main).getNextStartedActivity());
        assertRow(stats, "A", "2", "1", "1", "1");
        assertRow(stats, "P", "0", "0", "0", "0");
        // Row T sums the standard levels: wins 2 + 1 = 3, losses 1, draws 1, victories 1, and all
        // games is 3 + 1 + 1 = 5.
        assertRow(stats, "T", "3", "1", "1", "1");
        assertEquals("All games: 5", text(stats, R.id.tvAllGames));

        // In percent mode win, loss and draw become shares of the row's games, Amateur 2 of 4 = 50
        // % and total 3 of 5 = 60 %, while victories stay a count.
        stats.findViewById(R.id.proc).performClick();
        assertRow(stats, "A", "50 %", "25 %", "25 %", "1");
        assertRow(stats, "L", "100 %", "0 %", "0 %", "0");
        assertRow(stats, "T", "60 %", "20 %", "20 %", "1");

        // The Doubled tab shows only doubled results, so Amateur, written to the standard tables,
        // reads zero. Row P shows counts here even though percent mode was on before the switch.
        clickText(stats, "Doubled");
        assertRow(stats, "P", "1", "1", "1", "0");
        assertRow(stats, "A", "0", "0", "0", "0");
        assertEquals("All games: 3", text(stats, R.id.tvAllGames));
        stats.findViewById(R.id.proc).performClick();
        // One game of 3 shows as 33.3 %, with one decimal.
        assertRow(stats, "P", "33.3 %", "33.3 %", "33.3 %", "0");
        stats.findViewById(R.id.num).performClick();
        assertRow(stats, "P", "1", "1", "1", "0");

        // Nothing was written to the time-run tables, so the tab totals zero.
        clickText(stats, "Time Run");
        assertEquals("All games: 0", text(stats, R.id.tvAllGames));
        clickText(stats, "Back");
        assertTrue(stats.isFinishing());
    }

    @Test
    public void updatesAddToTheRowOfTheirOwnLevelAndMode() {
        Repository standard = new Repository(app);
        RepositoryDouble doubled = new RepositoryDouble(app);
        RepositoryTimeRun timeRun = new RepositoryTimeRun(app);
        for (ChallengeEnum level : ChallengeEnum.values()) {
            // n = ordinal + 1 keeps each level's values distinct. Standard and doubled are written
            // twice, so updates must add: for the second level n = 2, and standard wins read 2 + 2
            // = 4 with victories 1 + 1 = 2.
            int n = level.ordinal() + 1;
            for (int i = 0; i < 2; i++) {
                standard.updateStats(level, n, 2 * n, 3 * n, 1);
                doubled.updateStats(level, 10 * n, 0, 0, 0);
            }
            timeRun.updateStats(level, 0, 0, 100 * n, 0);
        }
        for (ChallengeEnum level : ChallengeEnum.values()) {
            int n = level.ordinal() + 1;
            LevelStats s = standard.getStats(level);
            assertArrayEquals(new int[]{2 * n, 4 * n, 6 * n, 2}, new int[]{s.getWin(), s.getLoss(), s.getDraw(), s.getVictory()});
            assertEquals(20 * n, doubled.getStats(level).getWin());
            assertEquals(0, doubled.getStats(level).getDraw());
            // Time-run rows got only draws and doubled rows only wins, so a value written to
            // another mode's table or column fails these checks.
            assertEquals(100 * n, timeRun.getStats(level).getDraw());
            assertEquals(0, timeRun.getStats(level).getWin());
        }
        assertEveryCursorClosed();
    }

    @Test
    public void tablesAreSeededOnce() {
        // Every repository is constructed twice, and construction must not seed a second user, app
        // or stats row.
        for (int i = 0; i < 2; i++) {
            new Repository(app);
            new RepositoryDouble(app);
            new RepositoryTimeRun(app);
            new RepositoryApp(app);
        }
        Database db = new Database(app);
        assertEquals(1, db.loadUsers().size());
        assertEquals(1, db.loadApps().size());
        assertEquals(1, db.loadLegendStatsAllUsers().size());
        assertEquals(1, db.loadLegendDoubleStatsAllUsers().size());
        assertEquals(1, db.loadLegendTimeRunStatsAllUsers().size());
        // The seeded app row starts with NoAdsSet false.
        assertFalse(new RepositoryApp(app).NoAdsSet());
        assertEveryCursorClosed();
    }

    private static void assertEveryCursorClosed() {
        // Fails on any close-guard error whose message mentions Cursor; other leaked resources are
        // ignored.
        for (Throwable open : ShadowCloseGuard.getErrors()) assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
    }

    @Test
    public void oldDatabasesAreUpgradedWithTheTablesTheyLacked() {
        String[] v1 = {"user (id INTEGER PRIMARY KEY autoincrement, name TEXT)", "amateur", "pro", "master", "legend"};
        String[] v2 = {"amateur_double", "pro_double", "master_double", "legend_double",
                "amateur_timerun", "pro_runtime", "master_timerun", "legend_timerun"};
        // Version 1 files hold user plus the four standard tables, and version 2 files add the
        // eight listed in v2. The file is deleted first so that each pass starts from its own old
        // schema.
        for (int version = 1; version <= 2; version++) {
            app.deleteDatabase(Database.DATABASE_NAME);
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(Database.DATABASE_NAME), null);
            for (String table : v1) create(old, table);
            if (version == 2) for (String table : v2) create(old, table);
            // A single amateur row with 4 wins for user 1 must survive the upgrade.
            old.execSQL("INSERT INTO amateur (win, loss, draw, victory, userid) VALUES (?, ?, ?, ?, ?)", new Object[]{4, 0, 0, 1, 1});
            // setVersion writes the SQLite user_version that the opening helper compares with its
            // own version to decide whether to upgrade.
            old.setVersion(version);
            old.close();

            assertEquals(4, new Repository(app).getStats(ChallengeEnum.Amateur).getWin());
            // These calls need rows that the old file lacked, which only the upgrade and seeding
            // can supply.
            new RepositoryDouble(app).updateStats(ChallengeEnum.Legend, 1, 0, 0, 0);
            assertEquals(1, new RepositoryTimeRun(app).getStats(ChallengeEnum.Legend).getUserId());
            new RepositoryApp(app).Update(1);
            assertTrue(new RepositoryApp(app).NoAdsSet());
            // Both old versions must end at version 3 once opened.
            assertEquals(3, new Database(app).getReadableDatabase().getVersion());
        }
    }

    /**
     * Entries that contain a parenthesis are full definitions and are used as they are. Bare names
     * get the stats columns, each defaulting to 0.
     */
    private static void create(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE " + (table.contains("(") ? table : table
                + " (id INTEGER PRIMARY KEY autoincrement, win INTEGER DEFAULT 0, loss INTEGER DEFAULT 0,"
                + " draw INTEGER DEFAULT 0, victory INTEGER DEFAULT 0, userid INTEGER DEFAULT 0)"));
    }
}
