/*
 * Runs the DAO queries of AppDatabase on its schema, with all tables cleared before each test. In
 * the task pool, type 1 goes to viewTasks, 2 to subTasks and 3 to likeTasks, and only activeTasks
 * leaves out the task that has a completedTime. The done counters keep repeated rows inserted with
 * id 0. Search history is listed newest updateTime first. Records and purchases are looked up by
 * their keys and changed through update.
 */
package com.welreno.youberup.base.work.db

import app.billing.db.DoneLTask
import app.billing.db.DoneSTask
import app.billing.db.DoneVTask
import app.billing.db.PurchaseHistory
import app.billing.db.Record
import app.billing.db.SearchHistory
import app.billing.db.Task
import com.syretor.android.framework.TestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The queries the jobs run on "you_ber_up": task pool, done counters, search history, task
 * records and purchases, on the real schema the app opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class AppDatabaseTest {
    private val db get() = AppDatabase.getInstance()

    /**
     * Each test starts from empty tables, so the expected lists hold only the rows it inserts.
     */
    @Before
    fun emptyTables() = db.clearAllTables()

    @Test
    fun taskPoolIsSplitByTypeAndExpiredOrCompletedTasksDrop() {
        val dao = db.taskDao()
        // targetCountryCode is a list column, and it is read back below as the same list.
        dao.insert(Task(taskId = 11, type = 1, targetCountryCode = mutableListOf("US", "BR"), videoId = "v1"))
        dao.insert(Task(taskId = 12, type = 2, channelId = "c1"))
        dao.insert(Task(taskId = 13, type = 3, videoId = "v3"))
        dao.insert(Task(taskId = 14, type = 1, videoId = "v4", completedTime = 5))

        // viewTasks still lists task 14 even though it has a completedTime.
        assertEquals(listOf(11L, 14L), dao.viewTasks.map { it.taskId })
        assertEquals(listOf(mutableListOf("US", "BR")), dao.viewTasks.filter { it.taskId == 11L }.map { it.targetCountryCode })
        assertEquals(listOf(12L), dao.subTasks.map { it.taskId })
        assertEquals(listOf(13L), dao.likeTasks.map { it.taskId })
        // activeTasks leaves out task 14, the only task with a completedTime.
        assertEquals(listOf(11L, 12L, 13L), dao.activeTasks.map { it.taskId })

        dao.delete(dao.viewTasks.first { it.taskId == 11L })
        // After deleting 11, allTasks still lists the completed 14, so it does not filter on
        // completedTime.
        assertEquals(listOf(12L, 13L, 14L), dao.allTasks.map { it.taskId })
    }

    @Test
    fun doneCountersKeepEveryRowInsertedWithIdZero() {
        // With id 0, both inserts are kept as separate rows for v1 and the same email.
        db.doneVTaskDao().insert(DoneVTask(0, "v1", "a@x.example", 2, "2024-05-01"))
        db.doneVTaskDao().insert(DoneVTask(0, "v1", "a@x.example", 3, "2024-05-02"))
        assertEquals(2, db.doneVTaskDao().getByVideoAndEmail("v1", "a@x.example").size)
        // Only the row for the second date matches, and its doneCount is 3.
        assertEquals(listOf(3), db.doneVTaskDao().getByEmailAndDate("a@x.example", "2024-05-02").map { it.doneCount })

        db.doneSTaskDao().insert(DoneSTask(0, "c1", "yt", "2024-05-01"))
        db.doneSTaskDao().insert(DoneSTask(0, "c2", "yt", "2024-05-01"))
        assertEquals(1, db.doneSTaskDao().countByChannelAndAccount("c1", "yt"))
        // Both subscribe rows share the account yt and the date, giving 2; by channel c1 alone the
        // count is 1.
        assertEquals(2, db.doneSTaskDao().countByAccountAndDate("yt", "2024-05-01"))

        db.doneLTaskDao().insert(DoneLTask(0, "v1", "yt", "2024-05-01"))
        db.doneLTaskDao().insert(DoneLTask(0, "v1", "yt", "2024-05-02"))
        assertEquals(2, db.doneLTaskDao().countByVideoAndAccount("v1", "yt"))
        // A date with no rows counts as 0.
        assertEquals(0, db.doneLTaskDao().countByAccountAndDate("yt", "2024-05-03"))
    }

    @Test
    fun searchHistoryIsFoundByTypeAndChannelAndTheLatestComesFirst() {
        val dao = db.searchHistoryDao()
        dao.insert(SearchHistory(type = 2, searchUrl = "u1", channelId = "c1", name = "one", videoId = "v1", updateTime = 10))
        dao.insert(SearchHistory(type = 2, searchUrl = "u2", channelId = "c2", name = "two", updateTime = 20))
        dao.insert(SearchHistory(type = 3, searchUrl = "u3", channelId = "c1", updateTime = 30))

        // find matches type and channel together: the type 3 row also has channel c1 but is not
        // chosen.
        val found = dao.find(2, "c1")!!
        assertEquals("v1", found.videoId)
        // Of the two type 2 rows, findByType is expected to return c2, whose updateTime of 20 is
        // the newer one.
        assertEquals("c2", dao.findByType(2)!!.channelId)
        // getAll is expected in falling updateTime order: 30, 20, then 10.
        assertEquals(listOf("u3", "u2", "u1"), dao.getAll().map { it.searchUrl })

        found.name = "renamed"
        dao.update(found)
        assertEquals("renamed", dao.find(2, "c1")!!.name)
        // get("c1") returns rows of both types for that channel, so deleting them leaves only u2
        // and no type 3 row.
        dao.get("c1").forEach { dao.delete(it) }
        assertEquals(listOf("u2"), dao.getAll().map { it.searchUrl })
        assertNull(dao.findByType(3))
    }

    @Test
    fun taskRecordsAreFoundByEmailAndTaskIdAndUpdated() {
        val dao = db.recordDao()
        dao.insert(Record(email = "a@x.example", taskId = 7, targetCountryCode = listOf("US"), taskQuantity = 10))
        dao.insert(Record(email = "b@x.example", taskId = 8))

        // getById(7) is expected to return the record whose taskId is 7, with its country list
        // intact.
        val record = dao.getById(7)
        assertEquals(listOf("US"), record.targetCountryCode)
        record.taskProgress = 4
        dao.update(record)
        // The progress changed on the loaded object is only stored once update is called.
        assertEquals(listOf(4), dao.getByEmail("a@x.example").map { it.taskProgress })
        assertEquals(listOf(8L), dao.getByEmail("b@x.example").map { it.taskId })
    }

    @Test
    fun aPurchaseInsertedIsFoundAndUpdated() {
        val dao = db.purchaseHistoryDao()
        // The entity is built from the constructor fields only; acknowledged, pId, startTime,
        // purchaseDate and email are set afterwards and written with update.
        dao.insertTask(PurchaseHistory("sig", "GPA.1", "pkg", "coins_100", 1000, 0, "tok"))
        val saved = dao.get("GPA.1")!!
        assertEquals("tok", saved.purchaseToken)

        saved.acknowledged = true
        saved.pId = 5
        saved.startTime = 77
        saved.purchaseDate = "2024-05-01"
        saved.email = "a@x.example"
        dao.update(saved)
        assertTrue(dao.get("GPA.1")!!.acknowledged)
        // getUnfinishedTasks still lists this purchase once it is acknowledged, while consumed is
        // not yet set.
        assertEquals(listOf("GPA.1"), dao.getUnfinishedTasks().map { it.orderId })
        // Both counts match on the email and pId 5, one also on start time 77 and the other on the
        // purchase date just set.
        assertEquals(1, dao.countPurchases("a@x.example", 5, 77))
        assertEquals(1, dao.countPurchasesOnDate("a@x.example", 5, "2024-05-01"))

        saved.consumed = true
        // insertTask with an order id that already exists is expected to replace the row:
        // getAllTasks holds a single row, now consumed.
        dao.insertTask(saved)
        assertEquals(listOf(true), dao.getAllTasks().map { it.consumed })
    }
}
