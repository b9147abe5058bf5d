/*
 * Records win, loss, draw and victory counts for the double-mode tables of the Amateur, Pro,
 * Master and Legend levels, always under user id 1. Building an instance opens the Database and
 * runs initialize, so a user and a zeroed row per level exist before updateStats or getStats is
 * called. updateStats loads the level's row, adds the given amounts through updateStatsValues, and
 * then inserts or updates the row depending on the loaded userId.
 */
package com.brivira.tictactoechallenge.Repository;

import android.content.Context;

import com.brivira.tictactoechallenge.DB.Database;
import com.brivira.tictactoechallenge.DTO.ChallengeEnum;
import com.brivira.tictactoechallenge.DTO.LevelStats;
import com.brivira.tictactoechallenge.DTO.User;

import java.util.UUID;

public class RepositoryDouble {
    private Database db;

    public RepositoryDouble(Context context){
        db = new Database(context);
        initialize();
    }

    /**
     * Seeding is driven only by empty query results, so constructing this class again on a filled
     * Database writes nothing.
     */
    private void initialize() {
        if (db.loadUsers().size() == 0) {
            User user = new User();
            // The random UUID suffix gives each seeded user a distinct name, for example "User_"
            // plus 36 characters.
            String rand  = UUID.randomUUID().toString();
            user.setName("User_" + rand);
            db.addUser(user);
        }

        if(db.loadAmateurDoubleStatsAllUsers().size() == 0){
            db.addAmateurDoubleStats(createFirstStats());
        }

        if(db.loadProDoubleStatsAllUsers().size() == 0){
            db.addProDoubleStats(createFirstStats());
        }

        if(db.loadMasterDoubleStatsAllUsers().size() == 0){
            db.addMasterDoubleStats(createFirstStats());
        }

        if(db.loadLegendDoubleStatsAllUsers().size() == 0){
            db.addLegendDoubleStats(createFirstStats());
        }
    }

    /**
     * Builds a zeroed row tied to user 1, the id that every later load in this class asks for.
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
     * Only the block whose level equals challenge runs. A null or unlisted challenge leaves the
     * Database untouched.
     */
    public void updateStats(ChallengeEnum challenge, Integer _Win, Integer _Loss, Integer _Draw, Integer _Victory){
        Integer userId = 1;
        if(challenge == ChallengeEnum.Amateur){
            LevelStats stats = db.loadAmateurDoubleStats(userId);
            // A userId of 0 on the loaded row means nothing is stored yet for this level. The
            // amounts are still added, the row is assigned user 1 and it goes through add instead
            // of update.
            if(stats.getUserId() == 0){
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                stats.setUserId(userId);
                db.addAmateurDoubleStats(stats);
            }else{
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                db.updateAmateurDoubleStats(stats);
            }
        }

        if(challenge == ChallengeEnum.Pro){
            LevelStats stats = db.loadProDoubleStats(userId);
            if(stats.getUserId() == 0){
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                stats.setUserId(userId);
                db.addProDoubleStats(stats);
            }else{
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                db.updateProDoubleStats(stats);
            }
        }

        if(challenge == ChallengeEnum.Master){
            LevelStats stats = db.loadMasterDoubleStats(userId);
            if(stats.getUserId() == 0){
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                stats.setUserId(userId);
                db.addMasterDoubleStats(stats);
            }else{
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                db.updateMasterDoubleStats(stats);
            }
        }

        if(challenge == ChallengeEnum.Legend){
            LevelStats stats = db.loadLegendDoubleStats(userId);
            if(stats.getUserId() == 0){
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                stats.setUserId(userId);
                db.addLegendDoubleStats(stats);
            }else{
                stats  = updateStatsValues(stats, _Win, _Loss, _Draw, _Victory);
                db.updateLegendDoubleStats(stats);
            }
        }
    }

    /**
     * Any challenge other than the four levels returns a new LevelStats that has not been loaded
     * from or saved to the Database.
     */
    public LevelStats getStats(ChallengeEnum challenge){
        if(challenge == ChallengeEnum.Amateur){
            return db.loadAmateurDoubleStats(1);
        }else if(challenge == ChallengeEnum.Pro){
            return db.loadProDoubleStats(1);
        }else if(challenge == ChallengeEnum.Master){
            return db.loadMasterDoubleStats(1);
        }else if(challenge == ChallengeEnum.Legend) {
            return db.loadLegendDoubleStats(1);
        }
        LevelStats defaultStats = new LevelStats();
        return defaultStats;
    }

    /**
     * Mutates the passed object and returns it. For example, draw 2 plus _Draw 1 gives 3. Every
     * amount is unboxed, so a null argument throws NullPointerException.
     */
    private LevelStats updateStatsValues(LevelStats stats, Integer _Win, Integer _Loss, Integer _Draw, Integer _Victory){
        stats.setWin(stats.getWin() + _Win);
        stats.setLoss(stats.getLoss() + _Loss);
        stats.setDraw(stats.getDraw() + _Draw);
        stats.setVictory(stats.getVictory() + _Victory);
        return stats;
    }
}
