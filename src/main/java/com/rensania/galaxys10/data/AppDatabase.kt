/*
 * Room database with two DAOs, stored in adata.db. The companion keeps one shared instance.
 * initialize builds it on the IO dispatcher and returns at once, so its result may be null until
 * that job ends. getInstance assumes the build has finished.
 */
package com.rensania.galaxys10.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.check.AppDao
import app.check.AppSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class AppDatabase : RoomDatabase() {

    abstract fun dao(): AppDao

    abstract fun secondDao(): AppSource

    companion object {

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Throws a NullPointerException if the background build in initialize has not yet set
         * instance.
         */
        fun getInstance(): AppDatabase = instance!!


        // Builds the database in the background; returns the instance built so far
        fun initialize(context: Context): AppDatabase? {
            GlobalScope.launch(Dispatchers.IO) {
                if (instance == null) {
                    // Double-checked locking on the companion means concurrent calls build only
                    // one database. @Volatile makes the stored reference visible to other threads.
                    synchronized(this@Companion) {
                        if (instance == null) {
                            instance = build2(context)
                        }
                    }
                }
                cancel()
            }
            // Reads instance without waiting for the launched job, so the first call may return
            // null.
            return instance
        }

        fun build2(context: Context): AppDatabase {
            return Room
                .databaseBuilder(context, AppDatabase::class.java, "adata.db")
                .build()
        }

    }

}
