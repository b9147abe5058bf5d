package com.brivira.tictactoechallenge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.brivira.tictactoechallenge.Activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * Plays the app as a user would: menu picks, dialog buttons and board taps, reading the board
 * from the images on screen. Its moves are perfect play, so it never loses a board, unless it
 * throws the game on purpose.
 */
public class BoardPlayer {
    private static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};

    public static ShadowLooper looper() {
        return shadowOf(Looper.getMainLooper());
    }

    public static void idle() {
        looper().idle();
    }

    /** Picks a mode and a level on a new main menu and returns the intent it starts. */
    public static Intent menuPick(int modeButton, int levelButton) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(modeButton).performClick();
        main.findViewById(levelButton).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The open dialog with this tag, or null. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    public static String dialogText(FragmentActivity activity, String tag, int id) {
        return ((TextView) dialog(activity, tag).requireView().findViewById(id)).getText().toString();
    }

    public static void clickInDialog(FragmentActivity activity, String tag, int id) {
        dialog(activity, tag).requireView().findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the shown control that carries this label. */
    public static void clickText(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Lets the app find a launcher activity of this package, as if it were installed. */
    public static void install(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    /** The marks on board p0..p8 + suffix: 0 empty, 1 circle, 2 cross. */
    public static int[] board(Activity activity, String suffix) {
        int[] board = new int[9];
        for (int i = 0; i < 9; i++) {
            int image = shadowOf(field(activity, i, suffix).getDrawable()).getCreatedFromResId();
            board[i] = image == R.drawable.o || image == R.drawable.wino ? 1 : image == R.drawable.x || image == R.drawable.winx ? 2 : 0;
        }
        return board;
    }

    public static ImageView field(Activity activity, int index, String suffix) {
        int id = activity.getResources().getIdentifier("p" + index + suffix, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    /** Taps the best field for the given mark; false when that board is over or refused the tap. */
    public static boolean move(Activity activity, String suffix, int mark) {
        int[] before = board(activity, suffix);
        if (winner(before) != 0 || full(before)) return false;
        int best = -1, bestScore = -2;
        for (int i = 0; i < 9; i++) {
            if (before[i] != 0) continue;
            before[i] = mark;
            int score = -score(before, 3 - mark);
            before[i] = 0;
            if (score > bestScore) {
                bestScore = score;
                best = i;
            }
        }
        field(activity, best, suffix).performClick();
        idle();
        return board(activity, suffix)[best] != 0;
    }

    /**
     * Taps a field from which a computer that wins when it can and blocks otherwise is sure to
     * win; false when there is none or the tap was refused.
     */
    public static boolean throwMove(Activity activity, int mark) {
        int[] board = board(activity, "");
        for (int i = 0; i < 9; i++) {
            if (board[i] != 0) continue;
            board[i] = mark;
            boolean lost = surelyLost(board, mark);
            board[i] = 0;
            if (lost) {
                field(activity, i, "").performClick();
                idle();
                return board(activity, "")[i] != 0;
            }
        }
        return false;
    }

    /** The player's mark on a level: circle opens, and the computer opens on even levels. */
    public static int playerMark(int level) {
        return level % 2 == 0 ? 2 : 1;
    }

    private static int score(int[] board, int toMove) {
        if (winner(board) != 0) return -1;
        int best = -2;
        for (int i = 0; i < 9; i++) {
            if (board[i] != 0) continue;
            board[i] = toMove;
            best = Math.max(best, -score(board, 3 - toMove));
            board[i] = 0;
        }
        return best == -2 ? 0 : best;
    }

    /** The computer is to move: whichever of its wins, blocks or free fields it takes, it wins. */
    private static boolean surelyLost(int[] board, int mark) {
        if (winner(board) == mark || full(board)) return false;
        int computer = 3 - mark;
        ArrayList<Integer> free = new ArrayList<>(), blocks = new ArrayList<>();
        for (int j = 0; j < 9; j++) {
            if (board[j] != 0) continue;
            board[j] = computer;
            boolean wins = winner(board) == computer;
            board[j] = mark;
            if (winner(board) == mark) blocks.add(j);
            board[j] = 0;
            if (wins) return true;
            free.add(j);
        }
        for (int j : blocks.isEmpty() ? free : blocks) {
            board[j] = computer;
            boolean lost = false;
            for (int i = 0; i < 9 && !lost; i++) {
                if (board[i] != 0) continue;
                board[i] = mark;
                lost = surelyLost(board, mark);
                board[i] = 0;
            }
            board[j] = 0;
            if (!lost) return false;
        }
        return true;
    }

    private static int winner(int[] board) {
        for (int[] line : LINES) {
            if (board[line[0]] != 0 && board[line[0]] == board[line[1]] && board[line[1]] == board[line[2]]) return board[line[0]];
        }
        return 0;
    }

    private static boolean full(int[] board) {
        for (int mark : board) if (mark == 0) return false;
        return true;
    }
}
