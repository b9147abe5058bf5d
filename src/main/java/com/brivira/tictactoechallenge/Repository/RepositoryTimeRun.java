/*
 * Tracks win, loss, draw and victory totals for the time-run tables of the Amateur, Pro, Master
 * and Legend levels, always under user id 1. The constructor opens the Database and seeds a user
 * and a zeroed row for any empty level table, so reads can rely on those rows. updateStats loads
 * the level's row, adds the given amounts through updateStatsValues and saves it back. getStats
 * returns the stored row for one level.
 */
package com.brivira.tictactoechallenge.Repository;

import android.content.Context;

import com.brivira.tictactoechallenge.DB.Database;
import com.brivira.tictactoechallenge.DTO.ChallengeEnum;
import com.brivira.tictactoechallenge.DTO.LevelStats;
import com.brivira.tictactoechallenge.DTO.User;

import java.util.UUID;

public class RepositoryTimeRun {
    private Database db;

    public RepositoryTimeRun(Context context){
        db = new Database(context);
        initialize();
    }

    /**
     * Runs on every construction but writes only to tables that come back empty, so it can be
     * called repeatedly without duplicating rows.
     */
    private void initialize() {
        if (db.loadUsers().size() == 0) {
            User user = new User();
            // A random UUID follows the "User_" prefix, giving 41 characters in all, so seeded
            // names are not shared.
            String rand  = UUID.randomUUID().toString();
            user.setName("User_" + rand);
            db.addUser(user);
        }

        if(db.loadAmateurTimeRunStatsAllUsers().size() == 0){
            db.addAmateurTimeRunStats(createFirstStats());
        }

        if(db.loadProTimeRunStatsAllUsers().size() == 0){
            db.addProTimeRunStats(createFirstStats());
        }

        if(db.loadMasterTimeRunStatsAllUsers().size() == 0){
            db.addMasterTimeRunStats(createFirstStats());
        }

        if(db.loadLegendTimeRunStatsAllUsers().size() == 0){
            db.addLegendTimeRunStats(createFirstStats());
        }
    }

    /**
     * Every seeded level row starts with zero counters and user id 1, matching the id used by
     * updateStats and getStats.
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
     * These are independent checks on challenge. A value matching no level, including null, skips
     * all of them and saves nothing.
     */
    public void updateStats(ChallengeEnum challenge, Integer _Win, Integer _Loss, Integer _Draw, Integer _Victory){
        Integer userId = 1;
        if(challenge == ChallengeEnum.Amateur){
            LevelStats stats = db.loadAmateurTimeRunStats(userId);
            // When the loaded row has userId 0 it is treated as absent. The amounts are applied,
            // the row gets user 1 and it is inserted rather than updated.
            if(stats.getUserId() == 0){
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                stats.setUserId(userId);
                db.addAmateurTimeRunStats(stats);
            }else{
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                db.updateAmateurTimeRunStats(stats);
            }
        }

        if(challenge == ChallengeEnum.Pro){
            LevelStats stats = db.loadProTimeRunStats(userId);
            if(stats.getUserId() == 0){
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                stats.setUserId(userId);
                db.addProTimeRunStats(stats);
            }else{
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                db.updateProTimeRunStats(stats);
            }
        }

        if(challenge == ChallengeEnum.Master){
            LevelStats stats = db.loadMasterTimeRunStats(userId);
            if(stats.getUserId() == 0){
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                stats.setUserId(userId);
                db.addMasterTimeRunStats(stats);
            }else{
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                db.updateMasterTimeRunStats(stats);
            }
        }

        if(challenge == ChallengeEnum.Legend){
            LevelStats stats = db.loadLegendTimeRunStats(userId);
            if(stats.getUserId() == 0){
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                stats.setUserId(userId);
                db.addLegendTimeRunStats(stats);
            }else{
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                db.updateLegendTimeRunStats(stats);
            }
        }
    }

    /**
     * Falls back to a new LevelStats when challenge is none of the four levels. That object is
     * never stored.
     */
    public LevelStats getStats(ChallengeEnum challenge){
        if(challenge == ChallengeEnum.Amateur){
            return db.loadAmateurTimeRunStats(1);
        }else if(challenge == ChallengeEnum.Pro){
            return db.loadProTimeRunStats(1);
        }else if(challenge == ChallengeEnum.Master){
            return db.loadMasterTimeRunStats(1);
        }else if(challenge == ChallengeEnum.Legend) {
            return db.loadLegendTimeRunStats(1);
        }
        LevelStats defaultStats = new LevelStats();
        return defaultStats;
    }

    /**
     * Adds each amount to the matching counter of the same object and returns it. For example,
     * victory 5 plus _Victory 2 gives 7. Unboxing a null amount throws NullPointerException.
     */
    private LevelStats updateStatsValues(LevelStats stats, Integer _Win, Integer _Loss, Integer _Draw, Integer _Victory){
        stats.setWin(stats.getWin() + _Win);
        stats.setLoss(stats.getLoss() + _Loss);
        stats.setDraw(stats.getDraw() + _Draw);
        stats.setVictory(stats.getVictory() + _Victory);
        return stats;
    }
}
