/*
 * Room database implementation that creates, validates, opens and clears a SQLite store of seven
 * tables, and hands out one DAO instance per DAO type. createOpenHelper wraps a RoomOpenHelper
 * delegate in the configured SupportSQLiteOpenHelper factory. The delegate creates or drops the
 * tables, records the schema identity hash, and checks each table against the expected column
 * layout during migration; on open it stores the database handle and starts the invalidation
 * tracker. createInvalidationTracker names the same seven tables, so change observers cover each
 * table created here. The DAO accessors use this instance as their shared lock and build each
 * implementation lazily with double-checked locking over volatile fields, passing this database to
 * the constructor.
 */
package com.welreno.youberup.base.work.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.billing.db.HistoryRecordDao;
import app.billing.db.LikeDoneDao;
import app.billing.db.LikeDoneDaoImpl;
import app.billing.db.PurchaseHistoryDaoImpl;
import app.billing.db.PurchaseRecordDao;
import app.billing.db.SubDoneDao;
import app.billing.db.SubDoneDaoImpl;
import app.billing.db.TaskDao;
import app.billing.db.SearchHistoryDao;
import app.billing.db.TaskDaoImpl;
import app.billing.db.TaskRecordDaoImpl;
import app.billing.db.ViewDoneDao;
import app.billing.db.ViewDoneDaoImpl;
import app.billing.db.YoutubeHistoryDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database for the abstract AppDatabase. Room's builder instantiates it, then calls
 * createOpenHelper and createInvalidationTracker during initialisation, before any DAO is used.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Assigned in the static initializer rather than at its declaration, so Java does not treat it
     * as a compile-time constant and every read goes through the field; its value is always 0.
     */
    public static final int ZERO;
    /**
     * Lazily filled DAO caches, each null until its accessor first runs. The accessor sets each
     * one at most once, under the instance lock. Volatile lets the unsynchronized fast-path read
     * see a fully built object. Field names do not always match their declared types, so go by the
     * type: for example, purchaseHistoryDao holds a TaskDao.
     */
    public volatile HistoryRecordDao taskDao;
    public volatile ViewDoneDao doneVTaskDao;
    public volatile LikeDoneDao doneLTaskDao;
    public volatile SubDoneDao doneSTaskDao;
    public volatile SearchHistoryDao searchHistoryDao;
    public volatile PurchaseRecordDao recordDao;
    public volatile TaskDao purchaseHistoryDao;

    static {
        ZERO = 0;
    }

    /**
     * Builds the tracker that lets observers learn when any of the seven tables changes. The table
     * names must match those created in createAllTables, or writes to an unlisted table would
     * notify no one.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table here is an FTS table with a shadow table and no
        // database views are declared. The initial capacity of 0 reflects that nothing is put into
        // them.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "task_info", "task_view_done", "task_sub_done", "task_like_done", "youtube_history", "task_record", "purchase_history");
    }

    /**
     * Returns the low-level SQLite helper for this database. Room calls it once during
     * initialisation, and the returned helper is what getOpenHelper() later hands to
     * clearAllTables and the DAOs.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1 is passed to the delegate. The two hash strings after the delegate are
        // the identity hash and the legacy hash: RoomOpenHelper compares the hash stored in
        // room_master_table with them on open, so the one written in createAllTables must stay
        // equal to the first.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Each entity table except purchase_history has an INTEGER id primary key with
                // AUTOINCREMENT, so SQLite never reuses an id after a row is deleted. Every column
                // is NOT NULL, so inserts must supply a value for each, including empty strings
                // for text fields.
                db.execSQL("CREATE TABLE IF NOT EXISTS `task_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cycle_type` INTEGER NOT NULL, `target_gender` INTEGER NOT NULL, `target_country_code` TEXT NOT NULL, `channel_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `photo_url` TEXT NOT NULL, `introduction` TEXT NOT NULL, `subscribe_count` INTEGER NOT NULL, `video_id` TEXT NOT NULL, `video_thumbnail` TEXT NOT NULL, `video_title` TEXT NOT NULL, `video_length` INTEGER NOT NULL, `video_published_time` INTEGER NOT NULL, `video_view_count` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `rewards` INTEGER NOT NULL, `extra_rewards` INTEGER NOT NULL, `completed_time` INTEGER NOT NULL, `cache_time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `task_view_done` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` TEXT NOT NULL, `email` TEXT NOT NULL, `done_count` INTEGER NOT NULL, `complete_date` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `task_sub_done` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` TEXT NOT NULL, `youtube_account` TEXT NOT NULL, `complete_date` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `task_like_done` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` TEXT NOT NULL, `youtube_account` TEXT NOT NULL, `complete_date` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `search_url` TEXT NOT NULL, `channel_id` TEXT NOT NULL, `name` TEXT NOT NULL, `photo` TEXT NOT NULL, `hd_photo` TEXT NOT NULL, `introduction` TEXT NOT NULL, `subscribe_count` INTEGER NOT NULL, `video_id` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `title` TEXT NOT NULL, `length` INTEGER NOT NULL, `published_time` INTEGER NOT NULL, `view_count` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `task_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT NOT NULL, `task_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cycle_type` INTEGER NOT NULL, `target_gender` INTEGER NOT NULL, `target_country_code` TEXT NOT NULL, `channel_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `photo_url` TEXT NOT NULL, `introduction` TEXT NOT NULL, `subscribe_count` INTEGER NOT NULL, `video_id` TEXT NOT NULL, `video_thumbnail` TEXT NOT NULL, `video_title` TEXT NOT NULL, `video_length` INTEGER NOT NULL, `video_published_time` INTEGER NOT NULL, `video_view_count` INTEGER NOT NULL, `task_status` INTEGER NOT NULL, `task_quantity` INTEGER NOT NULL, `task_progress` INTEGER NOT NULL, `task_create_time` INTEGER NOT NULL, `task_completed_time` INTEGER NOT NULL, `task_operate_user_count` INTEGER NOT NULL, `task_operate_user_id` INTEGER NOT NULL, `task_operate_user_email` TEXT NOT NULL)");
                // purchase_history has no surrogate id; order_id is its primary key, so inserting
                // a second row with the same order_id conflicts with the first, and the DAO's
                // conflict strategy decides the outcome.
                db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_history` (`signature` TEXT NOT NULL, `order_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `purchase_time` INTEGER NOT NULL, `purchase_state` INTEGER NOT NULL, `purchase_token` TEXT NOT NULL, `acknowledged` INTEGER NOT NULL, `consumed` INTEGER NOT NULL, `commit_server` INTEGER NOT NULL, `p_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `purchase_date` TEXT NOT NULL, `email` TEXT NOT NULL, PRIMARY KEY(`order_id`))");
                // Room's bookkeeping table holds one row with id 42, carrying the schema identity
                // hash. INSERT OR REPLACE keeps exactly one such row even if creation runs again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21bf68b4152bca2d667b787ff60fcc49')");
            }

            // Drops every entity table; Room uses this on a destructive fallback migration before
            // calling createAllTables again. room_master_table is not dropped here, and its hash
            // row is overwritten when the tables are recreated.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `task_info`");
                db.execSQL("DROP TABLE IF EXISTS `task_view_done`");
                db.execSQL("DROP TABLE IF EXISTS `task_sub_done`");
                db.execSQL("DROP TABLE IF EXISTS `task_like_done`");
                db.execSQL("DROP TABLE IF EXISTS `youtube_history`");
                db.execSQL("DROP TABLE IF EXISTS `task_record`");
                db.execSQL("DROP TABLE IF EXISTS `purchase_history`");
                // Walks the registered callbacks only to require each entry to be non-null. A null
                // entry raises NullPointerException here; no callback method is invoked from this
                // step.
                int zero = AppDatabase_Impl.ZERO;
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            // Runs after createAllTables on a brand-new database. As in dropAllTables, the loop
            // only checks that each registered callback is non-null and calls none of them.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                int zero = AppDatabase_Impl.ZERO;
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            // Called each time the database is opened, after RoomOpenHelper has checked the
            // identity hash.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                int zero = AppDatabase_Impl.ZERO;
                // The handle must be stored before the tracker is initialised and before callbacks
                // run, because both may run queries through this database.
                AppDatabase_Impl.this.mDatabase = db;
                // Sets up the tracker's bookkeeping and triggers on this connection. Without it,
                // registered observers would not be told about writes to the seven tables.
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                // Unlike onCreate and dropAllTables, this loop does call each callback's onOpen,
                // in registration order, with the open database.
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Nothing is needed after a migration, because no FTS sync triggers have to be rebuilt
            // for these tables.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Called before migrations run. It removes triggers whose names Room reserves for FTS
            // content syncing, so a migration sees plain tables; with no FTS tables in this
            // schema, there are none to find.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Runs after a migration and compares each table's actual schema with the expected
            // one, stopping at the first mismatch. RoomOpenHelper treats a false result as a
            // failed migration and reports the message built here.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Capacity 22 is the column count of task_info: 21 columns are put directly and
                // the last, cache_time, is put just before the foreign-key set is made. The same count rule holds
                // for every map below, for example task_record with 25 plus 1 making 26.
                HashMap<String, TableInfo.Column> taskInfoColumns = new HashMap<>(22);
                // Column arguments are name, SQL type, not-null flag, primary-key position and
                // default value. A position of 1 marks the first (here the only) primary-key
                // column, and 0 means the column is not part of the key.
                taskInfoColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                taskInfoColumns.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, 1));
                taskInfoColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                taskInfoColumns.put("cycle_type", new TableInfo.Column("cycle_type", "INTEGER", true, 0, null, 1));
                taskInfoColumns.put("target_gender", new TableInfo.Column("target_gender", "INTEGER", true, 0, null, 1));
                taskInfoColumns.put("target_country_code", new TableInfo.Column("target_country_code", "TEXT", true, 0, null, 1));
                taskInfoColumns.put("channel_id", new TableInfo.Column("channel_id", "TEXT", true, 0, null, 1));
                taskInfoColumns.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, 1));
                taskInfoColumns.put("photo_url", new TableInfo.Column("photo_url", "TEXT", true, 0, null, 1));
                taskInfoColumns.put("introduction", new TableInfo.Column("introduction", "TEXT", true, 0, null, 1));
                taskInfoColumns.put("subscribe_count", new TableInfo.Column("subscribe_count", "INTEGER", true, 0, null, 1));
                taskInfoColumns.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 0, null, 1));
                taskInfoColumns.put("video_thumbnail", new TableInfo.Column("video_thumbnail", "TEXT", true, 0, null, 1));
                taskInfoColumns.put("video_title", new TableInfo.Column("video_title", "TEXT", true, 0, null, 1));
                taskInfoColumns.put("video_length", new TableInfo.Column("video_length", "INTEGER", true, 0, null, 1));
                taskInfoColumns.put("video_published_time", new TableInfo.Column("video_published_time", "INTEGER", true, 0, null, 1));
                taskInfoColumns.put("video_view_count", new TableInfo.Column("video_view_count", "INTEGER", true, 0, null, 1));
                taskInfoColumns.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
                taskInfoColumns.put("rewards", new TableInfo.Column("rewards", "INTEGER", true, 0, null, 1));
                taskInfoColumns.put("extra_rewards", new TableInfo.Column("extra_rewards", "INTEGER", true, 0, null, 1));
                taskInfoColumns.put("completed_time", new TableInfo.Column("completed_time", "INTEGER", true, 0, null, 1));
                taskInfoColumns.put("cache_time", new TableInfo.Column("cache_time", "INTEGER", true, 0, null, 1));
                // No foreign keys or indices are expected, matching the CREATE statement above. A
                // device table that gained an index would still fail the equality check below.
                HashSet taskInfoForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> taskInfoIndices = new HashSet<>(0);
                TableInfo expectedTaskInfo = new TableInfo("task_info", taskInfoColumns, taskInfoForeignKeys, taskInfoIndices);
                // Reads the live layout of the table from the opened database, including its
                // columns, foreign keys and indices.
                TableInfo foundTaskInfo = TableInfo.read(db, "task_info");
                // Equality requires every column to match by name, type affinity, nullability and
                // primary-key position. For example, if the stored task_info lacked cache_time,
                // the found map would hold 21 columns against the expected 22, and validation
                // returns false with both layouts in the message.
                if (!expectedTaskInfo.equals(foundTaskInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "task_info(com.welreno.youberup.base.work.db.Task).\n Expected:\n" + expectedTaskInfo + "\n Found:\n" + foundTaskInfo);
                }
                // Expected layout of task_view_done, checked the same way. If a device table lacks
                // done_count, the read gives 4 columns against 5 and the method returns before
                // checking any later table.
                HashMap<String, TableInfo.Column> viewDoneColumns = new HashMap<>(5);
                viewDoneColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                viewDoneColumns.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 0, null, 1));
                viewDoneColumns.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                viewDoneColumns.put("done_count", new TableInfo.Column("done_count", "INTEGER", true, 0, null, 1));
                viewDoneColumns.put("complete_date", new TableInfo.Column("complete_date", "TEXT", true, 0, null, 1));
                HashSet viewDoneForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> viewDoneIndices = new HashSet<>(0);
                TableInfo expectedViewDone = new TableInfo("task_view_done", viewDoneColumns, viewDoneForeignKeys, viewDoneIndices);
                TableInfo foundViewDone = TableInfo.read(db, "task_view_done");
                if (!expectedViewDone.equals(foundViewDone)) {
                    return new RoomOpenHelper.ValidationResult(false, "task_view_done(com.welreno.youberup.base.work.db.DoneVTask).\n Expected:\n" + expectedViewDone + "\n Found:\n" + foundViewDone);
                }
                // task_sub_done and task_like_done, below, share the same shape except for their
                // second column, channel_id here and video_id there. Each is validated
                // independently under its own table name.
                HashMap<String, TableInfo.Column> subDoneColumns = new HashMap<>(4);
                subDoneColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                subDoneColumns.put("channel_id", new TableInfo.Column("channel_id", "TEXT", true, 0, null, 1));
                subDoneColumns.put("youtube_account", new TableInfo.Column("youtube_account", "TEXT", true, 0, null, 1));
                subDoneColumns.put("complete_date", new TableInfo.Column("complete_date", "TEXT", true, 0, null, 1));
                HashSet subDoneForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> subDoneIndices = new HashSet<>(0);
                TableInfo expectedSubDone = new TableInfo("task_sub_done", subDoneColumns, subDoneForeignKeys, subDoneIndices);
                TableInfo foundSubDone = TableInfo.read(db, "task_sub_done");
                if (!expectedSubDone.equals(foundSubDone)) {
                    return new RoomOpenHelper.ValidationResult(false, "task_sub_done(com.welreno.youberup.base.work.db.DoneSTask).\n Expected:\n" + expectedSubDone + "\n Found:\n" + foundSubDone);
                }
                HashMap<String, TableInfo.Column> likeDoneColumns = new HashMap<>(4);
                likeDoneColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                likeDoneColumns.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 0, null, 1));
                likeDoneColumns.put("youtube_account", new TableInfo.Column("youtube_account", "TEXT", true, 0, null, 1));
                likeDoneColumns.put("complete_date", new TableInfo.Column("complete_date", "TEXT", true, 0, null, 1));
                HashSet likeDoneForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> likeDoneIndices = new HashSet<>(0);
                TableInfo expectedLikeDone = new TableInfo("task_like_done", likeDoneColumns, likeDoneForeignKeys, likeDoneIndices);
                TableInfo foundLikeDone = TableInfo.read(db, "task_like_done");
                if (!expectedLikeDone.equals(foundLikeDone)) {
                    return new RoomOpenHelper.ValidationResult(false, "task_like_done(com.welreno.youberup.base.work.db.DoneLTask).\n Expected:\n" + expectedLikeDone + "\n Found:\n" + foundLikeDone);
                }
                // youtube_history is expected to have 16 columns, with only id as its key.
                HashMap<String, TableInfo.Column> youtubeHistoryColumns = new HashMap<>(16);
                youtubeHistoryColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                youtubeHistoryColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                youtubeHistoryColumns.put("search_url", new TableInfo.Column("search_url", "TEXT", true, 0, null, 1));
                youtubeHistoryColumns.put("channel_id", new TableInfo.Column("channel_id", "TEXT", true, 0, null, 1));
                youtubeHistoryColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                youtubeHistoryColumns.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, 1));
                youtubeHistoryColumns.put("hd_photo", new TableInfo.Column("hd_photo", "TEXT", true, 0, null, 1));
                youtubeHistoryColumns.put("introduction", new TableInfo.Column("introduction", "TEXT", true, 0, null, 1));
                youtubeHistoryColumns.put("subscribe_count", new TableInfo.Column("subscribe_count", "INTEGER", true, 0, null, 1));
                youtubeHistoryColumns.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 0, null, 1));
                youtubeHistoryColumns.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, 1));
                youtubeHistoryColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                youtubeHistoryColumns.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, 1));
                youtubeHistoryColumns.put("published_time", new TableInfo.Column("published_time", "INTEGER", true, 0, null, 1));
                youtubeHistoryColumns.put("view_count", new TableInfo.Column("view_count", "INTEGER", true, 0, null, 1));
                youtubeHistoryColumns.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
                HashSet youtubeHistoryForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> youtubeHistoryIndices = new HashSet<>(0);
                TableInfo expectedYoutubeHistory = new TableInfo("youtube_history", youtubeHistoryColumns, youtubeHistoryForeignKeys, youtubeHistoryIndices);
                TableInfo foundYoutubeHistory = TableInfo.read(db, "youtube_history");
                if (!expectedYoutubeHistory.equals(foundYoutubeHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "youtube_history(com.welreno.youberup.base.work.db.SearchHistory).\n Expected:\n" + expectedYoutubeHistory + "\n Found:\n" + foundYoutubeHistory);
                }
                // task_record repeats most task_info columns, adds email and the task_* status
                // fields, and has no priority, rewards or cache_time columns; it is validated as a
                // separate 26-column table.
                HashMap<String, TableInfo.Column> taskRecordColumns = new HashMap<>(26);
                taskRecordColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                taskRecordColumns.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                taskRecordColumns.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("cycle_type", new TableInfo.Column("cycle_type", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("target_gender", new TableInfo.Column("target_gender", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("target_country_code", new TableInfo.Column("target_country_code", "TEXT", true, 0, null, 1));
                taskRecordColumns.put("channel_id", new TableInfo.Column("channel_id", "TEXT", true, 0, null, 1));
                taskRecordColumns.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, 1));
                taskRecordColumns.put("photo_url", new TableInfo.Column("photo_url", "TEXT", true, 0, null, 1));
                taskRecordColumns.put("introduction", new TableInfo.Column("introduction", "TEXT", true, 0, null, 1));
                taskRecordColumns.put("subscribe_count", new TableInfo.Column("subscribe_count", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 0, null, 1));
                taskRecordColumns.put("video_thumbnail", new TableInfo.Column("video_thumbnail", "TEXT", true, 0, null, 1));
                taskRecordColumns.put("video_title", new TableInfo.Column("video_title", "TEXT", true, 0, null, 1));
                taskRecordColumns.put("video_length", new TableInfo.Column("video_length", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("video_published_time", new TableInfo.Column("video_published_time", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("video_view_count", new TableInfo.Column("video_view_count", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("task_status", new TableInfo.Column("task_status", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("task_quantity", new TableInfo.Column("task_quantity", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("task_progress", new TableInfo.Column("task_progress", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("task_create_time", new TableInfo.Column("task_create_time", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("task_completed_time", new TableInfo.Column("task_completed_time", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("task_operate_user_count", new TableInfo.Column("task_operate_user_count", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("task_operate_user_id", new TableInfo.Column("task_operate_user_id", "INTEGER", true, 0, null, 1));
                taskRecordColumns.put("task_operate_user_email", new TableInfo.Column("task_operate_user_email", "TEXT", true, 0, null, 1));
                HashSet taskRecordForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> taskRecordIndices = new HashSet<>(0);
                TableInfo expectedTaskRecord = new TableInfo("task_record", taskRecordColumns, taskRecordForeignKeys, taskRecordIndices);
                TableInfo foundTaskRecord = TableInfo.read(db, "task_record");
                if (!expectedTaskRecord.equals(foundTaskRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "task_record(com.welreno.youberup.base.work.db.Record).\n Expected:\n" + expectedTaskRecord + "\n Found:\n" + foundTaskRecord);
                }
                // The map's insertion order has signature first, but HashMap ignores insertion
                // order and TableInfo compares by column name, so the order does not affect
                // validation.
                HashMap<String, TableInfo.Column> purchaseHistoryColumns = new HashMap<>(14);
                purchaseHistoryColumns.put("signature", new TableInfo.Column("signature", "TEXT", true, 0, null, 1));
                // order_id carries primary-key position 1 and is the only key column, matching
                // PRIMARY KEY(`order_id`) in createAllTables. If the key were moved to another
                // column, this check would fail.
                purchaseHistoryColumns.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 1, null, 1));
                purchaseHistoryColumns.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
                purchaseHistoryColumns.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, 1));
                purchaseHistoryColumns.put("purchase_time", new TableInfo.Column("purchase_time", "INTEGER", true, 0, null, 1));
                purchaseHistoryColumns.put("purchase_state", new TableInfo.Column("purchase_state", "INTEGER", true, 0, null, 1));
                purchaseHistoryColumns.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", true, 0, null, 1));
                purchaseHistoryColumns.put("acknowledged", new TableInfo.Column("acknowledged", "INTEGER", true, 0, null, 1));
                purchaseHistoryColumns.put("consumed", new TableInfo.Column("consumed", "INTEGER", true, 0, null, 1));
                purchaseHistoryColumns.put("commit_server", new TableInfo.Column("commit_server", "INTEGER", true, 0, null, 1));
                purchaseHistoryColumns.put("p_id", new TableInfo.Column("p_id", "INTEGER", true, 0, null, 1));
                purchaseHistoryColumns.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
                purchaseHistoryColumns.put("purchase_date", new TableInfo.Column("purchase_date", "TEXT", true, 0, null, 1));
                purchaseHistoryColumns.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                HashSet purchaseHistoryForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> purchaseHistoryIndices = new HashSet<>(0);
                TableInfo expectedPurchaseHistory = new TableInfo("purchase_history", purchaseHistoryColumns, purchaseHistoryForeignKeys, purchaseHistoryIndices);
                TableInfo foundPurchaseHistory = TableInfo.read(db, "purchase_history");
                if (!expectedPurchaseHistory.equals(foundPurchaseHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchase_history(com.welreno.youberup.base.work.db.PurchaseHistory).\n Expected:\n" + expectedPurchaseHistory + "\n Found:\n" + foundPurchaseHistory);
                }
                // Reached only when all seven tables match; a null message is allowed because
                // success needs no explanation.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "21bf68b4152bca2d667b787ff60fcc49", "72c39c971b6ca214a96d67d4ea8441f3");
        // The context and database name come from the builder configuration. A null name makes
        // SupportSQLiteOpenHelper open an in-memory database instead of a file.
        Context context = configuration.context;
        String name = configuration.name;
        // Without a context the helper cannot locate or create the database file, so the error is
        // raised before any factory call.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper built above is installed as the SQLite callback, so create, upgrade
        // and open events from the platform reach the delegate methods.
        SupportSQLiteOpenHelper.Configuration configBuilder = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(name)
                .callback(openHelper)
                .build();
        // The factory chosen in the configuration makes the actual helper; the database file is
        // not opened until something first asks for a readable or writable database.
        return configuration.sqliteOpenHelperFactory.create(configBuilder);
    }

    /**
     * Empties the seven tables in one transaction; the tables themselves and room_master_table stay.
     */
    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, unless main-thread queries were allowed when the
        // database was built, because the deletes below block the calling thread.
        super.assertNotMainThread();
        // Getting the writable database opens it if needed, which can trigger creation, migration
        // and validation first.
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The deletes share one transaction, so either all seven tables end up empty or, if a
            // statement throws, none of the deletions is kept.
            super.beginTransaction();
            db.execSQL("DELETE FROM `task_info`");
            db.execSQL("DELETE FROM `task_view_done`");
            db.execSQL("DELETE FROM `task_sub_done`");
            db.execSQL("DELETE FROM `task_like_done`");
            db.execSQL("DELETE FROM `youtube_history`");
            db.execSQL("DELETE FROM `task_record`");
            db.execSQL("DELETE FROM `purchase_history`");
            // Marks the transaction for commit; if any earlier statement threw, this line is
            // skipped and endTransaction rolls the work back.
            super.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, committing or rolling back, so the connection is not
            // left inside an open transaction after an exception.
            super.endTransaction();
        }
    }

    /**
     * Tells Room which type converters each DAO needs. Every DAO maps to an empty list, so no
     * converter has to be supplied when the database is built.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        typeConvertersMap.put(HistoryRecordDao.class, Collections.emptyList());
        typeConvertersMap.put(ViewDoneDao.class, Collections.emptyList());
        typeConvertersMap.put(LikeDoneDao.class, Collections.emptyList());
        typeConvertersMap.put(SubDoneDao.class, Collections.emptyList());
        typeConvertersMap.put(SearchHistoryDao.class, Collections.emptyList());
        typeConvertersMap.put(PurchaseRecordDao.class, Collections.emptyList());
        typeConvertersMap.put(TaskDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    /**
     * Lazy accessor: the first call creates LikeDoneDaoImpl, and every later call returns that
     * same instance. The other accessors below follow the same pattern with their own field and
     * implementation class.
     */
    @Override
    public LikeDoneDao doneLTaskDao() {
        LikeDoneDao dao;
        // Fast path without locking. The volatile read means a non-null value points at a fully
        // constructed DAO.
        if (this.doneLTaskDao != null) {
            return this.doneLTaskDao;
        }
        // Locks on this database instance, the same lock used by every accessor, so two threads
        // racing on first use cannot both create an implementation.
        synchronized (this) {
            // The check is repeated inside the lock because another thread may have set the field
            // between the fast-path check and acquiring the lock.
            if (this.doneLTaskDao == null) {
                this.doneLTaskDao = new LikeDoneDaoImpl(this);
            }
            // The value is read into a local while still under the lock, so the method returns the
            // instance stored by whichever thread won the race.
            dao = this.doneLTaskDao;
        }
        return dao;
    }

    /**
     * Same double-checked pattern as doneLTaskDao, creating SubDoneDaoImpl on first use.
     */
    @Override
    public SubDoneDao doneSTaskDao() {
        SubDoneDao dao;
        if (this.doneSTaskDao != null) {
            return this.doneSTaskDao;
        }
        synchronized (this) {
            if (this.doneSTaskDao == null) {
                this.doneSTaskDao = new SubDoneDaoImpl(this);
            }
            dao = this.doneSTaskDao;
        }
        return dao;
    }

    /**
     * Same pattern, creating ViewDoneDaoImpl on first use.
     */
    @Override
    public ViewDoneDao doneVTaskDao() {
        ViewDoneDao dao;
        if (this.doneVTaskDao != null) {
            return this.doneVTaskDao;
        }
        synchronized (this) {
            if (this.doneVTaskDao == null) {
                this.doneVTaskDao = new ViewDoneDaoImpl(this);
            }
            dao = this.doneVTaskDao;
        }
        return dao;
    }

    /**
     * Returns the TaskDao-typed field, filled on first use with PurchaseHistoryDaoImpl.
     */
    @Override
    public TaskDao purchaseHistoryDao() {
        TaskDao dao;
        if (this.purchaseHistoryDao != null) {
            return this.purchaseHistoryDao;
        }
        synchronized (this) {
            if (this.purchaseHistoryDao == null) {
                // The implementation receives this database, so its queries run through the same
                // open helper and invalidation tracker.
                this.purchaseHistoryDao = new PurchaseHistoryDaoImpl(this);
            }
            dao = this.purchaseHistoryDao;
        }
        return dao;
    }

    /**
     * Returns the PurchaseRecordDao-typed field, filled on first use with TaskRecordDaoImpl.
     */
    @Override
    public PurchaseRecordDao recordDao() {
        PurchaseRecordDao dao;
        if (this.recordDao != null) {
            return this.recordDao;
        }
        synchronized (this) {
            if (this.recordDao == null) {
                // Created at most once per database instance; later calls return this object from
                // the fast path.
                this.recordDao = new TaskRecordDaoImpl(this);
            }
            dao = this.recordDao;
        }
        return dao;
    }

    /**
     * Returns the SearchHistoryDao-typed field, filled on first use with YoutubeHistoryDaoImpl.
     */
    @Override
    public SearchHistoryDao searchHistoryDao() {
        SearchHistoryDao dao;
        if (this.searchHistoryDao != null) {
            return this.searchHistoryDao;
        }
        synchronized (this) {
            if (this.searchHistoryDao == null) {
                this.searchHistoryDao = new YoutubeHistoryDaoImpl(this);
            }
            dao = this.searchHistoryDao;
        }
        return dao;
    }

    /**
     * Returns the HistoryRecordDao-typed field, filled on first use with TaskDaoImpl.
     */
    @Override
    public HistoryRecordDao taskDao() {
        HistoryRecordDao dao;
        if (this.taskDao != null) {
            return this.taskDao;
        }
        synchronized (this) {
            if (this.taskDao == null) {
                // Construction happens under the shared lock, so a slow constructor here also
                // briefly delays first calls to the other accessors.
                this.taskDao = new TaskDaoImpl(this);
            }
            dao = this.taskDao;
        }
        return dao;
    }
}
