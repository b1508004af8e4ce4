package app.billing.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes PurchaseHistory rows in the purchase_history table through the database handle
 * passed to the constructor.
 */
public final class PurchaseHistoryDaoImpl implements TaskDao {
    public final l.s.j database;

    public final l.s.f<PurchaseHistory> insertionAdapter;

    public final l.s.e<PurchaseHistory> updateAdapter;
    public PurchaseHistoryDaoImpl(l.s.j supportSQLiteDatabase) {
        this.database = supportSQLiteDatabase;
        // Binds one PurchaseHistory into the INSERT below. Positions 1 to 14 must follow the
        // column list in c() exactly. Adding, removing or reordering a column means changing both
        // together, or values land in the wrong columns.
        this.insertionAdapter = new l.s.f<PurchaseHistory>(supportSQLiteDatabase) {
            @Override
            public void e(l.u.a.f statement, PurchaseHistory purchaseHistory) {
                if (purchaseHistory.signature == null) {
                    statement.B(1);
                } else {
                    statement.o(1, purchaseHistory.signature);
                }
                if (purchaseHistory.orderId == null) {
                    statement.B(2);
                } else {
                    statement.o(2, purchaseHistory.orderId);
                }
                if (purchaseHistory.packageName == null) {
                    statement.B(3);
                } else {
                    statement.o(3, purchaseHistory.packageName);
                }
                if (purchaseHistory.productId == null) {
                    statement.B(4);
                } else {
                    statement.o(4, purchaseHistory.productId);
                }
                statement.Z(5, purchaseHistory.purchaseTime);
                statement.Z(6, purchaseHistory.purchaseState);
                if (purchaseHistory.purchaseToken == null) {
                    statement.B(7);
                } else {
                    statement.o(7, purchaseHistory.purchaseToken);
                }
                // Booleans are stored as 1 or 0, and the readers treat any nonzero value as true.
                // getUnfinishedTasks, however, matches only acknowledged=1, so a value other than
                // 1 or 0 would read as true yet be skipped there.
                statement.Z(8, purchaseHistory.acknowledged ? 1L : 0L);
                statement.Z(9, purchaseHistory.consumed ? 1L : 0L);
                statement.Z(10, purchaseHistory.commitServer ? 1L : 0L);
                statement.Z(11, purchaseHistory.pId);
                statement.Z(12, purchaseHistory.startTime);
                if (purchaseHistory.purchaseDate == null) {
                    statement.B(13);
                } else {
                    statement.o(13, purchaseHistory.purchaseDate);
                }
                if (purchaseHistory.email == null) {
                    statement.B(14);
                } else {
                    statement.o(14, purchaseHistory.email);
                }
            }

            @Override
            public String c() {
                // INSERT OR REPLACE deletes any existing row that clashes on a unique or primary
                // key and then inserts the new one, so a repeated write overwrites instead of
                // failing.
                return "INSERT OR REPLACE INTO `purchase_history` (`signature`,`order_id`,`package_name`,`product_id`,`purchase_time`,`purchase_state`,`purchase_token`,`acknowledged`,`consumed`,`commit_server`,`p_id`,`start_time`,`purchase_date`,`email`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        // Binds the same 14 SET values in the same order as the insert, then binds the order id a
        // second time at position 15 for the WHERE clause.
        this.updateAdapter = new l.s.e<PurchaseHistory>(supportSQLiteDatabase) {
            @Override
            public void e(l.u.a.f statement, PurchaseHistory purchaseHistory) {
                if (purchaseHistory.signature == null) {
                    statement.B(1);
                } else {
                    statement.o(1, purchaseHistory.signature);
                }
                if (purchaseHistory.orderId == null) {
                    statement.B(2);
                } else {
                    statement.o(2, purchaseHistory.orderId);
                }
                if (purchaseHistory.packageName == null) {
                    statement.B(3);
                } else {
                    statement.o(3, purchaseHistory.packageName);
                }
                if (purchaseHistory.productId == null) {
                    statement.B(4);
                } else {
                    statement.o(4, purchaseHistory.productId);
                }
                statement.Z(5, purchaseHistory.purchaseTime);
                statement.Z(6, purchaseHistory.purchaseState);
                if (purchaseHistory.purchaseToken == null) {
                    statement.B(7);
                } else {
                    statement.o(7, purchaseHistory.purchaseToken);
                }
                statement.Z(8, purchaseHistory.acknowledged ? 1L : 0L);
                statement.Z(9, purchaseHistory.consumed ? 1L : 0L);
                statement.Z(10, purchaseHistory.commitServer ? 1L : 0L);
                statement.Z(11, purchaseHistory.pId);
                statement.Z(12, purchaseHistory.startTime);
                if (purchaseHistory.purchaseDate == null) {
                    statement.B(13);
                } else {
                    statement.o(13, purchaseHistory.purchaseDate);
                }
                if (purchaseHistory.email == null) {
                    statement.B(14);
                } else {
                    statement.o(14, purchaseHistory.email);
                }
                // WHERE `order_id` = ?
                if (purchaseHistory.orderId == null) {
                    statement.B(15);
                } else {
                    statement.o(15, purchaseHistory.orderId);
                }
            }

            @Override
            public String c() {
                // The row is matched by the object's own orderId, and that same value is written
                // back to order_id. So this statement can change every other column but never
                // moves a row to a different order id. UPDATE OR ABORT stops the statement on a
                // constraint violation and undoes its changes.
                return "UPDATE OR ABORT `purchase_history` SET `signature` = ?,`order_id` = ?,`package_name` = ?,`product_id` = ?,`purchase_time` = ?,`purchase_state` = ?,`purchase_token` = ?,`acknowledged` = ?,`consumed` = ?,`commit_server` = ?,`p_id` = ?,`start_time` = ?,`purchase_date` = ?,`email` = ? WHERE `order_id` = ?";
            }
        };
    }

    @Override
    public List<PurchaseHistory> getAllTasks() {
        // The query has no placeholders, so it takes zero bind arguments.
        l.s.l_2 query = l.s.l_2.D("SELECT * FROM purchase_history", 0);
        this.database.b();
        Cursor cursor = l.s.p.b_2.b(this.database, query, false, null);
        try {
            // Column indexes are resolved by name once, before the loop, so the order in which
            // SELECT * returns columns does not matter.
            int signatureIndex = l.b.a.l_2.e.z(cursor, "signature");
            int orderIdIndex = l.b.a.l_2.e.z(cursor, "order_id");
            int packageNameIndex = l.b.a.l_2.e.z(cursor, "package_name");
            int productIdIndex = l.b.a.l_2.e.z(cursor, "product_id");
            int purchaseTimeIndex = l.b.a.l_2.e.z(cursor, "purchase_time");
            int purchaseStateIndex = l.b.a.l_2.e.z(cursor, "purchase_state");
            int purchaseTokenIndex = l.b.a.l_2.e.z(cursor, "purchase_token");
            int acknowledgedIndex = l.b.a.l_2.e.z(cursor, "acknowledged");
            int consumedIndex = l.b.a.l_2.e.z(cursor, "consumed");
            int commitServerIndex = l.b.a.l_2.e.z(cursor, "commit_server");
            int pIdIndex = l.b.a.l_2.e.z(cursor, "p_id");
            int startTimeIndex = l.b.a.l_2.e.z(cursor, "start_time");
            int purchaseDateIndex = l.b.a.l_2.e.z(cursor, "purchase_date");
            int emailIndex = l.b.a.l_2.e.z(cursor, "email");
            // The list is presized to the row count. An empty table gives an empty list, never
            // null.
            ArrayList<PurchaseHistory> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Text columns go through isNull so that SQL NULL becomes Java null, while integer
                // columns are read directly. The arguments are positional and must stay in the
                // PurchaseHistory constructor's order.
                arrayList.add(new PurchaseHistory(cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex), cursor.isNull(orderIdIndex) ? null : cursor.getString(orderIdIndex), cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex), cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex), cursor.getLong(purchaseTimeIndex), cursor.getInt(purchaseStateIndex), cursor.isNull(purchaseTokenIndex) ? null : cursor.getString(purchaseTokenIndex), cursor.getInt(acknowledgedIndex) != 0, cursor.getInt(consumedIndex) != 0, cursor.getInt(commitServerIndex) != 0, cursor.getLong(pIdIndex), cursor.getLong(startTimeIndex), cursor.isNull(purchaseDateIndex) ? null : cursor.getString(purchaseDateIndex), cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex)));
            }
            return arrayList;
        } finally {
            // This runs on every path, including when reading a row throws, so the cursor is not
            // left open.
            cursor.close();
            query.L();
        }
    }

    @Override
    public List<PurchaseHistory> getUnfinishedTasks() {
        // Selects rows that are acknowledged but not yet committed to the server. Only
        // acknowledged exactly equal to 1 matches here.
        l.s.l_2 query = l.s.l_2.D("SELECT * FROM purchase_history WHERE commit_server=0 AND acknowledged=1", 0);
        this.database.b();
        Cursor cursor = l.s.p.b_2.b(this.database, query, false, null);
        try {
            int signatureIndex = l.b.a.l_2.e.z(cursor, "signature");
            int orderIdIndex = l.b.a.l_2.e.z(cursor, "order_id");
            int packageNameIndex = l.b.a.l_2.e.z(cursor, "package_name");
            int productIdIndex = l.b.a.l_2.e.z(cursor, "product_id");
            int purchaseTimeIndex = l.b.a.l_2.e.z(cursor, "purchase_time");
            int purchaseStateIndex = l.b.a.l_2.e.z(cursor, "purchase_state");
            int purchaseTokenIndex = l.b.a.l_2.e.z(cursor, "purchase_token");
            int acknowledgedIndex = l.b.a.l_2.e.z(cursor, "acknowledged");
            int consumedIndex = l.b.a.l_2.e.z(cursor, "consumed");
            int commitServerIndex = l.b.a.l_2.e.z(cursor, "commit_server");
            int pIdIndex = l.b.a.l_2.e.z(cursor, "p_id");
            int startTimeIndex = l.b.a.l_2.e.z(cursor, "start_time");
            int purchaseDateIndex = l.b.a.l_2.e.z(cursor, "purchase_date");
            int emailIndex = l.b.a.l_2.e.z(cursor, "email");
            ArrayList<PurchaseHistory> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new PurchaseHistory(cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex), cursor.isNull(orderIdIndex) ? null : cursor.getString(orderIdIndex), cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex), cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex), cursor.getLong(purchaseTimeIndex), cursor.getInt(purchaseStateIndex), cursor.isNull(purchaseTokenIndex) ? null : cursor.getString(purchaseTokenIndex), cursor.getInt(acknowledgedIndex) != 0, cursor.getInt(consumedIndex) != 0, cursor.getInt(commitServerIndex) != 0, cursor.getLong(pIdIndex), cursor.getLong(startTimeIndex), cursor.isNull(purchaseDateIndex) ? null : cursor.getString(purchaseDateIndex), cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.L();
        }
    }

    @Override
    public int updateDoneCount(String email, long pId, long startTime) {
        // Three placeholders are filled in order: email, p_id, start_time. The method only counts
        // matching rows and writes nothing.
        l.s.l_2 query = l.s.l_2.D("SELECT count(*) FROM purchase_history WHERE email=? AND p_id=? AND start_time=?", 3);
        query.o(1, email);
        query.Z(2, pId);
        query.Z(3, startTime);
        this.database.b();
        Cursor cursor = l.s.p.b_2.b(this.database, query, false, null);
        try {
            // count(*) always yields exactly one row, so the 0 fallback only covers a cursor with
            // no rows.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.L();
        }
    }

    @Override
    public void insertTask(PurchaseHistory purchaseHistory) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(purchaseHistory);
            this.database.n();
        } finally {
            this.database.f();
        }
    }

    @Override
    public int updateStatus(String email, long pId, String purchaseDate) {
        // Counts rows like updateDoneCount does, but matches purchase_date instead of start_time.
        // It only reads.
        l.s.l_2 query = l.s.l_2.D("SELECT count(*) FROM purchase_history WHERE email=? AND p_id=? AND purchase_date=?", 3);
        query.o(1, email);
        query.Z(2, pId);
        if (purchaseDate == null) {
            query.B(3);
        } else {
            query.o(3, purchaseDate);
        }
        this.database.b();
        Cursor cursor = l.s.p.b_2.b(this.database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.L();
        }
    }

    @Override
    public void deleteTask(PurchaseHistory purchaseHistory) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.g(purchaseHistory);
            this.database.n();
        } finally {
            this.database.f();
        }
    }

    @Override
    public PurchaseHistory get(String str) {
        PurchaseHistory purchaseHistory;
        // LIMIT 1 returns at most one row. If several rows share an order id, the query does not
        // define which one comes back.
        l.s.l_2 query = l.s.l_2.D("SELECT * FROM purchase_history WHERE order_id=? LIMIT 1", 1);
        if (str == null) {
            query.B(1);
        } else {
            query.o(1, str);
        }
        this.database.b();
        Cursor cursor = l.s.p.b_2.b(this.database, query, false, null);
        try {
            int signatureIndex = l.b.a.l_2.e.z(cursor, "signature");
            int orderIdIndex = l.b.a.l_2.e.z(cursor, "order_id");
            int packageNameIndex = l.b.a.l_2.e.z(cursor, "package_name");
            int productIdIndex = l.b.a.l_2.e.z(cursor, "product_id");
            int purchaseTimeIndex = l.b.a.l_2.e.z(cursor, "purchase_time");
            int purchaseStateIndex = l.b.a.l_2.e.z(cursor, "purchase_state");
            int purchaseTokenIndex = l.b.a.l_2.e.z(cursor, "purchase_token");
            int acknowledgedIndex = l.b.a.l_2.e.z(cursor, "acknowledged");
            int consumedIndex = l.b.a.l_2.e.z(cursor, "consumed");
            int commitServerIndex = l.b.a.l_2.e.z(cursor, "commit_server");
            int pIdIndex = l.b.a.l_2.e.z(cursor, "p_id");
            int startTimeIndex = l.b.a.l_2.e.z(cursor, "start_time");
            int purchaseDateIndex = l.b.a.l_2.e.z(cursor, "purchase_date");
            int emailIndex = l.b.a.l_2.e.z(cursor, "email");
            // When no row matches, the method returns null rather than throwing.
            if (cursor.moveToFirst()) {
                purchaseHistory = new PurchaseHistory(cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex), cursor.isNull(orderIdIndex) ? null : cursor.getString(orderIdIndex), cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex), cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex), cursor.getLong(purchaseTimeIndex), cursor.getInt(purchaseStateIndex), cursor.isNull(purchaseTokenIndex) ? null : cursor.getString(purchaseTokenIndex), cursor.getInt(acknowledgedIndex) != 0, cursor.getInt(consumedIndex) != 0, cursor.getInt(commitServerIndex) != 0, cursor.getLong(pIdIndex), cursor.getLong(startTimeIndex), cursor.isNull(purchaseDateIndex) ? null : cursor.getString(purchaseDateIndex), cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex));
            } else {
                purchaseHistory = null;
            }
            return purchaseHistory;
        } finally {
            cursor.close();
            query.L();
        }
    }
}
