/*
 * Defines the Room database for this app's cached configuration data: the schema, how it is opened
 * and checked, and where the data access objects come from. createOpenHelper wraps an anonymous
 * RoomOpenHelper.Delegate, whose hooks create, drop, check and open the tables, in a
 * RoomOpenHelper. It then hands that helper to the configuration's SQLite helper factory. onOpen
 * stores the opened connection in mDatabase and starts the invalidation tracker whose table list
 * createInvalidationTracker supplies. The seven DAO getters each build their implementation at
 * most once, passing this database, and cache it in a volatile field.
 */
package com.welreno.youberup.base.api.server.update.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.db.AppUpdateDao;
import app.cache.db.AppUpdateDaoImpl;
import app.cache.db.LuckDrawDao;
import app.cache.db.HostDao;
import app.cache.db.HostDaoImpl;
import app.cache.db.LuckDrawDaoImpl;
import app.cache.db.ProductDao;
import app.cache.db.ProductDaoImpl;
import app.cache.db.PromotionDao;
import app.cache.db.PromotionDaoImpl;
import app.cache.db.RecommendAppDao;
import app.cache.db.RecommendAppDaoImpl;
import app.cache.db.YoutubeJsDao;
import app.cache.db.YoutubeJsDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;


/**
 * Declares seven tables and hands out one lazily built DAO for each. The CREATE text in createAllTables, the
 * expected columns in onValidateSchema and the table list in createInvalidationTracker describe the same tables, so
 * they must change together.
 */
public final class ConfigDatabase_Impl extends ConfigDatabase {
  public static final int NO_VALUE = 0;

  /**
   * Each of the seven DAO cache fields starts null and is set once, by its getter, to the single
   * instance handed out from then on. Being volatile lets the getters read it without a lock and
   * still see a fully constructed object.
   */
  public volatile AppUpdateDao _appUpdateDao;

  public volatile ProductDao _productDao;

  public volatile RecommendAppDao _recommendAppDao;

  public volatile PromotionDao _promotionDao;

  /**
   * Filled by configParser(), which returns this LuckDrawDao.
   */
  public volatile LuckDrawDao _luckDrawDao;

  /**
   * Filled by hostDao(); the field name follows the email_host table that HostDao is paired with.
   */
  public volatile HostDao _emailHostDao;

  public volatile YoutubeJsDao _youtubeJsDao;

