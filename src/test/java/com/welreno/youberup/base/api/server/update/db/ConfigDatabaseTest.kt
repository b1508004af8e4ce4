/*
 * Exercises ConfigDatabase's DAOs, with every table emptied before each test. Each test writes
 * rows with replaceAll and reads them back with getAll or a raw count. Rows read back are copied
 * with id 0 before comparing, since every row written here carries id 0. That way an id the
 * database stores cannot fail the equality check. Lists and maps inside an entity must come back
 * exactly as written.
 */
package com.welreno.youberup.base.api.server.update.db

import app.cache.db.ConfigEntry
import app.cache.db.EmailHost
import app.cache.db.Product
import app.cache.db.Promotion
import app.cache.db.RecommendApp
import app.cache.db.UpdateInfo
import app.cache.db.YoutubeJs
import com.syretor.android.framework.TestApplication
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The config cache "config.db": each table's rows go in through replaceAll and come back, lists
 * and maps included, through the getAll the readers use.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class ConfigDatabaseTest {
    /**
     * This is a getter rather than a stored field, so each use calls getInstance again.
     */
    private val db get() = ConfigDatabase.getInstance()

    /**
     * Each test starts from empty tables, so the lists and counts below hold only its own rows.
     */
    @Before
    fun emptyTables() = db.clearAllTables()

    @Test
    fun updatesAndLuckDrawsKeepTheirListsAndMaps() {
        val update = UpdateInfo(20001, "2.0", "https://dl.example/app.apk", "md5", true, 2,
            listOf(10000L, 10001L), true, listOf("en_us"), false, mapOf("en" to "New"),
            mapOf("en" to listOf("Faster", "Smaller")), 0)
        db.appUpdateDao().replaceAll(listOf(update))
        // Whole-object equality covers the list of version codes and the map of string lists, so
        // both must survive storage unchanged.
        assertEquals(listOf(update), db.appUpdateDao().getAll().map { it.copy(id = 0) })

        val draw = ConfigEntry(3, mapOf("en" to "Draw"), mapOf("en" to "Sub"), mapOf("en" to "Desc"),
            100, 200, 60, listOf(10000L), false, listOf("pt_br"), true, "https://draw.example", 0)
        db.configParser().replaceAll(listOf(draw))
        assertEquals(listOf(draw), db.configParser().getAll().map { it.copy(id = 0) })
    }

    @Test
    fun aSecondReplaceLeavesOnlyTheNewRows() {
        val hosts = db.hostDao()
        hosts.replaceAll(listOf(EmailHost("gmail.com"), EmailHost("mail.ru")))
        hosts.replaceAll(listOf(EmailHost("outlook.com")))
        // Only the host from the second call remains, so replaceAll drops what the first call
        // wrote.
        assertEquals(listOf("outlook.com"), hosts.getAll().map { it.host })

        val apps = db.recommendAppDao()
        apps.replaceAll(listOf(RecommendApp("A", "pkg.a", "icon", mapOf("en" to "a"), false, "https://a.example", 0)))
        apps.replaceAll(listOf(RecommendApp("B", "pkg.b", "icon", mapOf("en" to "b"), true, "https://b.example", 0)))
        // The description map of the second app comes back with its row, which shows the map
        // column is restored too.
        assertEquals(listOf("pkg.b" to mapOf("en" to "b")), apps.getAll().map { it.pkgName to it.appDesc })

        val scripts = db.youtubeJsDao()
        scripts.replaceAll(listOf(YoutubeJs(0, 10001, "https://js.example/1", "/cache/1")))
        scripts.replaceAll(listOf(YoutubeJs(0, 10002, "https://js.example/2", "/cache/2")))
        assertEquals(listOf(10002), scripts.getAll().map { it.version })

        val products = db.productDao()
        products.replaceAll(listOf(product(1), product(2)))
        products.replaceAll(listOf(product(3)))
        assertEquals(listOf(3L to listOf("US", "BR")), products.getAll().map { it.productId to it.countries })

        val promotion = Promotion(mapOf("en" to "T"), mapOf("en" to "D"), "https://p.example", 1, 2, listOf(1L), false, listOf("en"), false)
        // The same promotion is written twice in one call; after the next replace, the count below
        // expects a single row.
        db.promotionDao().replaceAll(listOf(promotion, promotion))
        db.promotionDao().replaceAll(listOf(promotion))
        // Reads the row count straight from the promotion table; the cursor has to be moved to its
        // first row before getInt.
        db.query("SELECT count(*) FROM promotion", null).use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
    }

    /**
     * Builds products that differ only in id and all list the same two countries, the list the
     * last product check reads back.
     */
    private fun product(id: Long) = Product(id, "gp_$id", 1, 0, 1, 0.99, 0.0, 100, 0, 0, "", 1, 0, "", false,
        0, 0, listOf("US", "BR"), false, 0, 0, 0)
}
