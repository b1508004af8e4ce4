/*
 * Keeps one shared Room database for the app. The lazy companion property builds it on first
 * access, and every later read of mInstance or getInstance returns that same object. The
 * application's context and debug flag must already be set when that first access happens.
 */
package com.welreno.youberup.base.work.db

import androidx.room.Room
import androidx.room.RoomDatabase
import app.billing.db.HistoryRecordDao
import app.billing.db.LikeDoneDao
import app.billing.db.PurchaseRecordDao
import app.billing.db.SubDoneDao
import app.billing.db.TaskDao
import app.billing.db.SearchHistoryDao
import app.billing.db.ViewDoneDao
import com.syretor.android.framework.ContextProvider
import com.syretor.android.framework.SyretorApplication

abstract class AppDatabase : RoomDatabase() {

    abstract fun doneLTaskDao(): LikeDoneDao
    abstract fun doneSTaskDao(): SubDoneDao
    abstract fun doneVTaskDao(): ViewDoneDao
    abstract fun purchaseHistoryDao(): TaskDao

    abstract fun recordDao(): PurchaseRecordDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun taskDao(): HistoryRecordDao

    companion object {

        /**
         * SYNCHRONIZED makes threads that arrive together wait for a single build, so they never
         * create two database objects.
         */
        val mInstance: AppDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {

            val debug = SyretorApplication.baseInstance.isDebug
            Room.databaseBuilder(
                ContextProvider.mContext,
                AppDatabase::class.java,
                "you_ber_up"
            ).apply {
                // allow queries on the main thread
                allowMainThreadQueries()
                // journal mode: TRUNCATE in debug builds, AUTOMATIC otherwise
                setJournalMode(if (debug) JournalMode.TRUNCATE else JournalMode.AUTOMATIC)
                // If the stored schema version differs and no migration is supplied, Room drops
                // and recreates the tables, and the local data is lost.
                fallbackToDestructiveMigration()
            }.build()
        }

        @JvmStatic
        fun getInstance(): AppDatabase = mInstance

    }

}
