/*
 * Room database stored in "config.db" that exposes one DAO per kind of cached config data. A
 * single instance is built lazily and shared through the companion, so every caller works on the
 * same connection pool.
 */
package com.welreno.youberup.base.api.server.update.db

import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.db.AppUpdateDao
import app.cache.db.LuckDrawDao
import app.cache.db.HostDao
import app.cache.db.ProductDao
import app.cache.db.PromotionDao
import app.cache.db.RecommendAppDao
import app.cache.db.YoutubeJsDao
import com.syretor.android.framework.ContextProvider
import com.syretor.android.framework.SyretorApplication

abstract class ConfigDatabase : RoomDatabase() {

    companion object {
        /**
         * SYNCHRONIZED means only one thread runs the builder, even when several threads ask at
         * once on first use; the debug flag is read only at that moment.
         */
        val mInstance: ConfigDatabase by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            val isDebug = SyretorApplication.baseInstance.isDebug
            // allowMainThreadQueries lets DAO calls run on the UI thread.
            // fallbackToDestructiveMigration drops and recreates the tables when the schema
            // version changes without a migration, so the cached data is lost.
            Room.databaseBuilder(ContextProvider.mContext, ConfigDatabase::class.java, "config.db")
                    .allowMainThreadQueries()
                    // debug builds use TRUNCATE so writes reach the database file immediately
                    .setJournalMode(if (isDebug) RoomDatabase.JournalMode.TRUNCATE else RoomDatabase.JournalMode.AUTOMATIC)
                    .fallbackToDestructiveMigration()
                    .build()
        }

        /**
         * JvmStatic lets Java callers write ConfigDatabase.getInstance() without going through the
         * Companion.
         */
        @JvmStatic
        fun getInstance(): ConfigDatabase = mInstance
    }

    abstract fun appUpdateDao(): AppUpdateDao

    abstract fun hostDao(): HostDao

    abstract fun configParser(): LuckDrawDao

    abstract fun productDao(): ProductDao

    abstract fun promotionDao(): PromotionDao

    abstract fun recommendAppDao(): RecommendAppDao

    abstract fun youtubeJsDao(): YoutubeJsDao
}
