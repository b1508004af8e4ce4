/*
 * Stores and reads purchase_history rows through Room, mapping each PurchaseHistory to fourteen
 * columns and back. Writes go through two adapters built in the constructor: an INSERT OR REPLACE,
 * and an UPDATE OR ABORT keyed on order_id. insertTask and update each call one of them inside its
 * own transaction. Reads acquire a pooled RoomSQLiteQuery, bind its arguments, run it on the
 * shared RoomDatabase and rebuild objects column by column, closing the cursor and releasing the
 * query in finally blocks. The column order in the SQL strings, the bind indexes and the argument
 * order of the PurchaseHistory constructor calls must all stay in step.
 */
package app.billing.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements TaskDao with every method running synchronously on the calling thread, and each of
 * them first calls assertNotSuspendingTransaction before touching the database.
 */
public final class PurchaseHistoryDaoImpl implements TaskDao {
    /**
     * Shared by both adapters and by every query method; transactions and cursors all come from
     * this one instance.
     */
    public final RoomDatabase database;

    /**
     * Reused for every insertTask call; its bind method fills the fourteen placeholders of the
     * INSERT statement.
     */
    public final EntityInsertionAdapter<PurchaseHistory> insertionAdapter;

    /**
     * Although the type serves deletes or updates, it is given only an UPDATE statement here, so
     * handle() updates the row whose order_id matches.
     */
    public final EntityDeletionOrUpdateAdapter<PurchaseHistory> updateAdapter;
    /**
     * Builds both adapters against the same database; neither runs any SQL until insertTask or
     * update calls it.
     */
    public PurchaseHistoryDaoImpl(RoomDatabase supportSQLiteDatabase) {
        this.database = supportSQLiteDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<PurchaseHistory>(supportSQLiteDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, PurchaseHistory purchaseHistory) {
                if (purchaseHistory.signature == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, purchaseHistory.signature);
                }
                if (purchaseHistory.orderId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, purchaseHistory.orderId);
                }
                if (purchaseHistory.packageName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, purchaseHistory.packageName);
                }
                if (purchaseHistory.productId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, purchaseHistory.productId);
                }
                // purchaseTime, purchaseState, pId and startTime are primitives, so they are bound
                // directly with no null branch.
                statement.bindLong(5, purchaseHistory.purchaseTime);
                statement.bindLong(6, purchaseHistory.purchaseState);
                if (purchaseHistory.purchaseToken == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, purchaseHistory.purchaseToken);
                }
                statement.bindLong(8, purchaseHistory.acknowledged ? 1L : 0L);
                statement.bindLong(9, purchaseHistory.consumed ? 1L : 0L);
                statement.bindLong(10, purchaseHistory.commitServer ? 1L : 0L);
                statement.bindLong(11, purchaseHistory.pId);
                statement.bindLong(12, purchaseHistory.startTime);
                if (purchaseHistory.purchaseDate == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, purchaseHistory.purchaseDate);
                }
                if (purchaseHistory.email == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, purchaseHistory.email);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing one on a unique or primary
                // key replaces the old row instead of making the insert fail.
                return "INSERT OR REPLACE INTO `purchase_history` (`signature`,`order_id`,`package_name`,`product_id`,`purchase_time`,`purchase_state`,`purchase_token`,`acknowledged`,`consumed`,`commit_server`,`p_id`,`start_time`,`purchase_date`,`email`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PurchaseHistory>(supportSQLiteDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, PurchaseHistory purchaseHistory) {
                if (purchaseHistory.signature == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, purchaseHistory.signature);
                }
                if (purchaseHistory.orderId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, purchaseHistory.orderId);
                }
                if (purchaseHistory.packageName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, purchaseHistory.packageName);
                }
                if (purchaseHistory.productId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, purchaseHistory.productId);
                }
                statement.bindLong(5, purchaseHistory.purchaseTime);
                statement.bindLong(6, purchaseHistory.purchaseState);
                if (purchaseHistory.purchaseToken == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, purchaseHistory.purchaseToken);
                }
                statement.bindLong(8, purchaseHistory.acknowledged ? 1L : 0L);
                statement.bindLong(9, purchaseHistory.consumed ? 1L : 0L);
                statement.bindLong(10, purchaseHistory.commitServer ? 1L : 0L);
                statement.bindLong(11, purchaseHistory.pId);
                statement.bindLong(12, purchaseHistory.startTime);
                if (purchaseHistory.purchaseDate == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, purchaseHistory.purchaseDate);
                }
                if (purchaseHistory.email == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, purchaseHistory.email);
                }
                // WHERE `order_id` = ?
                if (purchaseHistory.orderId == null) {
                    // With a null orderId the clause becomes order_id = NULL, which SQL never
                    // treats as true, so no row is updated.
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, purchaseHistory.orderId);
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT stops this statement on a constraint violation and throws; because
                // order_id is both set and matched from the same field, an update never changes a
                // row's order_id.
                return "UPDATE OR ABORT `purchase_history` SET `signature` = ?,`order_id` = ?,`package_name` = ?,`product_id` = ?,`purchase_time` = ?,`purchase_state` = ?,`purchase_token` = ?,`acknowledged` = ?,`consumed` = ?,`commit_server` = ?,`p_id` = ?,`start_time` = ?,`purchase_date` = ?,`email` = ? WHERE `order_id` = ?";
            }
        };
    }

    @Override
    public List<PurchaseHistory> getAllTasks() {
        // The second argument is the number of bind arguments, zero here since the SQL has no
        // placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchase_history", 0);
        this.database.assertNotSuspendingTransaction();
        // Runs the query directly on the database without copying the cursor and without a
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column indexes are looked up once by name before the loop, and an absent column
            // throws instead of reading the wrong field.
            int signatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
            int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_id");
            int purchaseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_time");
            int purchaseStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_state");
            int purchaseTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_token");
            int acknowledgedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledged");
            int consumedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consumed");
            int commitServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commit_server");
            int pIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int purchaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_date");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            // Sizes the list to the row count up front so it does not grow while rows are added.
            ArrayList<PurchaseHistory> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Booleans read back as true for any nonzero integer, and nullable text columns
                // are checked with isNull first and mapped to null.
                arrayList.add(new PurchaseHistory(cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex), cursor.isNull(orderIdIndex) ? null : cursor.getString(orderIdIndex), cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex), cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex), cursor.getLong(purchaseTimeIndex), cursor.getInt(purchaseStateIndex), cursor.isNull(purchaseTokenIndex) ? null : cursor.getString(purchaseTokenIndex), cursor.getInt(acknowledgedIndex) != 0, cursor.getInt(consumedIndex) != 0, cursor.getInt(commitServerIndex) != 0, cursor.getLong(pIdIndex), cursor.getLong(startTimeIndex), cursor.isNull(purchaseDateIndex) ? null : cursor.getString(purchaseDateIndex), cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex)));
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query run even if mapping throws, so the
            // acquired query always goes back to Room's pool.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<PurchaseHistory> getUnfinishedTasks() {
        // Selects rows whose commit_server is 0 and acknowledged is 1, matching the 0 and 1 the
        // adapters write for false and true; a row with acknowledged true and commitServer false
        // is returned, one with both true is not.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchase_history WHERE commit_server=0 AND acknowledged=1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int signatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
            int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_id");
            int purchaseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_time");
            int purchaseStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_state");
            int purchaseTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_token");
            int acknowledgedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledged");
            int consumedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consumed");
            int commitServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commit_server");
            int pIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int purchaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_date");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            ArrayList<PurchaseHistory> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new PurchaseHistory(cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex), cursor.isNull(orderIdIndex) ? null : cursor.getString(orderIdIndex), cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex), cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex), cursor.getLong(purchaseTimeIndex), cursor.getInt(purchaseStateIndex), cursor.isNull(purchaseTokenIndex) ? null : cursor.getString(purchaseTokenIndex), cursor.getInt(acknowledgedIndex) != 0, cursor.getInt(consumedIndex) != 0, cursor.getInt(commitServerIndex) != 0, cursor.getLong(pIdIndex), cursor.getLong(startTimeIndex), cursor.isNull(purchaseDateIndex) ? null : cursor.getString(purchaseDateIndex), cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int countPurchases(String email, long pId, long startTime) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM purchase_history WHERE email=? AND p_id=? AND start_time=?", 3);
        query.bindString(1, email);
        query.bindLong(2, pId);
        query.bindLong(3, startTime);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // count(*) yields one row even when nothing matches, so the 0 fallback applies only if
            // the cursor comes back empty.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insertTask(PurchaseHistory purchaseHistory) {
        this.database.assertNotSuspendingTransaction();
        // The insert runs inside a transaction: if it throws, setTransactionSuccessful is skipped
        // and endTransaction rolls the insert back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(purchaseHistory);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int countPurchasesOnDate(String email, long pId, String purchaseDate) {
        // Counts rows like countPurchases does, but matches purchase_date instead of start_time.
        // It only reads.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM purchase_history WHERE email=? AND p_id=? AND purchase_date=?", 3);
        query.bindString(1, email);
        query.bindLong(2, pId);
        // A null purchaseDate is bound as NULL, and purchase_date=NULL is never true in SQL, so
        // the count is then 0.
        if (purchaseDate == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, purchaseDate);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void update(PurchaseHistory purchaseHistory) {
        this.database.assertNotSuspendingTransaction();
        // Same transaction pattern as insertTask, so a failing UPDATE OR ABORT leaves the table as
        // it was.
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here, so an update that
            // matches no order_id finishes without any signal.
            this.updateAdapter.handle(purchaseHistory);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public PurchaseHistory get(String str) {
        PurchaseHistory purchaseHistory;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchase_history WHERE order_id=? LIMIT 1", 1);
        // A null str binds NULL, which order_id=? can never match, so the method then returns
        // null.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int signatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
            int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_id");
            int purchaseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_time");
            int purchaseStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_state");
            int purchaseTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_token");
            int acknowledgedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledged");
            int consumedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "consumed");
            int commitServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commit_server");
            int pIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int purchaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_date");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            // moveToFirst is false when no row matched, which is what yields the null result.
            if (cursor.moveToFirst()) {
                purchaseHistory = new PurchaseHistory(cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex), cursor.isNull(orderIdIndex) ? null : cursor.getString(orderIdIndex), cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex), cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex), cursor.getLong(purchaseTimeIndex), cursor.getInt(purchaseStateIndex), cursor.isNull(purchaseTokenIndex) ? null : cursor.getString(purchaseTokenIndex), cursor.getInt(acknowledgedIndex) != 0, cursor.getInt(consumedIndex) != 0, cursor.getInt(commitServerIndex) != 0, cursor.getLong(pIdIndex), cursor.getLong(startTimeIndex), cursor.isNull(purchaseDateIndex) ? null : cursor.getString(purchaseDateIndex), cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex));
            } else {
                purchaseHistory = null;
            }
            return purchaseHistory;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
