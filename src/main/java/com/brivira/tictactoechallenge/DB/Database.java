/*
 * Keeps the game's data in a local SQLite file through Android's SQLiteOpenHelper. The file holds
 * one table for an app-level no-ads flag, one for users, and twelve stats tables that share the
 * same six integer columns: id, win, loss, draw, victory and userid. The first call to
 * getReadableDatabase or getWritableDatabase opens the file, running onCreate for a new file or
 * onUpgrade when the stored version is below DATABASE_VERSION. Every data method starts with one
 * of those calls, so the schema is in place before any query runs. Each data table gets an insert,
 * a load of one row by its id column, a load of all rows and an update by id. These turn App, User
 * or LevelStats objects into ContentValues on the way in and read cursor columns by fixed position
 * on the way out.
 */
package com.brivira.tictactoechallenge.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.brivira.tictactoechallenge.DTO.App;
import com.brivira.tictactoechallenge.DTO.LevelStats;
import com.brivira.tictactoechallenge.DTO.User;

import java.util.LinkedList;
import java.util.List;

/**
 * One instance owns the connection that SQLiteOpenHelper caches, and every method below reuses it
 * instead of opening the file itself. No method here closes the database; each closes only the
 * cursor it created.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Appended straight after a column name, so the leading space keeps name and type apart; only
     * the user name column uses it.
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /**
     * SQLiteOpenHelper stores this number in the database file. Raising it makes the next open
     * call onUpgrade with the stored number, so every increase needs a matching oldVersion step
     * there. At 3, a file stored at version 1 runs both upgrade steps, and one stored at version 2
     * runs only the last.
     */
    public static final int DATABASE_VERSION = 3;
    /**
     * Changing the file name means the helper finds no existing file and runs onCreate on a new,
     * empty one.
     */
    public static final String DATABASE_NAME = "TicTacToeChallenge.db";

    /**
     * A null cursor factory selects the default cursor. Building the helper does not open or
     * create the file; that waits for the first getReadableDatabase or getWritableDatabase call.
     */
    public Database(Context context) {
        // The version passed here is what the helper compares with the stored one to decide
        // between onCreate, onUpgrade or neither.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * AUTOINCREMENT on an INTEGER PRIMARY KEY makes SQLite hand out ids that are never reused,
     * even after the highest row is deleted. noads falls back to 0 only when an insert leaves it
     * out, which addApp never does.
     */
    private static final String SQL_CREATE_APP =
            "CREATE TABLE " + AppTable.TABLE_NAME + " (" +
                    AppTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    AppTable.COLUMN_NAME_NOADS + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_APP =
            "DROP TABLE IF EXISTS " + AppTable.TABLE_NAME;

    /**
     * Yields 'name TEXT )', which SQLite accepts. The name column has no NOT NULL or UNIQUE
     * constraint, so two users may share a name, and each still gets its own id.
     */
    private static final String SQL_CREATE_USER =
            "CREATE TABLE " + UserTable.TABLE_NAME + " (" +
                    UserTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    UserTable.COLUMN_NAME_NAME + TEXT_TYPE + " )";

    private static final String SQL_DELETE_USER =
            "DROP TABLE IF EXISTS " + UserTable.TABLE_NAME;

    /**
     * All twelve stats tables use this exact column list in this order. The load methods read
     * positions 0 to 5, so adding or reordering a column here must be mirrored in the matching
     * COLUMNS array and in every cursor read. userid has no REFERENCES clause, so SQLite does not
     * check it against the user table.
     */
    private static final String SQL_CREATE_AMATEUR =
            "CREATE TABLE " + AmateurTable.TABLE_NAME + " (" +
                    AmateurTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    AmateurTable.COLUMN_NAME_WIN + " INTEGER DEFAULT 0," +
                    AmateurTable.COLUMN_NAME_LOSS + " INTEGER DEFAULT 0," +
                    AmateurTable.COLUMN_NAME_DRAW + " INTEGER DEFAULT 0," +
                    AmateurTable.COLUMN_NAME_VICTORY + " INTEGER DEFAULT 0," +
                    AmateurTable.COLUMN_NAME_USERID + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_AMATEUR =
            "DROP TABLE IF EXISTS " + AmateurTable.TABLE_NAME;

    /**
     * Same six columns as the amateur table and only the name differs, which lets one LevelStats
     * class carry rows from either table.
     */
    private static final String SQL_CREATE_PRO =
            "CREATE TABLE " + ProTable.TABLE_NAME + " (" +
                    ProTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    ProTable.COLUMN_NAME_WIN + " INTEGER DEFAULT 0," +
                    ProTable.COLUMN_NAME_LOSS + " INTEGER DEFAULT 0," +
                    ProTable.COLUMN_NAME_DRAW + " INTEGER DEFAULT 0," +
                    ProTable.COLUMN_NAME_VICTORY + " INTEGER DEFAULT 0," +
                    ProTable.COLUMN_NAME_USERID + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_PRO =
            "DROP TABLE IF EXISTS " + ProTable.TABLE_NAME;

    /**
     * onUpgrade creates none of the user, amateur, pro, master or legend tables, so a file that
     * reaches onUpgrade must already contain them.
     */
    private static final String SQL_CREATE_MASTER =
            "CREATE TABLE " + MasterTable.TABLE_NAME + " (" +
                    MasterTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    MasterTable.COLUMN_NAME_WIN + " INTEGER DEFAULT 0," +
                    MasterTable.COLUMN_NAME_LOSS + " INTEGER DEFAULT 0," +
                    MasterTable.COLUMN_NAME_DRAW + " INTEGER DEFAULT 0," +
                    MasterTable.COLUMN_NAME_VICTORY + " INTEGER DEFAULT 0," +
                    MasterTable.COLUMN_NAME_USERID + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_MASTER =
            "DROP TABLE IF EXISTS " + MasterTable.TABLE_NAME;

    private static final String SQL_CREATE_LEGEND =
            "CREATE TABLE " + LegendTable.TABLE_NAME + " (" +
                    LegendTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    LegendTable.COLUMN_NAME_WIN + " INTEGER DEFAULT 0," +
                    LegendTable.COLUMN_NAME_LOSS + " INTEGER DEFAULT 0," +
                    LegendTable.COLUMN_NAME_DRAW + " INTEGER DEFAULT 0," +
                    LegendTable.COLUMN_NAME_VICTORY + " INTEGER DEFAULT 0," +
                    LegendTable.COLUMN_NAME_USERID + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_LEGEND =
            "DROP TABLE IF EXISTS " + LegendTable.TABLE_NAME;

    /**
     * The four double tables and the four timerun tables are the eight that onUpgrade's first step
     * creates, each with the base stats layout.
     */
    private static final String SQL_CREATE_AMATEUR_DOUBLE =
            "CREATE TABLE " + AmateurDoubleTable.TABLE_NAME + " (" +
                    AmateurDoubleTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    AmateurDoubleTable.COLUMN_NAME_WIN + " INTEGER DEFAULT 0," +
                    AmateurDoubleTable.COLUMN_NAME_LOSS + " INTEGER DEFAULT 0," +
                    AmateurDoubleTable.COLUMN_NAME_DRAW + " INTEGER DEFAULT 0," +
                    AmateurDoubleTable.COLUMN_NAME_VICTORY + " INTEGER DEFAULT 0," +
                    AmateurDoubleTable.COLUMN_NAME_USERID + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_AMATEUR_DOUBLE =
            "DROP TABLE IF EXISTS " + AmateurDoubleTable.TABLE_NAME;

    private static final String SQL_CREATE_PRO_DOUBLE =
            "CREATE TABLE " + ProDoubleTable.TABLE_NAME + " (" +
                    ProDoubleTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    ProDoubleTable.COLUMN_NAME_WIN + " INTEGER DEFAULT 0," +
                    ProDoubleTable.COLUMN_NAME_LOSS + " INTEGER DEFAULT 0," +
                    ProDoubleTable.COLUMN_NAME_DRAW + " INTEGER DEFAULT 0," +
                    ProDoubleTable.COLUMN_NAME_VICTORY + " INTEGER DEFAULT 0," +
                    ProDoubleTable.COLUMN_NAME_USERID + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_PRO_DOUBLE =
            "DROP TABLE IF EXISTS " + ProDoubleTable.TABLE_NAME;

    private static final String SQL_CREATE_MASTER_DOUBLE =
            "CREATE TABLE " + MasterDoubleTable.TABLE_NAME + " (" +
                    MasterDoubleTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    MasterDoubleTable.COLUMN_NAME_WIN + " INTEGER DEFAULT 0," +
                    MasterDoubleTable.COLUMN_NAME_LOSS + " INTEGER DEFAULT 0," +
                    MasterDoubleTable.COLUMN_NAME_DRAW + " INTEGER DEFAULT 0," +
                    MasterDoubleTable.COLUMN_NAME_VICTORY + " INTEGER DEFAULT 0," +
                    MasterDoubleTable.COLUMN_NAME_USERID + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_MASTER_DOUBLE =
            "DROP TABLE IF EXISTS " + MasterDoubleTable.TABLE_NAME;

    private static final String SQL_CREATE_LEGEND_DOUBLE =
            "CREATE TABLE " + LegendDoubleTable.TABLE_NAME + " (" +
                    LegendDoubleTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    LegendDoubleTable.COLUMN_NAME_WIN + " INTEGER DEFAULT 0," +
                    LegendDoubleTable.COLUMN_NAME_LOSS + " INTEGER DEFAULT 0," +
                    LegendDoubleTable.COLUMN_NAME_DRAW + " INTEGER DEFAULT 0," +
                    LegendDoubleTable.COLUMN_NAME_VICTORY + " INTEGER DEFAULT 0," +
                    LegendDoubleTable.COLUMN_NAME_USERID + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_LEGEND_DOUBLE =
            "DROP TABLE IF EXISTS " + LegendTable.TABLE_NAME;

    /**
     * From here the schema strings build the timerun tables, which are created in onCreate and in
     * the oldVersion < 2 step of onUpgrade alike.
     */
    private static final String SQL_CREATE_AMATEUR_TIMERUN =
            "CREATE TABLE " + AmateurTimeRunTable.TABLE_NAME + " (" +
                    AmateurTimeRunTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    AmateurTimeRunTable.COLUMN_NAME_WIN + " INTEGER DEFAULT 0," +
                    AmateurTimeRunTable.COLUMN_NAME_LOSS + " INTEGER DEFAULT 0," +
                    AmateurTimeRunTable.COLUMN_NAME_DRAW + " INTEGER DEFAULT 0," +
                    AmateurTimeRunTable.COLUMN_NAME_VICTORY + " INTEGER DEFAULT 0," +
                    AmateurTimeRunTable.COLUMN_NAME_USERID + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_AMATEUR_TIMERUN =
            "DROP TABLE IF EXISTS " + AmateurTimeRunTable.TABLE_NAME;

    private static final String SQL_CREATE_PRO_TIMERUN =
            "CREATE TABLE " + ProTimeRunTable.TABLE_NAME + " (" +
                    ProTimeRunTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    ProTimeRunTable.COLUMN_NAME_WIN + " INTEGER DEFAULT 0," +
                    ProTimeRunTable.COLUMN_NAME_LOSS + " INTEGER DEFAULT 0," +
                    ProTimeRunTable.COLUMN_NAME_DRAW + " INTEGER DEFAULT 0," +
                    ProTimeRunTable.COLUMN_NAME_VICTORY + " INTEGER DEFAULT 0," +
                    ProTimeRunTable.COLUMN_NAME_USERID + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_PRO_TIMERUN =
            "DROP TABLE IF EXISTS " + ProTimeRunTable.TABLE_NAME;

    private static final String SQL_CREATE_MASTER_TIMERUN =
            "CREATE TABLE " + MasterTimeRunTable.TABLE_NAME + " (" +
                    MasterTimeRunTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    MasterTimeRunTable.COLUMN_NAME_WIN + " INTEGER DEFAULT 0," +
                    MasterTimeRunTable.COLUMN_NAME_LOSS + " INTEGER DEFAULT 0," +
                    MasterTimeRunTable.COLUMN_NAME_DRAW + " INTEGER DEFAULT 0," +
                    MasterTimeRunTable.COLUMN_NAME_VICTORY + " INTEGER DEFAULT 0," +
                    MasterTimeRunTable.COLUMN_NAME_USERID + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_MASTER_TIMERUN =
            "DROP TABLE IF EXISTS " + MasterTimeRunTable.TABLE_NAME;

    private static final String SQL_CREATE_LEGEND_TIMERUN =
            "CREATE TABLE " + LegendTimeRunTable.TABLE_NAME + " (" +
                    LegendTimeRunTable.COLUMN_NAME_ID + " INTEGER PRIMARY KEY autoincrement," +
                    LegendTimeRunTable.COLUMN_NAME_WIN + " INTEGER DEFAULT 0," +
                    LegendTimeRunTable.COLUMN_NAME_LOSS + " INTEGER DEFAULT 0," +
                    LegendTimeRunTable.COLUMN_NAME_DRAW + " INTEGER DEFAULT 0," +
                    LegendTimeRunTable.COLUMN_NAME_VICTORY + " INTEGER DEFAULT 0," +
                    LegendTimeRunTable.COLUMN_NAME_USERID + " INTEGER DEFAULT 0 )";

    private static final String SQL_DELETE_LEGEND_TIMERUN =
            "DROP TABLE IF EXISTS " + LegendTimeRunTable.TABLE_NAME;

    /**
     * Runs once, when the helper opens a file that does not exist yet, inside a transaction the
     * helper manages. If any execSQL throws, the transaction rolls back and no version is
     * recorded, so the next open tries onCreate again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table declares a foreign key, so the order of these creates carries no dependency.
        // All fourteen tables are made here, so a new file matches one brought through both
        // upgrade steps.
        db.execSQL(SQL_CREATE_APP);
        db.execSQL(SQL_CREATE_USER);
        db.execSQL(SQL_CREATE_AMATEUR);
        db.execSQL(SQL_CREATE_PRO);
        db.execSQL(SQL_CREATE_MASTER);
        db.execSQL(SQL_CREATE_LEGEND);
        // From here to the end, the same eight creates appear in onUpgrade's first step; a new
        // table needs adding in both places.
        db.execSQL(SQL_CREATE_AMATEUR_DOUBLE);
        db.execSQL(SQL_CREATE_PRO_DOUBLE);
        db.execSQL(SQL_CREATE_MASTER_DOUBLE);
        db.execSQL(SQL_CREATE_LEGEND_DOUBLE);
        db.execSQL(SQL_CREATE_AMATEUR_TIMERUN);
        db.execSQL(SQL_CREATE_PRO_TIMERUN);
        db.execSQL(SQL_CREATE_MASTER_TIMERUN);
        db.execSQL(SQL_CREATE_LEGEND_TIMERUN);
    }

    /**
     * Receives the version stored in the file, with newVersion equal to DATABASE_VERSION (3), and
     * runs inside one transaction, so a failing CREATE rolls the whole upgrade back. newVersion is
     * never read; every step is keyed on oldVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Separate ifs, not else-if, so the steps add up. oldVersion 1 enters both blocks,
        // creating eight tables and then app; oldVersion 2 skips this block and creates only app.
        if(oldVersion < 2) {
            // These CREATE TABLE strings have no IF NOT EXISTS, so execSQL throws SQLException if
            // a table is already present. This step therefore relies on the file lacking all eight
            // tables.
            db.execSQL(SQL_CREATE_AMATEUR_DOUBLE);
            db.execSQL(SQL_CREATE_PRO_DOUBLE);
            db.execSQL(SQL_CREATE_MASTER_DOUBLE);
            db.execSQL(SQL_CREATE_LEGEND_DOUBLE);
            db.execSQL(SQL_CREATE_AMATEUR_TIMERUN);
            db.execSQL(SQL_CREATE_PRO_TIMERUN);
            db.execSQL(SQL_CREATE_MASTER_TIMERUN);
            db.execSQL(SQL_CREATE_LEGEND_TIMERUN);
        }
        // Runs for oldVersion 1 or 2. A later step for version 4 would follow this block as its
        // own if (oldVersion < 4), with DATABASE_VERSION raised to match.
        if(oldVersion < 3) {
            // Only the table is created and no row is inserted, so loadApp finds nothing until
            // addApp has run.
            db.execSQL(SQL_CREATE_APP);
        }
    }

    /**
     * Abstract here just stops instantiation, since the class only holds names. BaseColumns adds
     * the _ID ('_id') and _COUNT constants, but this schema keys rows on its own 'id' column, so
     * _ID names no column in these tables.
     */
    public static abstract class AppTable implements BaseColumns {

        public static final String TABLE_NAME = "app";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NOADS = "noads";
        /**
         * Order must match the reads in loadApp: id at position 0, noads at 1.
         */
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_NOADS};

    }

    public static abstract class UserTable implements BaseColumns {

        public static final String TABLE_NAME = "user";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        /**
         * Projection for loadUser, which reads id with getInt(0) and name with getString(1), so
         * this array order is part of that contract.
         */
        public static final String[] COLUMNS = new String[] {
            COLUMN_NAME_ID,
            COLUMN_NAME_NAME};

    }

    /**
     * Each stats class defines its own name constants even though all twelve hold the same values.
     * Every method uses the constants of its own table, so renaming a column means changing that
     * class and its CREATE string together.
     */
    public static abstract class AmateurTable implements BaseColumns {

        public static final String TABLE_NAME = "amateur";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WIN = "win";
        public static final String COLUMN_NAME_LOSS = "loss";
        public static final String COLUMN_NAME_DRAW = "draw";
        public static final String COLUMN_NAME_VICTORY = "victory";
        public static final String COLUMN_NAME_USERID = "userid";
        /**
         * Serves as the projection in loadAmateurStats. Index i in this array is the cursor
         * position read there, for example victory at 4 and userid at 5.
         */
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_WIN,
                COLUMN_NAME_LOSS,
                COLUMN_NAME_DRAW,
                COLUMN_NAME_VICTORY,
                COLUMN_NAME_USERID};

    }

    public static abstract class ProTable implements BaseColumns {

        public static final String TABLE_NAME = "pro";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WIN = "win";
        public static final String COLUMN_NAME_LOSS = "loss";
        public static final String COLUMN_NAME_DRAW = "draw";
        public static final String COLUMN_NAME_VICTORY = "victory";
        public static final String COLUMN_NAME_USERID = "userid";
        /**
         * Passed to query, so the result holds exactly these six columns in this order whatever
         * order the table itself has. The load-all methods use SELECT * instead and depend on the
         * CREATE order.
         */
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_WIN,
                COLUMN_NAME_LOSS,
                COLUMN_NAME_DRAW,
                COLUMN_NAME_VICTORY,
                COLUMN_NAME_USERID};

    }

    public static abstract class MasterTable implements BaseColumns {

        public static final String TABLE_NAME = "master";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WIN = "win";
        public static final String COLUMN_NAME_LOSS = "loss";
        public static final String COLUMN_NAME_DRAW = "draw";
        public static final String COLUMN_NAME_VICTORY = "victory";
        public static final String COLUMN_NAME_USERID = "userid";
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_WIN,
                COLUMN_NAME_LOSS,
                COLUMN_NAME_DRAW,
                COLUMN_NAME_VICTORY,
                COLUMN_NAME_USERID};

    }

    public static abstract class LegendTable implements BaseColumns {

        public static final String TABLE_NAME = "legend";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WIN = "win";
        public static final String COLUMN_NAME_LOSS = "loss";
        public static final String COLUMN_NAME_DRAW = "draw";
        public static final String COLUMN_NAME_VICTORY = "victory";
        public static final String COLUMN_NAME_USERID = "userid";
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_WIN,
                COLUMN_NAME_LOSS,
                COLUMN_NAME_DRAW,
                COLUMN_NAME_VICTORY,
                COLUMN_NAME_USERID};

    }

    public static abstract class AmateurDoubleTable implements BaseColumns {

        public static final String TABLE_NAME = "amateur_double";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WIN = "win";
        public static final String COLUMN_NAME_LOSS = "loss";
        public static final String COLUMN_NAME_DRAW = "draw";
        public static final String COLUMN_NAME_VICTORY = "victory";
        public static final String COLUMN_NAME_USERID = "userid";
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_WIN,
                COLUMN_NAME_LOSS,
                COLUMN_NAME_DRAW,
                COLUMN_NAME_VICTORY,
                COLUMN_NAME_USERID};

    }

    public static abstract class ProDoubleTable implements BaseColumns {

        public static final String TABLE_NAME = "pro_double";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WIN = "win";
        public static final String COLUMN_NAME_LOSS = "loss";
        public static final String COLUMN_NAME_DRAW = "draw";
        public static final String COLUMN_NAME_VICTORY = "victory";
        public static final String COLUMN_NAME_USERID = "userid";
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_WIN,
                COLUMN_NAME_LOSS,
                COLUMN_NAME_DRAW,
                COLUMN_NAME_VICTORY,
                COLUMN_NAME_USERID};

    }

    public static abstract class MasterDoubleTable implements BaseColumns {

        public static final String TABLE_NAME = "master_double";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WIN = "win";
        public static final String COLUMN_NAME_LOSS = "loss";
        public static final String COLUMN_NAME_DRAW = "draw";
        public static final String COLUMN_NAME_VICTORY = "victory";
        public static final String COLUMN_NAME_USERID = "userid";
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_WIN,
                COLUMN_NAME_LOSS,
                COLUMN_NAME_DRAW,
                COLUMN_NAME_VICTORY,
                COLUMN_NAME_USERID};

    }

    public static abstract class LegendDoubleTable implements BaseColumns {

        public static final String TABLE_NAME = "legend_double";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WIN = "win";
        public static final String COLUMN_NAME_LOSS = "loss";
        public static final String COLUMN_NAME_DRAW = "draw";
        public static final String COLUMN_NAME_VICTORY = "victory";
        public static final String COLUMN_NAME_USERID = "userid";
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_WIN,
                COLUMN_NAME_LOSS,
                COLUMN_NAME_DRAW,
                COLUMN_NAME_VICTORY,
                COLUMN_NAME_USERID};

    }

    public static abstract class AmateurTimeRunTable implements BaseColumns {

        /**
         * Named like the other timerun tables; SQL_CREATE_AMATEUR_TIMERUN and every amateur
         * timerun method read this one constant.
         */
        public static final String TABLE_NAME = "amateur_timerun";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WIN = "win";
        public static final String COLUMN_NAME_LOSS = "loss";
        public static final String COLUMN_NAME_DRAW = "draw";
        public static final String COLUMN_NAME_VICTORY = "victory";
        public static final String COLUMN_NAME_USERID = "userid";
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_WIN,
                COLUMN_NAME_LOSS,
                COLUMN_NAME_DRAW,
                COLUMN_NAME_VICTORY,
                COLUMN_NAME_USERID};

    }

    public static abstract class ProTimeRunTable implements BaseColumns {

        public static final String TABLE_NAME = "pro_runtime";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WIN = "win";
        public static final String COLUMN_NAME_LOSS = "loss";
        public static final String COLUMN_NAME_DRAW = "draw";
        public static final String COLUMN_NAME_VICTORY = "victory";
        public static final String COLUMN_NAME_USERID = "userid";
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_WIN,
                COLUMN_NAME_LOSS,
                COLUMN_NAME_DRAW,
                COLUMN_NAME_VICTORY,
                COLUMN_NAME_USERID};

    }

    public static abstract class MasterTimeRunTable implements BaseColumns {

        public static final String TABLE_NAME = "master_timerun";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WIN = "win";
        public static final String COLUMN_NAME_LOSS = "loss";
        public static final String COLUMN_NAME_DRAW = "draw";
        public static final String COLUMN_NAME_VICTORY = "victory";
        public static final String COLUMN_NAME_USERID = "userid";
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_WIN,
                COLUMN_NAME_LOSS,
                COLUMN_NAME_DRAW,
                COLUMN_NAME_VICTORY,
                COLUMN_NAME_USERID};

    }

    public static abstract class LegendTimeRunTable implements BaseColumns {

        public static final String TABLE_NAME = "legend_timerun";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WIN = "win";
        public static final String COLUMN_NAME_LOSS = "loss";
        public static final String COLUMN_NAME_DRAW = "draw";
        public static final String COLUMN_NAME_VICTORY = "victory";
        public static final String COLUMN_NAME_USERID = "userid";
        public static final String[] COLUMNS = new String[] {
                COLUMN_NAME_ID,
                COLUMN_NAME_WIN,
                COLUMN_NAME_LOSS,
                COLUMN_NAME_DRAW,
                COLUMN_NAME_VICTORY,
                COLUMN_NAME_USERID};

    }

    /**
     * Inserts one app row carrying only noads, and SQLite assigns the id. insertOrThrow throws
     * SQLException on failure rather than returning -1. The new row id it returns is not kept, so
     * a caller that needs it must read rows back, for example through loadApps.
     */
    public void addApp(App app) {

        // On the first call this may create or upgrade the file; later calls get the same cached
        // connection.
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // With id left out, AUTOINCREMENT chooses it. Putting an id that already exists would make
        // insertOrThrow throw on the primary key conflict.
        values.put(AppTable.COLUMN_NAME_NOADS, app.getNoAds());

        db.insertOrThrow(AppTable.TABLE_NAME, null, values);

    }

    /**
     * Looks up one row by primary key and always returns a fresh App. The App is filled only when
     * a row matches; otherwise it keeps whatever the App constructor set, and the method never
     * returns null.
     */
    public App loadApp(int id) {

        App app = new App();

        SQLiteDatabase db = getReadableDatabase();

        String selection = AppTable.COLUMN_NAME_ID + "=?";
        // Selection arguments bind as strings, so "" + id turns 7 into "7". The INTEGER PRIMARY
        // KEY column still matches the row whose id is 7.
        String args[] = { "" + id };
        Cursor cursor = db.query(AppTable.TABLE_NAME,
                AppTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        // moveToFirst returns false on an empty result, so an unknown id leaves app untouched. At
        // most one row can match, because id is the primary key.
        if(cursor != null && cursor.moveToFirst()) {

            // Positions follow AppTable.COLUMNS: 0 is id, 1 is noads.
            app.setId(cursor.getInt(0));
            app.setNoAds(cursor.getInt(1));

        }

        // Closing releases the cursor's memory; the database itself stays open in the helper.
        cursor.close();

        return app;

    }

    /**
     * Returns every app row, or an empty list for an empty table. SELECT * has no ORDER BY, so the
     * list follows whatever order SQLite returns the rows in.
     */
    public List<App> loadApps() {

        List<App> apps = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + AppTable.TABLE_NAME, null);

        // A new cursor sits before the first row, so moveToNext both moves to the first row and
        // tests it. The loop ends when it returns false after the last row.
        while (cursor.moveToNext()) {

            App app = new App();

            // With SELECT *, columns come in CREATE order (id, then noads), which matches these
            // positions.
            app.setId(cursor.getInt(0));
            app.setNoAds(cursor.getInt(1));

            apps.add(app);

        }

        cursor.close();

        return apps;

    }

    /**
     * Writes noads onto the row whose id equals app.getId(). update returns the number of rows
     * changed, which is not read here; with no matching id that number is 0 and the table stays as
     * it was.
     */
    public void updateApp(App app) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(AppTable.COLUMN_NAME_NOADS, app.getNoAds());

        String whereClause = AppTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + app.getId() };

        db.update(AppTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * Inserts a row holding just the name, and the key comes from AUTOINCREMENT. Calling it twice
     * with the same name creates two separate users.
     */
    public void addUser(User user) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(UserTable.COLUMN_NAME_NAME, user.getName());

        db.insertOrThrow(UserTable.TABLE_NAME, null, values);

    }

    /**
     * Looks up one user by id, as loadApp does for apps. An unknown id gives back a User left as
     * its constructor built it.
     */
    public User loadUser(int id) {

        User user = new User();

        SQLiteDatabase db = getReadableDatabase();

        String selection = UserTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };

        Cursor cursor = db.query(UserTable.TABLE_NAME, UserTable.COLUMNS, selection,
                args, null, null, null);

        if(cursor != null && cursor.moveToFirst()) {

            user.setId(cursor.getInt(0));
            // The name column is TEXT, hence getString. It returns null when the stored value is
            // SQL NULL.
            user.setName(cursor.getString(1));

        }

        cursor.close();

        return user;

    }

    /**
     * Builds one User per row of SELECT *, so the reads rely on the table's CREATE order: id at 0,
     * name at 1.
     */
    public List<User> loadUsers() {

        List<User> users = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT * FROM " + UserTable.TABLE_NAME;

        // The selection arguments are null because the query has no ? placeholders to bind.
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {

            User user = new User();

            user.setId(cursor.getInt(0));
            user.setName(cursor.getString(1));

            users.add(user);

        }

        cursor.close();

        return users;

    }

    /**
     * Writes only the name; the id picks the row and is never changed. Renaming user 3 touches row
     * id=3 alone.
     */
    public void updateUser(User user) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(UserTable.COLUMN_NAME_NAME, user.getName());

        String whereClause = UserTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + user.getId() };

        db.update(UserTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * Copies the four counters and the owning user's id into a new row. The id held by the
     * LevelStats object is not written, since the key comes from AUTOINCREMENT. userid is not
     * checked before inserting, so two calls for the same user leave two rows for that user.
     */
    public void addAmateurStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(AmateurTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(AmateurTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(AmateurTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(AmateurTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(AmateurTable.COLUMN_NAME_USERID, stats.getUserId());

        db.insertOrThrow(AmateurTable.TABLE_NAME, null, values);

    }

    /**
     * The argument is the row's own id, not a user id. To find a user's row, a caller needs the id
     * from an earlier load or must scan loadAmateurStatsAllUsers and match getUserId.
     */
    public LevelStats loadAmateurStats(int id) {

        LevelStats stats = new LevelStats();

        SQLiteDatabase db = getReadableDatabase();

        String selection = AmateurTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };
        Cursor cursor = db.query(AmateurTable.TABLE_NAME,
                AmateurTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        if(cursor != null && cursor.moveToFirst()) {

            // A row (id 4, win 10, loss 3, draw 2, victory 1, userid 9) read at positions 0 to 5
            // sets id 4, win 10, loss 3, draw 2, victory 1 and userId 9.
            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

        }

        cursor.close();

        return stats;

    }

    /**
     * Returns every row of the amateur table as one LevelStats each. Several rows may share a
     * userId, and nothing here merges or filters them.
     */
    public List<LevelStats> loadAmateurStatsAllUsers() {

        List<LevelStats> statsList = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + AmateurTable.TABLE_NAME, null);

        while (cursor.moveToNext()) {

            LevelStats stats = new LevelStats();

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

            statsList.add(stats);

        }

        cursor.close();

        return statsList;

    }

    /**
     * Overwrites every counter and the userid of the row whose id matches stats.getId(). The
     * caller must pass an object that carries this table's row id and all current values, since
     * every field is written back. For example, load row 4 with win 10 and raise it to 11: this
     * writes win 11 and the other four values unchanged to row 4.
     */
    public void updateAmateurStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(AmateurTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(AmateurTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(AmateurTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(AmateurTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(AmateurTable.COLUMN_NAME_USERID, stats.getUserId());

        String whereClause = AmateurTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + stats.getId() };

        db.update(AmateurTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * Inserts into the pro table the same way as the amateur insert. A failure, such as the table
     * being absent, surfaces as SQLException from insertOrThrow.
     */
    public void addProStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ProTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(ProTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(ProTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(ProTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(ProTable.COLUMN_NAME_USERID, stats.getUserId());

        db.insertOrThrow(ProTable.TABLE_NAME, null, values);

    }

    /**
     * If the pro table holds rows 1 and 2, asking for id 3 returns the LevelStats exactly as new
     * LevelStats() built it.
     */
    public LevelStats loadProStats(int id) {

        LevelStats stats = new LevelStats();

        SQLiteDatabase db = getReadableDatabase();

        String selection = ProTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };
        Cursor cursor = db.query(ProTable.TABLE_NAME,
                ProTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        if(cursor != null && cursor.moveToFirst()) {

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

        }

        cursor.close();

        return stats;

    }

    /**
     * Reads positions over SELECT *, so it follows the CREATE TABLE column order rather than
     * ProTable.COLUMNS. Both list the columns in the same order.
     */
    public List<LevelStats> loadProStatsAllUsers() {

        List<LevelStats> statsList = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + ProTable.TABLE_NAME, null);

        while (cursor.moveToNext()) {

            LevelStats stats = new LevelStats();

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

            statsList.add(stats);

        }

        cursor.close();

        return statsList;

    }

    /**
     * The id is bound as a ? argument rather than pasted into the text, so the statement text is
     * the same for every row.
     */
    public void updateProStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ProTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(ProTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(ProTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(ProTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(ProTable.COLUMN_NAME_USERID, stats.getUserId());

        String whereClause = ProTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + stats.getId() };

        db.update(ProTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * Ids count separately in each stats table: the first insert into each gets id 1. An id
     * therefore only identifies a row together with the table it came from.
     */
    public void addMasterStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(MasterTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(MasterTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(MasterTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(MasterTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(MasterTable.COLUMN_NAME_USERID, stats.getUserId());

        db.insertOrThrow(MasterTable.TABLE_NAME, null, values);

    }

    /**
     * getReadableDatabase normally returns the same writable connection the helper caches. It
     * falls back to a read-only open only when the file cannot be opened for writing.
     */
    public LevelStats loadMasterStats(int id) {

        LevelStats stats = new LevelStats();

        SQLiteDatabase db = getReadableDatabase();

        String selection = MasterTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };
        Cursor cursor = db.query(MasterTable.TABLE_NAME,
                MasterTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        if(cursor != null && cursor.moveToFirst()) {

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

        }

        cursor.close();

        return stats;

    }

    /**
     * The cursor is closed once all rows are copied into the list. The returned LevelStats objects
     * hold plain values and do not depend on it afterwards.
     */
    public List<LevelStats> loadMasterStatsAllUsers() {

        List<LevelStats> statsList = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + MasterTable.TABLE_NAME, null);

        while (cursor.moveToNext()) {

            LevelStats stats = new LevelStats();

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

            statsList.add(stats);

        }

        cursor.close();

        return statsList;

    }

    /**
     * userid is written along with the counters, so passing a different userId moves this row to
     * another user.
     */
    public void updateMasterStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(MasterTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(MasterTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(MasterTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(MasterTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(MasterTable.COLUMN_NAME_USERID, stats.getUserId());

        String whereClause = MasterTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + stats.getId() };

        db.update(MasterTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * A LevelStats whose counters are all 0 still writes explicit zeros. The DEFAULT 0 clauses
     * therefore matter only for an insert that leaves a column out.
     */
    public void addLegendStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LegendTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(LegendTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(LegendTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(LegendTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(LegendTable.COLUMN_NAME_USERID, stats.getUserId());

        db.insertOrThrow(LegendTable.TABLE_NAME, null, values);

    }

    /**
     * Each call runs its own query and builds a new object, so two loads of the same id give two
     * separate objects. Changing one affects neither the other nor the row until an update writes
     * it.
     */
    public LevelStats loadLegendStats(int id) {

        LevelStats stats = new LevelStats();

        SQLiteDatabase db = getReadableDatabase();

        String selection = LegendTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };
        Cursor cursor = db.query(LegendTable.TABLE_NAME,
                LegendTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        if(cursor != null && cursor.moveToFirst()) {

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

        }

        cursor.close();

        return stats;

    }

    /**
     * For an empty legend table the loop body never runs, and an empty LinkedList comes back,
     * never null.
     */
    public List<LevelStats> loadLegendStatsAllUsers() {

        List<LevelStats> statsList = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + LegendTable.TABLE_NAME, null);

        while (cursor.moveToNext()) {

            LevelStats stats = new LevelStats();

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

            statsList.add(stats);

        }

        cursor.close();

        return statsList;

    }

    /**
     * No explicit transaction is opened, so this single UPDATE commits on its own. Updates to
     * several tables one after another are separate commits.
     */
    public void updateLegendStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LegendTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(LegendTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(LegendTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(LegendTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(LegendTable.COLUMN_NAME_USERID, stats.getUserId());

        String whereClause = LegendTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + stats.getId() };

        db.update(LegendTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * Writes to amateur_double, which exists on a new file and on any file that onUpgrade has
     * taken past version 2.
     */
    public void addAmateurDoubleStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(AmateurDoubleTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(AmateurDoubleTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(AmateurDoubleTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(AmateurDoubleTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(AmateurDoubleTable.COLUMN_NAME_USERID, stats.getUserId());

        db.insertOrThrow(AmateurDoubleTable.TABLE_NAME, null, values);

    }

    /**
     * Reads use the AmateurDoubleTable projection, whose order matches the other stats tables, so
     * the same position-to-field mapping applies.
     */
    public LevelStats loadAmateurDoubleStats(int id) {

        LevelStats stats = new LevelStats();

        SQLiteDatabase db = getReadableDatabase();

        String selection = AmateurDoubleTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };
        Cursor cursor = db.query(AmateurDoubleTable.TABLE_NAME,
                AmateurDoubleTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        if(cursor != null && cursor.moveToFirst()) {

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

        }

        cursor.close();

        return stats;

    }

    /**
     * Returns rows from amateur_double only. The plain amateur table is read by its own method,
     * and the two are never combined here.
     */
    public List<LevelStats> loadAmateurDoubleStatsAllUsers() {

        List<LevelStats> statsList = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + AmateurDoubleTable.TABLE_NAME, null);

        while (cursor.moveToNext()) {

            LevelStats stats = new LevelStats();

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

            statsList.add(stats);

        }

        cursor.close();

        return statsList;

    }

    /**
     * Stats with id 2, win 5, loss 5, draw 0, victory 0 and userId 1 set row 2 of amateur_double
     * to exactly those values. Row 2 of every other table stays untouched.
     */
    public void updateAmateurDoubleStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(AmateurDoubleTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(AmateurDoubleTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(AmateurDoubleTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(AmateurDoubleTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(AmateurDoubleTable.COLUMN_NAME_USERID, stats.getUserId());

        String whereClause = AmateurDoubleTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + stats.getId() };

        db.update(AmateurDoubleTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * The insert does not look for an existing row with the same userid, so making a user's row
     * only once is up to the caller.
     */
    public void addProDoubleStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ProDoubleTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(ProDoubleTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(ProDoubleTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(ProDoubleTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(ProDoubleTable.COLUMN_NAME_USERID, stats.getUserId());

        db.insertOrThrow(ProDoubleTable.TABLE_NAME, null, values);

    }

    /**
     * getInt returns each stored integer. The DEFAULT 0 columns mean a row inserted without a
     * counter still reads 0 here rather than NULL.
     */
    public LevelStats loadProDoubleStats(int id) {

        LevelStats stats = new LevelStats();

        SQLiteDatabase db = getReadableDatabase();

        String selection = ProDoubleTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };
        Cursor cursor = db.query(ProDoubleTable.TABLE_NAME,
                ProDoubleTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        if(cursor != null && cursor.moveToFirst()) {

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

        }

        cursor.close();

        return stats;

    }

    /**
     * Rows are appended in cursor order into a LinkedList, so callers that use get(i) walk the
     * list from one end.
     */
    public List<LevelStats> loadProDoubleStatsAllUsers() {

        List<LevelStats> statsList = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + ProDoubleTable.TABLE_NAME, null);

        while (cursor.moveToNext()) {

            LevelStats stats = new LevelStats();

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

            statsList.add(stats);

        }

        cursor.close();

        return statsList;

    }

    /**
     * Nothing is returned; to confirm the write, a caller reloads with loadProDoubleStats.
     */
    public void updateProDoubleStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ProDoubleTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(ProDoubleTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(ProDoubleTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(ProDoubleTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(ProDoubleTable.COLUMN_NAME_USERID, stats.getUserId());

        String whereClause = ProDoubleTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + stats.getId() };

        db.update(ProDoubleTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * Values go straight from the getters into the row with no range check, so any int, negative
     * or not, is stored as given.
     */
    public void addMasterDoubleStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(MasterDoubleTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(MasterDoubleTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(MasterDoubleTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(MasterDoubleTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(MasterDoubleTable.COLUMN_NAME_USERID, stats.getUserId());

        db.insertOrThrow(MasterDoubleTable.TABLE_NAME, null, values);

    }

    /**
     * loadMasterDoubleStats(5) binds "5" to id=?. When row 5 exists the cursor has one row, and
     * all six fields are set from it.
     */
    public LevelStats loadMasterDoubleStats(int id) {

        LevelStats stats = new LevelStats();

        SQLiteDatabase db = getReadableDatabase();

        String selection = MasterDoubleTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };
        Cursor cursor = db.query(MasterDoubleTable.TABLE_NAME,
                MasterDoubleTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        if(cursor != null && cursor.moveToFirst()) {

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

        }

        cursor.close();

        return stats;

    }

    /**
     * The query text is built from MasterDoubleTable.TABLE_NAME, the same constant
     * SQL_CREATE_MASTER_DOUBLE uses, so they always name one table.
     */
    public List<LevelStats> loadMasterDoubleStatsAllUsers() {

        List<LevelStats> statsList = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + MasterDoubleTable.TABLE_NAME, null);

        while (cursor.moveToNext()) {

            LevelStats stats = new LevelStats();

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

            statsList.add(stats);

        }

        cursor.close();

        return statsList;

    }

    /**
     * Rows are matched on id alone; userid is overwritten, not used in the WHERE clause.
     */
    public void updateMasterDoubleStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(MasterDoubleTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(MasterDoubleTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(MasterDoubleTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(MasterDoubleTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(MasterDoubleTable.COLUMN_NAME_USERID, stats.getUserId());

        String whereClause = MasterDoubleTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + stats.getId() };

        db.update(MasterDoubleTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * Targets legend_double through LegendDoubleTable's constants, the table
     * SQL_CREATE_LEGEND_DOUBLE creates.
     */
    public void addLegendDoubleStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LegendDoubleTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(LegendDoubleTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(LegendDoubleTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(LegendDoubleTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(LegendDoubleTable.COLUMN_NAME_USERID, stats.getUserId());

        db.insertOrThrow(LegendDoubleTable.TABLE_NAME, null, values);

    }

    /**
     * Still returns a LevelStats for id 0 or a negative id. AUTOINCREMENT ids start at 1, so such
     * ids match no row and the object stays as built.
     */
    public LevelStats loadLegendDoubleStats(int id) {

        LevelStats stats = new LevelStats();

        SQLiteDatabase db = getReadableDatabase();

        String selection = LegendDoubleTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };
        Cursor cursor = db.query(LegendDoubleTable.TABLE_NAME,
                LegendDoubleTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        if(cursor != null && cursor.moveToFirst()) {

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

        }

        cursor.close();

        return stats;

    }

    /**
     * Gives every legend_double row in scan order, with no ORDER BY, one LevelStats per row.
     */
    public List<LevelStats> loadLegendDoubleStatsAllUsers() {

        List<LevelStats> statsList = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + LegendDoubleTable.TABLE_NAME, null);

        while (cursor.moveToNext()) {

            LevelStats stats = new LevelStats();

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

            statsList.add(stats);

        }

        cursor.close();

        return statsList;

    }

    /**
     * Example: raising draw from 2 to 3 on a loaded row writes draw 3 and the unchanged win, loss,
     * victory and userid back to that row's id.
     */
    public void updateLegendDoubleStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LegendDoubleTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(LegendDoubleTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(LegendDoubleTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(LegendDoubleTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(LegendDoubleTable.COLUMN_NAME_USERID, stats.getUserId());

        String whereClause = LegendDoubleTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + stats.getId() };

        db.update(LegendDoubleTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * Writes to amateur_timerun, one of the eight tables the version-2 upgrade step adds. The new
     * row's id is assigned by SQLite and not returned.
     */
    public void addAmateurTimeRunStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(AmateurTimeRunTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(AmateurTimeRunTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(AmateurTimeRunTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(AmateurTimeRunTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(AmateurTimeRunTable.COLUMN_NAME_USERID, stats.getUserId());

        db.insertOrThrow(AmateurTimeRunTable.TABLE_NAME, null, values);

    }

    /**
     * An id from another stats table may point to an unrelated row here, or to none, because each
     * table counts its ids separately.
     */
    public LevelStats loadAmateurTimeRunStats(int id) {

        LevelStats stats = new LevelStats();

        SQLiteDatabase db = getReadableDatabase();

        String selection = AmateurTimeRunTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };
        Cursor cursor = db.query(AmateurTimeRunTable.TABLE_NAME,
                AmateurTimeRunTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        if(cursor != null && cursor.moveToFirst()) {

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

        }

        cursor.close();

        return stats;

    }

    /**
     * Reads SELECT * by position, so it depends on SQL_CREATE_AMATEUR_TIMERUN keeping id, win,
     * loss, draw, victory and userid in that order.
     */
    public List<LevelStats> loadAmateurTimeRunStatsAllUsers() {

        List<LevelStats> statsList = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + AmateurTimeRunTable.TABLE_NAME, null);

        while (cursor.moveToNext()) {

            LevelStats stats = new LevelStats();

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

            statsList.add(stats);

        }

        cursor.close();

        return statsList;

    }

    /**
     * Every column but id is taken from the object, so a LevelStats built by hand with only its id
     * set would write its default values over the stored counters.
     */
    public void updateAmateurTimeRunStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(AmateurTimeRunTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(AmateurTimeRunTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(AmateurTimeRunTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(AmateurTimeRunTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(AmateurTimeRunTable.COLUMN_NAME_USERID, stats.getUserId());

        String whereClause = AmateurTimeRunTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + stats.getId() };

        db.update(AmateurTimeRunTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * Writes to the table named by ProTimeRunTable.TABLE_NAME. The schema string and all four
     * methods for this table use that same constant.
     */
    public void addProTimeRunStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ProTimeRunTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(ProTimeRunTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(ProTimeRunTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(ProTimeRunTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(ProTimeRunTable.COLUMN_NAME_USERID, stats.getUserId());

        db.insertOrThrow(ProTimeRunTable.TABLE_NAME, null, values);

    }

    /**
     * Binds the id as a string and fills the object only when moveToFirst finds the row; otherwise
     * it returns the fresh object unchanged.
     */
    public LevelStats loadProTimeRunStats(int id) {

        LevelStats stats = new LevelStats();

        SQLiteDatabase db = getReadableDatabase();

        String selection = ProTimeRunTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };
        Cursor cursor = db.query(ProTimeRunTable.TABLE_NAME,
                ProTimeRunTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        if(cursor != null && cursor.moveToFirst()) {

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

        }

        cursor.close();

        return stats;

    }

    /**
     * With three rows in the table the list holds three LevelStats, each built from its own row
     * before the cursor closes.
     */
    public List<LevelStats> loadProTimeRunStatsAllUsers() {

        List<LevelStats> statsList = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + ProTimeRunTable.TABLE_NAME, null);

        while (cursor.moveToNext()) {

            LevelStats stats = new LevelStats();

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

            statsList.add(stats);

        }

        cursor.close();

        return statsList;

    }

    /**
     * Rows are keyed on id here too, and the returned count of changed rows is not read.
     */
    public void updateProTimeRunStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ProTimeRunTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(ProTimeRunTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(ProTimeRunTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(ProTimeRunTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(ProTimeRunTable.COLUMN_NAME_USERID, stats.getUserId());

        String whereClause = ProTimeRunTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + stats.getId() };

        db.update(ProTimeRunTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * Inserts one row per call; a user with no row yet gets one only when a caller runs this.
     */
    public void addMasterTimeRunStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(MasterTimeRunTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(MasterTimeRunTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(MasterTimeRunTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(MasterTimeRunTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(MasterTimeRunTable.COLUMN_NAME_USERID, stats.getUserId());

        db.insertOrThrow(MasterTimeRunTable.TABLE_NAME, null, values);

    }

    /**
     * Example: if row 1 holds win 0, loss 2, draw 1, victory 0 and userid 2, the result carries
     * exactly those values with id 1.
     */
    public LevelStats loadMasterTimeRunStats(int id) {

        LevelStats stats = new LevelStats();

        SQLiteDatabase db = getReadableDatabase();

        String selection = MasterTimeRunTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };
        Cursor cursor = db.query(MasterTimeRunTable.TABLE_NAME,
                MasterTimeRunTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        if(cursor != null && cursor.moveToFirst()) {

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

        }

        cursor.close();

        return stats;

    }

    /**
     * An empty master_timerun table returns an empty list, not null.
     */
    public List<LevelStats> loadMasterTimeRunStatsAllUsers() {

        List<LevelStats> statsList = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + MasterTimeRunTable.TABLE_NAME, null);

        while (cursor.moveToNext()) {

            LevelStats stats = new LevelStats();

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

            statsList.add(stats);

        }

        cursor.close();

        return statsList;

    }

    /**
     * Writes all five non-key columns, so the object must hold the row's current values for any
     * field it is not meant to change.
     */
    public void updateMasterTimeRunStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(MasterTimeRunTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(MasterTimeRunTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(MasterTimeRunTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(MasterTimeRunTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(MasterTimeRunTable.COLUMN_NAME_USERID, stats.getUserId());

        String whereClause = MasterTimeRunTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + stats.getId() };

        db.update(MasterTimeRunTable.TABLE_NAME, values, whereClause, whereArgs);

    }

    /**
     * The last of the twelve stats inserts, with the same column mapping; its id comes from
     * legend_timerun's own AUTOINCREMENT sequence.
     */
    public void addLegendTimeRunStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LegendTimeRunTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(LegendTimeRunTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(LegendTimeRunTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(LegendTimeRunTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(LegendTimeRunTable.COLUMN_NAME_USERID, stats.getUserId());

        db.insertOrThrow(LegendTimeRunTable.TABLE_NAME, null, values);

    }

    /**
     * Because id is the primary key, at most one row matches, so only the first cursor row is ever
     * read.
     */
    public LevelStats loadLegendTimeRunStats(int id) {

        LevelStats stats = new LevelStats();

        SQLiteDatabase db = getReadableDatabase();

        String selection = LegendTimeRunTable.COLUMN_NAME_ID + "=?";
        String args[] = { "" + id };
        Cursor cursor = db.query(LegendTimeRunTable.TABLE_NAME,
                LegendTimeRunTable.COLUMNS,
                selection,
                args,
                null,
                null,
                null);

        if(cursor != null && cursor.moveToFirst()) {

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

        }

        cursor.close();

        return stats;

    }

    /**
     * Copies every legend_timerun row, whichever user it belongs to, into the returned list.
     */
    public List<LevelStats> loadLegendTimeRunStatsAllUsers() {

        List<LevelStats> statsList = new LinkedList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + LegendTimeRunTable.TABLE_NAME, null);

        while (cursor.moveToNext()) {

            LevelStats stats = new LevelStats();

            stats.setId(cursor.getInt(0));
            stats.setWin(cursor.getInt(1));
            stats.setLoss(cursor.getInt(2));
            stats.setDraw(cursor.getInt(3));
            stats.setVictory(cursor.getInt(4));
            stats.setUserId(cursor.getInt(5));

            statsList.add(stats);

        }

        cursor.close();

        return statsList;

    }

    /**
     * Matching uses the id column; with no row for stats.getId() the UPDATE changes 0 rows and
     * nothing signals it.
     */
    public void updateLegendTimeRunStats(LevelStats stats) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LegendTimeRunTable.COLUMN_NAME_WIN, stats.getWin());
        values.put(LegendTimeRunTable.COLUMN_NAME_LOSS, stats.getLoss());
        values.put(LegendTimeRunTable.COLUMN_NAME_DRAW, stats.getDraw());
        values.put(LegendTimeRunTable.COLUMN_NAME_VICTORY, stats.getVictory());
        values.put(LegendTimeRunTable.COLUMN_NAME_USERID, stats.getUserId());

        String whereClause = LegendTimeRunTable.COLUMN_NAME_ID + "=?";
        String whereArgs[] = { "" + stats.getId() };

        db.update(LegendTimeRunTable.TABLE_NAME, values, whereClause, whereArgs);

    }

}
