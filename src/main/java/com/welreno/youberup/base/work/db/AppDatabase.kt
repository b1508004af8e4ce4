package com.welreno.youberup.base.work.db

import app.billing.db.HistoryRecordDao
import app.billing.db.LikeDoneDao
import app.billing.db.PurchaseRecordDao
import app.billing.db.SubDoneDao
import app.billing.db.TaskDao
import app.billing.db.TaskDao2
import app.billing.db.ViewDoneDao
import com.syretor.android.framework.ContextProvider
import com.welreno.youberup.base.BaseApplication
import l.b.a.l_2
import l.s.j

abstract class AppDatabase : j() {

    abstract val likeDoneDao: LikeDoneDao
    abstract val subDoneDao: SubDoneDao
    abstract val viewDoneDao: ViewDoneDao
    abstract val taskDao: TaskDao

    abstract val purchaseRecordDao: PurchaseRecordDao
    abstract val taskDao2: TaskDao2
    abstract val historyRecordDao: HistoryRecordDao

    companion object {

        /**
         * Built once on first access; SYNCHRONIZED makes concurrent first callers wait for and
         * share the same instance.
         */
        val mInstance: AppDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {

            // The debug flag is read only here, so the journal mode stays fixed for the life of
            // the process.
            val debug = BaseApplication.instance.isDebug()
            l_2.e.t(
                ContextProvider.mContext,
                AppDatabase::class.java,
                "you_ber_up"
            ).apply {
                // allow queries on the main thread
                this.h = true
                // journal mode: TRUNCATE (2) in debug builds, AUTOMATIC (1) otherwise
                this.i = if (debug) 2 else 1
                c()
            }.b() as AppDatabase
        }

    }

}
