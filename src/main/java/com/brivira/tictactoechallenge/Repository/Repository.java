/*
 * Keeps win, loss, draw and victory counters for each challenge level (Amateur, Pro, Master,
 * Legend) in the local Database, always under user id 1. The constructor opens the Database and
 * seeds it straight away, so a fresh install already has a user and a zeroed stats row for every
 * level before anything is read. updateStats adds the given amounts to the stored counters through
 * updateStatsValues and writes the row back. getStats reads the row for one level.
 */
package com.brivira.tictactoechallenge.Repository;

import android.content.Context;

import com.brivira.tictactoechallenge.DB.Database;
import com.brivira.tictactoechallenge.DTO.ChallengeEnum;
import com.brivira.tictactoechallenge.DTO.LevelStats;
import com.brivira.tictactoechallenge.DTO.User;

import java.util.UUID;

public class Repository {
    private Database db;

    public Repository(Context context){
        db = new Database(context);
        initialize();
    }

    /**
     * These checks run on every construction. Rows are seeded only when the matching table returns
     * nothing, so a later instance finds them filled and adds nothing.
     */
    private void initialize() {
        if (db.loadUsers().size() == 0)
        {
            // The name ends in a random UUID, for example "User_" plus 36 characters, so each
            // seeded user gets its own name.
            User user = new User();
            String rand  = UUID.randomUUID().toString();
            user.setName("User_" + rand);
            db.addUser(user);
        }

        if(db.loadAmateurStatsAllUsers().size() == 0){
            db.addAmateurStats(createFirstStats());
        }

        if(db.loadProStatsAllUsers().size() == 0){
            db.addProStats(createFirstStats());
        }

        if(db.loadMasterStatsAllUsers().size() == 0){
            db.addMasterStats(createFirstStats());
        }

        if(db.loadLegendStatsAllUsers().size() == 0){
            db.addLegendStats(createFirstStats());
        }
    }

    /**
     * Gives all four counters zero and user id 1, which is the same id that updateStats and
     * getStats use.
     */
    private LevelStats createFirstStats(){
        LevelStats newStats = new LevelStats();
        newStats.setWin(0);
        newStats.setLoss(0);
        newStats.setDraw(0);
        newStats.setVictory(0);
        newStats.setUserId(1);
        return newStats;
    }

    /**
     * The four blocks are separate ifs. A challenge that matches none of them, such as null,
     * changes nothing.
     */
    public void updateStats(ChallengeEnum challenge, Integer _Win, Integer _Loss, Integer _Draw, Integer _Victory){
        Integer userId = 1;
        if(challenge == ChallengeEnum.Amateur){
            LevelStats stats = db.loadAmateurStats(userId);
            // A loaded userId of 0 counts as no stored row. The amounts are added onto the loaded
            // object, which then gets user id 1 and is inserted rather than updated.
            if(stats.getUserId() == 0){
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                stats.setUserId(userId);
                db.addAmateurStats(stats);
            }else{
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                db.updateAmateurStats(stats);
            }
        }

        if(challenge == ChallengeEnum.Pro){
            LevelStats stats = db.loadProStats(userId);
            if(stats.getUserId() == 0){
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                stats.setUserId(userId);
                db.addProStats(stats);
            }else{
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                db.updateProStats(stats);
            }
        }

        if(challenge == ChallengeEnum.Master){
            LevelStats stats = db.loadMasterStats(userId);
            if(stats.getUserId() == 0){
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                stats.setUserId(userId);
                db.addMasterStats(stats);
            }else{
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                db.updateMasterStats(stats);
            }
        }

        if(challenge == ChallengeEnum.Legend){
            LevelStats stats = db.loadLegendStats(userId);
            if(stats.getUserId() == 0){
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                stats.setUserId(userId);
                db.addLegendStats(stats);
            }else{
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                db.updateLegendStats(stats);
            }
        }
    }

    /**
     * A challenge that matches no level gets a new LevelStats that is never read from or saved to
     * the Database.
     */
    public LevelStats getStats(ChallengeEnum challenge){
        if(challenge == ChallengeEnum.Amateur){
            return db.loadAmateurStats(1);
        }else if(challenge == ChallengeEnum.Pro){
            return db.loadProStats(1);
        }else if(challenge == ChallengeEnum.Master){
            return db.loadMasterStats(1);
        }else if(challenge == ChallengeEnum.Legend) {
            return db.loadLegendStats(1);
        }
        LevelStats defaultStats = new LevelStats();
        return defaultStats;
    }

    /**
     * Adds each amount to the current counter in place and returns the same object. For example, a
     * stored win of 3 with _Win 1 becomes 4. A null amount throws NullPointerException when it is
     * unboxed.
     */
    private LevelStats updateStatsValues(LevelStats stats, Integer _Win, Integer _Loss, Integer _Draw, Integer _Victory){
        stats.setWin(stats.getWin() + _Win);
        stats.setLoss(stats.getLoss() + _Loss);
        stats.setDraw(stats.getDraw() + _Draw);
        stats.setVictory(stats.getVictory() + _Victory);
        return stats;
    }
}
