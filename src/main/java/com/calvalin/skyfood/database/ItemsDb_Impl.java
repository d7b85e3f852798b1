/*
 * Supplies ItemsDb's database plumbing: it builds the SQLite open helper, tracks changes to
 * cart_table, clears the table, and hands out a single DAO. The open helper's delegate creates and
 * drops the tables, runs the builder's callbacks on create and open, and checks that the stored
 * schema matches the expected one. onOpen starts the invalidation tracker, and that tracker is
 * what refreshes the DAO's LiveData queries. itemsDao creates SingleItemDao_Impl lazily, once per
 * database object.
 */
package com.calvalin.skyfood.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class ItemsDb_Impl extends ItemsDb{
  private volatile SingleItemDao _singleItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 16 must equal the version in ItemsDb's @Database annotation. The first hash string
    // passed after the delegate is the same value that createAllTables writes into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This column list must stay in step with the map built in validateMigration. If it does
        // not, opening the database after a schema check throws. newId is the primary key, so
        // update, delete and ignored inserts all match rows by it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cart_table` (`cartQuantity` INTEGER NOT NULL, `newOrderID` INTEGER NOT NULL, `hasQuantity` INTEGER NOT NULL, `totalVat` TEXT, `notes` TEXT, `newId` INTEGER, `id` INTEGER, `itemName` TEXT, `details` TEXT, `is_edite` INTEGER NOT NULL, `nameEn` TEXT, `salePrice` TEXT, `saleUnit` TEXT, `img` TEXT, `unitId` TEXT, `sizeId` TEXT, `colorId` TEXT, `withDiscount` TEXT, `discountPercent` TEXT, `quantity` INTEGER, `cardCompanyId` TEXT, `vatId` TEXT, `vatState` TEXT, `shopId` TEXT, `fav` INTEGER, `unit` TEXT, `newPrice` TEXT, `discount` TEXT, `basicPrice` TEXT, `subCat` TEXT, `mainCat` TEXT, `size` TEXT, `color` TEXT, `vat` TEXT, `fee` TEXT, `selectedUnitPrice` REAL NOT NULL, `selectedUnitId` INTEGER NOT NULL, `unitsList` TEXT, `selectedUnitPosition` INTEGER NOT NULL, `rate` REAL NOT NULL, `totalPrice` TEXT, `selected_quantity` TEXT, `selected_unit` INTEGER NOT NULL, PRIMARY KEY(`newId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single row in the master table, however
        // often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cf434910bd586bb3acebdff82ed746a8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only cart_table. Together with createAllTables, this lets the destructive fallback
        // set in ItemsDb rebuild the table from scratch.
        _db.execSQL("DROP TABLE IF EXISTS `cart_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder, such as the one in ItemsDb. The
        // null check covers the case where none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker is set up before the user callbacks run, so
        // change tracking is already active for any work those callbacks do.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 43 matches the 43 columns put below. The last argument of each column is
        // its position in the primary key, and 0 means the column is not part of it.
        final HashMap<String, TableInfo.Column> _columnsCartTable = new HashMap<String, TableInfo.Column>(43);
        _columnsCartTable.put("cartQuantity", new TableInfo.Column("cartQuantity", "INTEGER", true, 0));
        _columnsCartTable.put("newOrderID", new TableInfo.Column("newOrderID", "INTEGER", true, 0));
        _columnsCartTable.put("hasQuantity", new TableInfo.Column("hasQuantity", "INTEGER", true, 0));
        _columnsCartTable.put("totalVat", new TableInfo.Column("totalVat", "TEXT", false, 0));
        _columnsCartTable.put("notes", new TableInfo.Column("notes", "TEXT", false, 0));
        // newId is the only column with a key position (1), which matches PRIMARY KEY(`newId`) in
        // the CREATE statement.
        _columnsCartTable.put("newId", new TableInfo.Column("newId", "INTEGER", false, 1));
        _columnsCartTable.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsCartTable.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0));
        _columnsCartTable.put("details", new TableInfo.Column("details", "TEXT", false, 0));
        _columnsCartTable.put("is_edite", new TableInfo.Column("is_edite", "INTEGER", true, 0));
        _columnsCartTable.put("nameEn", new TableInfo.Column("nameEn", "TEXT", false, 0));
        _columnsCartTable.put("salePrice", new TableInfo.Column("salePrice", "TEXT", false, 0));
        _columnsCartTable.put("saleUnit", new TableInfo.Column("saleUnit", "TEXT", false, 0));
        _columnsCartTable.put("img", new TableInfo.Column("img", "TEXT", false, 0));
        _columnsCartTable.put("unitId", new TableInfo.Column("unitId", "TEXT", false, 0));
        _columnsCartTable.put("sizeId", new TableInfo.Column("sizeId", "TEXT", false, 0));
        _columnsCartTable.put("colorId", new TableInfo.Column("colorId", "TEXT", false, 0));
        _columnsCartTable.put("withDiscount", new TableInfo.Column("withDiscount", "TEXT", false, 0));
        _columnsCartTable.put("discountPercent", new TableInfo.Column("discountPercent", "TEXT", false, 0));
        _columnsCartTable.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0));
        _columnsCartTable.put("cardCompanyId", new TableInfo.Column("cardCompanyId", "TEXT", false, 0));
        _columnsCartTable.put("vatId", new TableInfo.Column("vatId", "TEXT", false, 0));
        _columnsCartTable.put("vatState", new TableInfo.Column("vatState", "TEXT", false, 0));
        _columnsCartTable.put("shopId", new TableInfo.Column("shopId", "TEXT", false, 0));
        _columnsCartTable.put("fav", new TableInfo.Column("fav", "INTEGER", false, 0));
        _columnsCartTable.put("unit", new TableInfo.Column("unit", "TEXT", false, 0));
        _columnsCartTable.put("newPrice", new TableInfo.Column("newPrice", "TEXT", false, 0));
        _columnsCartTable.put("discount", new TableInfo.Column("discount", "TEXT", false, 0));
        _columnsCartTable.put("basicPrice", new TableInfo.Column("basicPrice", "TEXT", false, 0));
        _columnsCartTable.put("subCat", new TableInfo.Column("subCat", "TEXT", false, 0));
        _columnsCartTable.put("mainCat", new TableInfo.Column("mainCat", "TEXT", false, 0));
        _columnsCartTable.put("size", new TableInfo.Column("size", "TEXT", false, 0));
        _columnsCartTable.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        _columnsCartTable.put("vat", new TableInfo.Column("vat", "TEXT", false, 0));
        _columnsCartTable.put("fee", new TableInfo.Column("fee", "TEXT", false, 0));
        _columnsCartTable.put("selectedUnitPrice", new TableInfo.Column("selectedUnitPrice", "REAL", true, 0));
        _columnsCartTable.put("selectedUnitId", new TableInfo.Column("selectedUnitId", "INTEGER", true, 0));
        _columnsCartTable.put("unitsList", new TableInfo.Column("unitsList", "TEXT", false, 0));
        _columnsCartTable.put("selectedUnitPosition", new TableInfo.Column("selectedUnitPosition", "INTEGER", true, 0));
        _columnsCartTable.put("rate", new TableInfo.Column("rate", "REAL", true, 0));
        _columnsCartTable.put("totalPrice", new TableInfo.Column("totalPrice", "TEXT", false, 0));
        _columnsCartTable.put("selected_quantity", new TableInfo.Column("selected_quantity", "TEXT", false, 0));
        _columnsCartTable.put("selected_unit", new TableInfo.Column("selected_unit", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartTable = new TableInfo("cart_table", _columnsCartTable, _foreignKeysCartTable, _indicesCartTable);
        // Reads the actual columns, foreign keys and indices of cart_table from the open file.
        final TableInfo _existingCartTable = TableInfo.read(_db, "cart_table");
        // Any difference in a column's name, type, nullability or key position fails the check.
        // The exception message shows both the expected and the found schema.
        if (! _infoCartTable.equals(_existingCartTable)) {
          throw new IllegalStateException("Migration didn't properly handle cart_table(com.calvalin.skyfood.models.ProductModel).\n"
                  + " Expected:\n" + _infoCartTable + "\n"
                  + " Found:\n" + _existingCartTable);
        }
      }
    }, "cf434910bd586bb3acebdff82ed746a8", "690e2c19dbb9dc78664342214e0f094f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper, using the file name given to the builder in
    // ItemsDb.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Watching cart_table is what makes allTasks and getRowCount emit again after any insert,
    // update or delete on that table.
    return new InvalidationTracker(this, "cart_table");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs inside a Room transaction. The finally block always ends that transaction,
      // even if the delete fails.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cart_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log and then compacts the file. VACUUM runs only when no outer
      // transaction is open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SingleItemDao itemsDao() {
    // Double-checked locking on the volatile field: the fast path skips the lock once the DAO
    // exists, and the second check inside synchronized stops two threads from each building a DAO.
    if (_singleItemDao != null) {
      return _singleItemDao;
    } else {
      synchronized(this) {
        if(_singleItemDao == null) {
          _singleItemDao = new SingleItemDao_Impl(this);
        }
        return _singleItemDao;
      }
    }
  }
}
