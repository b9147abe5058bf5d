/*
 * Stores the app-wide NoAds flag in one Database row. The constructor inserts a row with 0 when
 * none exists, Update writes a new value into the row for id 1, and NoAdsSet reports whether that
 * value equals exactly 1.
 */
package com.brivira.tictactoechallenge.Repository;

import android.content.Context;

import com.brivira.tictactoechallenge.DB.Database;
import com.brivira.tictactoechallenge.DTO.App;

public class RepositoryApp {
    private Database db;

    public RepositoryApp(Context context){
        db = new Database(context);
        initialize();
    }

    private void initialize() {
        if (db.loadApps().size() == 0){
            App app = new App();
            app.setNoAds(0);
            db.addApp(app);
        }
    }

    public void Update(Integer NoAds){
        Integer userId = 1;
        App myApp = db.loadApp(userId);
        myApp.setNoAds(NoAds);
        db.updateApp(myApp);
    }

    public Boolean NoAdsSet(){
        Integer userId = 1;
        App myApp = db.loadApp(userId);
        return  myApp.getNoAds() == 1;
    }
}
