/*
 * Declares the Room database that hands out three DAOs and keeps one process-wide instance.
 * getInstance builds it on the first call from HomePileManager's context, and later calls return
 * that same object whatever context they pass.
 */
package com.evrilin.chargehomeclient.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.evrilin.chargehomeclient.manager.HomePileManager;

public abstract class HomePileDatabase extends RoomDatabase {
    public abstract HomePileInfoDao getHomePileDao();

    public abstract HomeCardDao getCardDao();

    public abstract HomeCarDao getHomeCarDao();

    private static volatile HomePileDatabase instance;

    private static HomePileDatabase create(Context context) {
        // When the manager has no context yet, it is given the caller's application context, and
        // the database is then built from the manager's context.
        if (HomePileManager.buildSdk().getContext() == null) {
            HomePileManager.buildSdk().init(context.getApplicationContext());
        }
        RoomDatabase.Builder<HomePileDatabase> builder =
                Room.databaseBuilder(HomePileManager.buildSdk().getContext(), HomePileDatabase.class, DB_NAME);
        // Queries may run on the main thread; a schema version change with no migration drops and
        // recreates the tables, losing stored rows.
        return builder.allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    static private final String DB_NAME = "HomePile.db";


    public static synchronized HomePileDatabase getInstance(Context context) {
        if (null == instance) {
            synchronized (HomePileDatabase.class) {
                if (null == instance) {
                    instance = create(context);
                }
            }
        }
        return instance;
    }
}