  /**
   * Produces the SQLite helper Room opens the database through. The delegate's hooks are reached
   * through the RoomOpenHelper callback, which is passed in the configuration that the factory
   * receives. The null-context check runs only after the RoomOpenHelper has been constructed, so a
   * null context still fails with IllegalArgumentException before any helper is returned.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version given to RoomOpenHelper.Delegate. The first string passed to
    // RoomOpenHelper after the delegate equals the one createAllTables writes into
    // room_master_table, so the two must stay identical.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Each table gets an id INTEGER PRIMARY KEY AUTOINCREMENT column, and every other column is
      // NOT NULL with no default, so an insert must supply every non-id column. IF NOT EXISTS
      // makes a repeated call leave existing tables and their rows untouched.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_update` (`version_code` INTEGER NOT NULL, `version_name` TEXT NOT NULL, `apk_url` TEXT NOT NULL, `apk_md5` TEXT NOT NULL, `goto_gp` INTEGER NOT NULL, `update_type` INTEGER NOT NULL, `target_version` TEXT NOT NULL, `version_reversed` INTEGER NOT NULL, `target_locale` TEXT NOT NULL, `locale_reversed` INTEGER NOT NULL, `what_is_new_desc` TEXT NOT NULL, `what_is_new_content` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`product_id` INTEGER NOT NULL, `gp_product_id` TEXT NOT NULL, `product_type` INTEGER NOT NULL, `cycle_type` INTEGER NOT NULL, `payment_type` INTEGER NOT NULL, `price` REAL NOT NULL, `discount` REAL NOT NULL, `purchase_quantity` INTEGER NOT NULL, `promote_sale_type` INTEGER NOT NULL, `promote_label_type` INTEGER NOT NULL, `promote_custom_label` TEXT NOT NULL, `product_category` INTEGER NOT NULL, `category_label_type` INTEGER NOT NULL, `category_custom_label` TEXT NOT NULL, `category_label_animation` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `product_countries` TEXT NOT NULL, `country_reversed` INTEGER NOT NULL, `give_type` INTEGER NOT NULL, `give_quantity` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recommend_apps` (`app_name` TEXT NOT NULL, `pkg_name` TEXT NOT NULL, `app_icon` TEXT NOT NULL, `app_desc` TEXT NOT NULL, `goto_gp` INTEGER NOT NULL, `click_url` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `promotion` (`title` TEXT NOT NULL, `desc` TEXT NOT NULL, `url` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `target_version` TEXT NOT NULL, `version_reversed` INTEGER NOT NULL, `target_locale` TEXT NOT NULL, `locale_reversed` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `email_host` (`host` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `luck_draw` (`luck_draw_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `desc` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `show_interval` INTEGER NOT NULL, `target_version` TEXT NOT NULL, `version_reversed` INTEGER NOT NULL, `target_locale` TEXT NOT NULL, `locale_reversed` INTEGER NOT NULL, `url` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_js` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version` INTEGER NOT NULL, `download_url` TEXT NOT NULL, `path` TEXT NOT NULL)");
        // room_master_table is not one of the seven data tables: dropAllTables, clearAllTables and
        // the invalidation tracker all leave it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps at most one row. Running this again
        // overwrites that row's hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb0d6362a27af78dfb063e92aad5a4d1')");
      }

      // Drops the seven data tables in the order they are created and leaves room_master_table in
      // place. No table declares a foreign key, so the drop order carries no dependency. IF EXISTS
      // keeps a missing table from raising an error.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `app_update`");
        _db.execSQL("DROP TABLE IF EXISTS `product`");
        _db.execSQL("DROP TABLE IF EXISTS `recommend_apps`");
        _db.execSQL("DROP TABLE IF EXISTS `promotion`");
        _db.execSQL("DROP TABLE IF EXISTS `email_host`");
        _db.execSQL("DROP TABLE IF EXISTS `luck_draw`");
        _db.execSQL("DROP TABLE IF EXISTS `youtube_js`");
        // Entries of mCallbacks are only checked for null here. A null entry throws NullPointerException
        // after the tables have already been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      // Runs for a database whose tables have just been made. No method of any mCallbacks entry is
      // invoked here; a null entry throws NullPointerException.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the mCallbacks entries are called, so it already holds this _db when
        // they run.
        mDatabase = _db;
        // Starts change tracking for the tables named in createInvalidationTracker on this freshly
        // opened connection, before any callback sees it.
        ConfigDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Unlike onCreate and dropAllTables, this loop calls each entry's onOpen, in list
            // order, with the opened database. A null entry throws NullPointerException, and the
            // entries after it are not called.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs before migration steps. It strips FTS sync triggers from _db, and onPostMigrate adds
      // none back; createAllTables creates no FTS tables or triggers for this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in _db. Checks run in the order app_update, product, recommend_apps, promotion,
      // email_host, luck_draw, youtube_js. The first mismatch returns a failed result, and later
      // tables are not checked. A passing result therefore means all seven matched.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 13 equals the column count (12 data columns plus id) and only sizes the
        // map. In each Column the true marks NOT NULL, the next number is the column's position in
        // the primary key (0 for none), and null means no default value.
        final HashMap<String, TableInfo.Column> _columnsAppUpdate = new HashMap<String, TableInfo.Column>(13);
        _columnsAppUpdate.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 0, null, 1));
        _columnsAppUpdate.put("version_name", new TableInfo.Column("version_name", "TEXT", true, 0, null, 1));
        _columnsAppUpdate.put("apk_url", new TableInfo.Column("apk_url", "TEXT", true, 0, null, 1));
        _columnsAppUpdate.put("apk_md5", new TableInfo.Column("apk_md5", "TEXT", true, 0, null, 1));
        _columnsAppUpdate.put("goto_gp", new TableInfo.Column("goto_gp", "INTEGER", true, 0, null, 1));
        _columnsAppUpdate.put("update_type", new TableInfo.Column("update_type", "INTEGER", true, 0, null, 1));
        _columnsAppUpdate.put("target_version", new TableInfo.Column("target_version", "TEXT", true, 0, null, 1));
        _columnsAppUpdate.put("version_reversed", new TableInfo.Column("version_reversed", "INTEGER", true, 0, null, 1));
        _columnsAppUpdate.put("target_locale", new TableInfo.Column("target_locale", "TEXT", true, 0, null, 1));
        _columnsAppUpdate.put("locale_reversed", new TableInfo.Column("locale_reversed", "INTEGER", true, 0, null, 1));
        _columnsAppUpdate.put("what_is_new_desc", new TableInfo.Column("what_is_new_desc", "TEXT", true, 0, null, 1));
        _columnsAppUpdate.put("what_is_new_content", new TableInfo.Column("what_is_new_content", "TEXT", true, 0, null, 1));
        // id is the only column with primary-key position 1, which matches its PRIMARY KEY in the
        // CREATE text. The same holds in every table below.
        _columnsAppUpdate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // Both sets are empty: the expected table has no foreign keys and no indices.
        final HashSet _foreignKeysAppUpdate = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesAppUpdate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppUpdate = new TableInfo("app_update", _columnsAppUpdate, _foreignKeysAppUpdate, _indicesAppUpdate);
        // Reads the table's current shape from the open database. A table that does not exist
        // reads with no columns, so it cannot equal the expected info, and validation fails on it.
        final TableInfo _existingAppUpdate = TableInfo.read(_db, "app_update");
        if (! _infoAppUpdate.equals(_existingAppUpdate)) {
          // The message names the table and its entity class, then prints the expected and the
          // found descriptions one after the other, so a mismatch shows both sides.
          return new RoomOpenHelper.ValidationResult(false, "app_update(com.welreno.youberup.base.api.server.update.db.AppUpdate).\n"
                  + " Expected:\n" + _infoAppUpdate + "\n"
                  + " Found:\n" + _existingAppUpdate);
        }
        // 22 columns: 21 data columns plus id.
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(22);
        _columnsProduct.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("gp_product_id", new TableInfo.Column("gp_product_id", "TEXT", true, 0, null, 1));
        _columnsProduct.put("product_type", new TableInfo.Column("product_type", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("cycle_type", new TableInfo.Column("cycle_type", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("payment_type", new TableInfo.Column("payment_type", "INTEGER", true, 0, null, 1));
        // price and discount are the only REAL columns anywhere in this schema; a Java field
        // mapped to them as an integer type would break this check.
        _columnsProduct.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsProduct.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, 1));
        _columnsProduct.put("purchase_quantity", new TableInfo.Column("purchase_quantity", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("promote_sale_type", new TableInfo.Column("promote_sale_type", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("promote_label_type", new TableInfo.Column("promote_label_type", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("promote_custom_label", new TableInfo.Column("promote_custom_label", "TEXT", true, 0, null, 1));
        _columnsProduct.put("product_category", new TableInfo.Column("product_category", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("category_label_type", new TableInfo.Column("category_label_type", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("category_custom_label", new TableInfo.Column("category_custom_label", "TEXT", true, 0, null, 1));
        _columnsProduct.put("category_label_animation", new TableInfo.Column("category_label_animation", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("product_countries", new TableInfo.Column("product_countries", "TEXT", true, 0, null, 1));
        _columnsProduct.put("country_reversed", new TableInfo.Column("country_reversed", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("give_type", new TableInfo.Column("give_type", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("give_quantity", new TableInfo.Column("give_quantity", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysProduct = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "product");
        if (! _infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "product(com.welreno.youberup.base.api.server.update.db.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        // 7 columns: 6 data columns plus id.
        final HashMap<String, TableInfo.Column> _columnsRecommendApps = new HashMap<String, TableInfo.Column>(7);
        _columnsRecommendApps.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, 1));
        _columnsRecommendApps.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", true, 0, null, 1));
        _columnsRecommendApps.put("app_icon", new TableInfo.Column("app_icon", "TEXT", true, 0, null, 1));
        _columnsRecommendApps.put("app_desc", new TableInfo.Column("app_desc", "TEXT", true, 0, null, 1));
        _columnsRecommendApps.put("goto_gp", new TableInfo.Column("goto_gp", "INTEGER", true, 0, null, 1));
        _columnsRecommendApps.put("click_url", new TableInfo.Column("click_url", "TEXT", true, 0, null, 1));
        _columnsRecommendApps.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysRecommendApps = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesRecommendApps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommendApps = new TableInfo("recommend_apps", _columnsRecommendApps, _foreignKeysRecommendApps, _indicesRecommendApps);
        final TableInfo _existingRecommendApps = TableInfo.read(_db, "recommend_apps");
        if (! _infoRecommendApps.equals(_existingRecommendApps)) {
          return new RoomOpenHelper.ValidationResult(false, "recommend_apps(com.welreno.youberup.base.api.server.update.db.RecommendApp).\n"
                  + " Expected:\n" + _infoRecommendApps + "\n"
                  + " Found:\n" + _existingRecommendApps);
        }
        // 10 columns: 9 data columns plus id; the target/reversed pairs repeat those in app_update
        // and luck_draw.
        final HashMap<String, TableInfo.Column> _columnsPromotion = new HashMap<String, TableInfo.Column>(10);
        _columnsPromotion.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPromotion.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
        _columnsPromotion.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsPromotion.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsPromotion.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
        _columnsPromotion.put("target_version", new TableInfo.Column("target_version", "TEXT", true, 0, null, 1));
        _columnsPromotion.put("version_reversed", new TableInfo.Column("version_reversed", "INTEGER", true, 0, null, 1));
        _columnsPromotion.put("target_locale", new TableInfo.Column("target_locale", "TEXT", true, 0, null, 1));
        _columnsPromotion.put("locale_reversed", new TableInfo.Column("locale_reversed", "INTEGER", true, 0, null, 1));
        _columnsPromotion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysPromotion = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPromotion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromotion = new TableInfo("promotion", _columnsPromotion, _foreignKeysPromotion, _indicesPromotion);
        final TableInfo _existingPromotion = TableInfo.read(_db, "promotion");
        if (! _infoPromotion.equals(_existingPromotion)) {
          return new RoomOpenHelper.ValidationResult(false, "promotion(com.welreno.youberup.base.api.server.update.db.Promotion).\n"
                  + " Expected:\n" + _infoPromotion + "\n"
                  + " Found:\n" + _existingPromotion);
        }
        // 2 columns: host and id.
        final HashMap<String, TableInfo.Column> _columnsEmailHost = new HashMap<String, TableInfo.Column>(2);
        _columnsEmailHost.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, 1));
        _columnsEmailHost.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysEmailHost = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesEmailHost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailHost = new TableInfo("email_host", _columnsEmailHost, _foreignKeysEmailHost, _indicesEmailHost);
        final TableInfo _existingEmailHost = TableInfo.read(_db, "email_host");
        if (! _infoEmailHost.equals(_existingEmailHost)) {
          return new RoomOpenHelper.ValidationResult(false, "email_host(com.welreno.youberup.base.api.server.update.db.EmailHost).\n"
                  + " Expected:\n" + _infoEmailHost + "\n"
                  + " Found:\n" + _existingEmailHost);
        }
        // 13 columns: 12 data columns plus id.
        final HashMap<String, TableInfo.Column> _columnsLuckDraw = new HashMap<String, TableInfo.Column>(13);
        _columnsLuckDraw.put("luck_draw_id", new TableInfo.Column("luck_draw_id", "INTEGER", true, 0, null, 1));
        _columnsLuckDraw.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsLuckDraw.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, 1));
        _columnsLuckDraw.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
        _columnsLuckDraw.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsLuckDraw.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
        _columnsLuckDraw.put("show_interval", new TableInfo.Column("show_interval", "INTEGER", true, 0, null, 1));
        _columnsLuckDraw.put("target_version", new TableInfo.Column("target_version", "TEXT", true, 0, null, 1));
        _columnsLuckDraw.put("version_reversed", new TableInfo.Column("version_reversed", "INTEGER", true, 0, null, 1));
        _columnsLuckDraw.put("target_locale", new TableInfo.Column("target_locale", "TEXT", true, 0, null, 1));
        _columnsLuckDraw.put("locale_reversed", new TableInfo.Column("locale_reversed", "INTEGER", true, 0, null, 1));
        _columnsLuckDraw.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsLuckDraw.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysLuckDraw = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesLuckDraw = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLuckDraw = new TableInfo("luck_draw", _columnsLuckDraw, _foreignKeysLuckDraw, _indicesLuckDraw);
        final TableInfo _existingLuckDraw = TableInfo.read(_db, "luck_draw");
        if (! _infoLuckDraw.equals(_existingLuckDraw)) {
          return new RoomOpenHelper.ValidationResult(false, "luck_draw(com.welreno.youberup.base.api.server.update.db.LuckDraw).\n"
                  + " Expected:\n" + _infoLuckDraw + "\n"
                  + " Found:\n" + _existingLuckDraw);
        }
        // id comes first here, as in the youtube_js CREATE text. The map is keyed by name, though,
        // so the order in which columns are put into it plays no part in the comparison.
        final HashMap<String, TableInfo.Column> _columnsYoutubeJs = new HashMap<String, TableInfo.Column>(4);
        _columnsYoutubeJs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsYoutubeJs.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsYoutubeJs.put("download_url", new TableInfo.Column("download_url", "TEXT", true, 0, null, 1));
        _columnsYoutubeJs.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysYoutubeJs = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesYoutubeJs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYoutubeJs = new TableInfo("youtube_js", _columnsYoutubeJs, _foreignKeysYoutubeJs, _indicesYoutubeJs);
        final TableInfo _existingYoutubeJs = TableInfo.read(_db, "youtube_js");
        if (! _infoYoutubeJs.equals(_existingYoutubeJs)) {
          return new RoomOpenHelper.ValidationResult(false, "youtube_js(com.welreno.youberup.base.api.server.update.db.YoutubeJs).\n"
                  + " Expected:\n" + _infoYoutubeJs + "\n"
                  + " Found:\n" + _existingYoutubeJs);
        }
        // Reached only after all seven tables compared equal.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bb0d6362a27af78dfb063e92aad5a4d1", "f5dfded525ccb82d00fb61bb14002296");
    final Context _context = configuration.context;
    // The name is passed to the builder unchanged, including when it is null.
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory comes from the configuration Room was given. The open helper that results is
    // what later triggers createAllTables, onOpen and the migration hooks through the callback
    // built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names the same seven tables that createAllTables creates and dropAllTables drops; a table added to or removed from one
    // of these lists needs the same change in the other two. Both maps are empty because the
    // schema declares no views and no shadow tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_update","product","recommend_apps","promotion","email_host","luck_draw","youtube_js");
  }

  /**
   * Empties the seven tables in one transaction; the tables themselves and room_master_table stay.
   */
  @Override
  public void clearAllTables() {
    // Fails on the main thread before any connection is taken, so nothing is deleted in that case.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls back every delete made so far. The seven tables are then either all emptied or all
    // left as they were.
    try {
      super.beginTransaction();
      // DELETE does not reset an AUTOINCREMENT counter: if app_update's highest id was 5 before
      // clearing, the next inserted row gets 6, not 1.
      _db.execSQL("DELETE FROM `app_update`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `recommend_apps`");
      _db.execSQL("DELETE FROM `promotion`");
      _db.execSQL("DELETE FROM `email_host`");
      _db.execSQL("DELETE FROM `luck_draw`");
      _db.execSQL("DELETE FROM `youtube_js`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  /**
   * Each of the seven DAO interfaces maps to an empty list, meaning none of them declares any
   * required type converter. A DAO that starts needing one must have it listed here.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppUpdateDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ProductDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecommendAppDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PromotionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LuckDrawDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HostDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(YoutubeJsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked creation: the unlocked read returns the cached instance on every call after the
   * first. The second null check inside the lock makes sure that two threads arriving together
   * still build only one AppUpdateDaoImpl.
   */
  @Override
  public AppUpdateDao appUpdateDao() {
    if (_appUpdateDao != null) {
      return _appUpdateDao;
    } else {
      // All seven getters lock on this same database object, so first-time creation of different
      // DAOs runs one at a time.
      synchronized(this) {
        if(_appUpdateDao == null) {
          _appUpdateDao = new AppUpdateDaoImpl(this);
        }
        return _appUpdateDao;
      }
    }
  }

  /**
   * Same lazy pattern; the HostDaoImpl built here is cached in _emailHostDao.
   */
  @Override
  public HostDao hostDao() {
    if (_emailHostDao != null) {
      return _emailHostDao;
    } else {
      synchronized(this) {
        if(_emailHostDao == null) {
          _emailHostDao = new HostDaoImpl(this);
        }
        return _emailHostDao;
      }
    }
  }

  /**
   * Same lazy pattern; it returns the LuckDrawDao held in _luckDrawDao, built once as
   * LuckDrawDaoImpl.
   */
  @Override
  public LuckDrawDao configParser() {
    if (_luckDrawDao != null) {
      return _luckDrawDao;
    } else {
      synchronized(this) {
        if(_luckDrawDao == null) {
          _luckDrawDao = new LuckDrawDaoImpl(this);
        }
        return _luckDrawDao;
      }
    }
  }

  /**
   * Same lazy pattern for ProductDao, cached in _productDao.
   */
  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDaoImpl(this);
        }
        return _productDao;
      }
    }
  }

