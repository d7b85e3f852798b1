package com.calvalin.skyfood.database;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calvalin.skyfood.models.ProductModel;

/**
 * Room database whose only table holds ProductModel rows, shared through getInstance. It is at
 * schema version 16. Because of fallbackToDestructiveMigration, a version change with no migration
 * drops and rebuilds the table, and the stored cart is lost.
 */
@Database(entities = {ProductModel.class}, version = 16, exportSchema = false)
public abstract class ItemsDb extends RoomDatabase {

    private static ItemsDb instance;

    @SuppressLint("StaticFieldLeak")
    static synchronized ItemsDb getInstance(Context context) {
        // The synchronized method and the null check mean only one instance is built. Using the
        // application context keeps the instance from holding an Activity.
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    ItemsDb.class, "sky_food_items.db").fallbackToDestructiveMigration().addCallback(callback)
                    .build();
        }
        return instance;
    }

    private static Callback callback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
        }
    };

    public abstract SingleItemDao itemsDao();
}