  /**
   * Same lazy pattern for PromotionDao, cached in _promotionDao.
   */
  @Override
  public PromotionDao promotionDao() {
    if (_promotionDao != null) {
      return _promotionDao;
    } else {
      synchronized(this) {
        if(_promotionDao == null) {
          _promotionDao = new PromotionDaoImpl(this);
        }
        return _promotionDao;
      }
    }
  }

  /**
   * Same lazy pattern for RecommendAppDao, cached in _recommendAppDao.
   */
  @Override
  public RecommendAppDao recommendAppDao() {
    if (_recommendAppDao != null) {
      return _recommendAppDao;
    } else {
      synchronized(this) {
        if(_recommendAppDao == null) {
          _recommendAppDao = new RecommendAppDaoImpl(this);
        }
        return _recommendAppDao;
      }
    }
  }

  /**
   * Same lazy pattern for YoutubeJsDao, cached in _youtubeJsDao. Each implementation receives this
   * database as its only constructor argument.
   */
  @Override
  public YoutubeJsDao youtubeJsDao() {
    if (_youtubeJsDao != null) {
      return _youtubeJsDao;
    } else {
      synchronized(this) {
        if(_youtubeJsDao == null) {
          _youtubeJsDao = new YoutubeJsDaoImpl(this);
        }
        return _youtubeJsDao;
      }
    }
  }
}
