/*
 * Stores cart products as rows of cart_table through Room. ProductModel objects are flattened into
 * 43 bound columns for insert and update, removed by newId one at a time or all together, and read
 * back as observable lists and counts. Each write method wraps its adapter or shared statement in
 * a database transaction that commits only if the statement finished without throwing. The insert,
 * delete, update and delete-all statements are defined once in the constructor and reused. The two
 * readers return LiveData whose compute step runs on the database's query executor, registers a
 * cart_table observer on its first run, and runs again whenever the invalidation tracker reports a
 * change to that table, so writes made here refresh every active observer.
 */
package com.calvalin.skyfood.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvalin.skyfood.models.ProductModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements SingleItemDao by holding the database plus one reusable statement helper per write
 * operation. The only state it shares across calls is those helpers and the database they are
 * bound to.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SingleItemDao_Impl implements SingleItemDao {
  // Supplies the transactions, the query executor and the invalidation tracker used by every
  // method; each adapter below is tied to this same instance.
  private final RoomDatabase __db;

  // Raw-typed helper whose insert(model) compiles the INSERT text once and binds each ProductModel
  // through the bind method defined in the constructor.
  private final EntityInsertionAdapter __insertionAdapterOfProductModel;

  // Deletes by newId only, so two model objects with the same newId delete the same rows whatever
  // their other fields hold.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProductModel;

  // Rewrites every column of the rows whose newId matches the model's newId.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProductModel;

  // Holds the argument-free DELETE statement; every acquire must be paired with a release so later
  // deleteAll calls can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SingleItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductModel = new EntityInsertionAdapter<ProductModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means that if a row breaks a table constraint, SQLite aborts this statement and
        // an exception reaches insetTask, whose transaction then rolls back instead of replacing
        // any existing row.
        return "INSERT OR ABORT INTO `cart_table`(`cartQuantity`,`newOrderID`,`hasQuantity`,`totalVat`,`notes`,`newId`,`id`,`itemName`,`details`,`is_edite`,`nameEn`,`salePrice`,`saleUnit`,`img`,`unitId`,`sizeId`,`colorId`,`withDiscount`,`discountPercent`,`quantity`,`cardCompanyId`,`vatId`,`vatState`,`shopId`,`fav`,`unit`,`newPrice`,`discount`,`basicPrice`,`subCat`,`mainCat`,`size`,`color`,`vat`,`fee`,`selectedUnitPrice`,`selectedUnitId`,`unitsList`,`selectedUnitPosition`,`rate`,`totalPrice`,`selected_quantity`,`selected_unit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductModel value) {
        // Placeholders are 1-based and follow the column list above exactly, so index n here must
        // stay in step with the nth column name; adding a field means editing the column list,
        // this method and the update binding together.
        stmt.bindLong(1, value.getCartQuantity());
        stmt.bindLong(2, value.getNewOrderID());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; allTasks reads any
        // nonzero value back as true.
        _tmp = value.isHasQuantity() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // Nullable text fields store SQL NULL, not an empty string, when the getter returns null;
        // the same null-check-then-bind pattern repeats for each String and Integer column below.
        if (value.getTotalVat() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTotalVat());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNotes());
        }
        // newId and id are Integer values, bound as 64-bit integers when present and as NULL
        // otherwise.
        if (value.getNewId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getNewId());
        }
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
        if (value.getItemName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getItemName());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDetails());
        }
        final int _tmp_1;
        _tmp_1 = value.isIs_edite() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getNameEn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNameEn());
        }
        if (value.getSalePrice() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSalePrice());
        }
        if (value.getSaleUnit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSaleUnit());
        }
        if (value.getImg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImg());
        }
        if (value.getUnitId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUnitId());
        }
        if (value.getSizeId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSizeId());
        }
        if (value.getColorId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getColorId());
        }
        if (value.getWithDiscount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getWithDiscount());
        }
        if (value.getDiscountPercent() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDiscountPercent());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getQuantity());
        }
        if (value.getCardCompanyId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCardCompanyId());
        }
        if (value.getVatId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getVatId());
        }
        if (value.getVatState() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getVatState());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getShopId());
        }
        // fav has three states. Null becomes SQL NULL, TRUE becomes 1 and FALSE becomes 0, and
        // allTasks restores the same three states when reading.
        final Integer _tmp_2;
        if (value.getFav() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getFav() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_2);
        }
        if (value.getUnit() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getUnit());
        }
        if (value.getNewPrice() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getNewPrice());
        }
        if (value.getDiscount() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDiscount());
        }
        if (value.getBasicPrice() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getBasicPrice());
        }
        if (value.getSubCat() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSubCat());
        }
        if (value.getMainCat() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getMainCat());
        }
        if (value.getSize() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSize());
        }
        if (value.getColor() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getColor());
        }
        if (value.getVat() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getVat());
        }
        if (value.getFee() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getFee());
        }
        // selectedUnitPrice and rate are bound as REAL values, while the selected unit id, the
        // selected unit position and selected_unit are bound as integers with no null check.
        stmt.bindDouble(36, value.getSelectedUnitPrice());
        stmt.bindLong(37, value.getSelectedUnitId());
        if (value.getUnitsList() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getUnitsList());
        }
        stmt.bindLong(39, value.getSelectedUnitPosition());
        stmt.bindDouble(40, value.getRate());
        if (value.getTotalPrice() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getTotalPrice());
        }
        if (value.getSelected_quantity() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getSelected_quantity());
        }
        stmt.bindLong(43, value.getSelected_unit());
      }
    };
    this.__deletionAdapterOfProductModel = new EntityDeletionOrUpdateAdapter<ProductModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cart_table` WHERE `newId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductModel value) {
        // A null newId binds NULL, and because newId = NULL is never true in SQL, such a model
        // deletes nothing.
        if (value.getNewId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getNewId());
        }
      }
    };
    this.__updateAdapterOfProductModel = new EntityDeletionOrUpdateAdapter<ProductModel>(__db) {
      @Override
      public String createQuery() {
        // The first 43 placeholders set the columns and the 44th is the WHERE key. Example: a
        // model with newId 7 binds 7 at index 6 and again at index 44, so the row keyed 7 keeps
        // its key while every other column takes the model's values.
        return "UPDATE OR ABORT `cart_table` SET `cartQuantity` = ?,`newOrderID` = ?,`hasQuantity` = ?,`totalVat` = ?,`notes` = ?,`newId` = ?,`id` = ?,`itemName` = ?,`details` = ?,`is_edite` = ?,`nameEn` = ?,`salePrice` = ?,`saleUnit` = ?,`img` = ?,`unitId` = ?,`sizeId` = ?,`colorId` = ?,`withDiscount` = ?,`discountPercent` = ?,`quantity` = ?,`cardCompanyId` = ?,`vatId` = ?,`vatState` = ?,`shopId` = ?,`fav` = ?,`unit` = ?,`newPrice` = ?,`discount` = ?,`basicPrice` = ?,`subCat` = ?,`mainCat` = ?,`size` = ?,`color` = ?,`vat` = ?,`fee` = ?,`selectedUnitPrice` = ?,`selectedUnitId` = ?,`unitsList` = ?,`selectedUnitPosition` = ?,`rate` = ?,`totalPrice` = ?,`selected_quantity` = ?,`selected_unit` = ? WHERE `newId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductModel value) {
        // Indexes 1 to 43 repeat the insertion binding exactly; any change to one bind method must
        // be mirrored in the other or columns will receive the wrong values.
        stmt.bindLong(1, value.getCartQuantity());
        stmt.bindLong(2, value.getNewOrderID());
        final int _tmp;
        _tmp = value.isHasQuantity() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getTotalVat() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTotalVat());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNotes());
        }
        if (value.getNewId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getNewId());
        }
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
        if (value.getItemName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getItemName());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDetails());
        }
        final int _tmp_1;
        _tmp_1 = value.isIs_edite() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getNameEn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNameEn());
        }
        if (value.getSalePrice() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSalePrice());
        }
        if (value.getSaleUnit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSaleUnit());
        }
        if (value.getImg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImg());
        }
        if (value.getUnitId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUnitId());
        }
        if (value.getSizeId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSizeId());
        }
        if (value.getColorId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getColorId());
        }
        if (value.getWithDiscount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getWithDiscount());
        }
        if (value.getDiscountPercent() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDiscountPercent());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getQuantity());
        }
        if (value.getCardCompanyId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCardCompanyId());
        }
        if (value.getVatId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getVatId());
        }
        if (value.getVatState() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getVatState());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getShopId());
        }
        final Integer _tmp_2;
        if (value.getFav() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getFav() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_2);
        }
        if (value.getUnit() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getUnit());
        }
        if (value.getNewPrice() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getNewPrice());
        }
        if (value.getDiscount() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDiscount());
        }
        if (value.getBasicPrice() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getBasicPrice());
        }
        if (value.getSubCat() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSubCat());
        }
        if (value.getMainCat() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getMainCat());
        }
        if (value.getSize() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSize());
        }
        if (value.getColor() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getColor());
        }
        if (value.getVat() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getVat());
        }
        if (value.getFee() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getFee());
        }
        stmt.bindDouble(36, value.getSelectedUnitPrice());
        stmt.bindLong(37, value.getSelectedUnitId());
        if (value.getUnitsList() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getUnitsList());
        }
        stmt.bindLong(39, value.getSelectedUnitPosition());
        stmt.bindDouble(40, value.getRate());
        if (value.getTotalPrice() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getTotalPrice());
        }
        if (value.getSelected_quantity() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getSelected_quantity());
        }
        stmt.bindLong(43, value.getSelected_unit());
        // The key is bound last to fill the WHERE placeholder; a null newId matches no row, so the
        // update then changes nothing.
        if (value.getNewId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getNewId());
        }
      }
    };
    // No bind arguments, so the same compiled statement can be handed out again after each
    // release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cart_table";
        return _query;
      }
    };
  }

  @Override
  public void insetTask(final ProductModel model) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back; otherwise the row is committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTask(final ProductModel model) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded here, so deleting a model
      // with no matching row completes without any signal.
      __deletionAdapterOfProductModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTaks(final ProductModel model) {
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count from handle is dropped; an update that matches no
      // row commits an unchanged table.
      __updateAdapterOfProductModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in the finally block after endTransaction, so
    // the statement goes back to the helper even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of cart_table; on an empty table it affects zero rows and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ProductModel>> allTasks() {
    // Rows come back in ascending id order; rows whose id is NULL sort first under SQLite's
    // ordering.
    final String _sql = "SELECT * FROM cart_table ORDER BY id ASC";
    // Takes zero bind arguments; this one query object is reused by every compute run and returned
    // to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData schedules compute on the query executor when the LiveData becomes active
    // and again after each invalidate, so allTasks itself returns at once without touching the
    // database.
    return new ComputableLiveData<List<ProductModel>>(__db.getQueryExecutor()) {
      // The tracker holds observers weakly, so this field is what keeps the observer reachable for
      // as long as this LiveData wrapper lives.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProductModel> compute() {
        // Registers the observer on the first compute only; later runs reuse it, so repeated
        // invalidations never stack duplicate observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("cart_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to cart_table through this database, whether from this DAO or another,
              // marks the result stale and schedules a fresh compute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run rather than once per row;
          // getColumnIndexOrThrow throws if a column is absent, so the entity and table schema
          // must agree.
          final int _cursorIndexOfCartQuantity = _cursor.getColumnIndexOrThrow("cartQuantity");
          final int _cursorIndexOfNewOrderID = _cursor.getColumnIndexOrThrow("newOrderID");
          final int _cursorIndexOfHasQuantity = _cursor.getColumnIndexOrThrow("hasQuantity");
          final int _cursorIndexOfTotalVat = _cursor.getColumnIndexOrThrow("totalVat");
          final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
          final int _cursorIndexOfNewId = _cursor.getColumnIndexOrThrow("newId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfIsEdite = _cursor.getColumnIndexOrThrow("is_edite");
          final int _cursorIndexOfNameEn = _cursor.getColumnIndexOrThrow("nameEn");
          final int _cursorIndexOfSalePrice = _cursor.getColumnIndexOrThrow("salePrice");
          final int _cursorIndexOfSaleUnit = _cursor.getColumnIndexOrThrow("saleUnit");
          final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
          final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
          final int _cursorIndexOfSizeId = _cursor.getColumnIndexOrThrow("sizeId");
          final int _cursorIndexOfColorId = _cursor.getColumnIndexOrThrow("colorId");
          final int _cursorIndexOfWithDiscount = _cursor.getColumnIndexOrThrow("withDiscount");
          final int _cursorIndexOfDiscountPercent = _cursor.getColumnIndexOrThrow("discountPercent");
          final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
          final int _cursorIndexOfCardCompanyId = _cursor.getColumnIndexOrThrow("cardCompanyId");
          final int _cursorIndexOfVatId = _cursor.getColumnIndexOrThrow("vatId");
          final int _cursorIndexOfVatState = _cursor.getColumnIndexOrThrow("vatState");
          final int _cursorIndexOfShopId = _cursor.getColumnIndexOrThrow("shopId");
          final int _cursorIndexOfFav = _cursor.getColumnIndexOrThrow("fav");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfNewPrice = _cursor.getColumnIndexOrThrow("newPrice");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfBasicPrice = _cursor.getColumnIndexOrThrow("basicPrice");
          final int _cursorIndexOfSubCat = _cursor.getColumnIndexOrThrow("subCat");
          final int _cursorIndexOfMainCat = _cursor.getColumnIndexOrThrow("mainCat");
          final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
          final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
          final int _cursorIndexOfVat = _cursor.getColumnIndexOrThrow("vat");
          final int _cursorIndexOfFee = _cursor.getColumnIndexOrThrow("fee");
          final int _cursorIndexOfSelectedUnitPrice = _cursor.getColumnIndexOrThrow("selectedUnitPrice");
          final int _cursorIndexOfSelectedUnitId = _cursor.getColumnIndexOrThrow("selectedUnitId");
          final int _cursorIndexOfUnitsList = _cursor.getColumnIndexOrThrow("unitsList");
          final int _cursorIndexOfSelectedUnitPosition = _cursor.getColumnIndexOrThrow("selectedUnitPosition");
          final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("rate");
          final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
          final int _cursorIndexOfSelectedQuantity = _cursor.getColumnIndexOrThrow("selected_quantity");
          final int _cursorIndexOfSelectedUnit = _cursor.getColumnIndexOrThrow("selected_unit");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductModel _item;
            _item = new ProductModel();
            _item.setCartQuantity(_cursor.getInt(_cursorIndexOfCartQuantity));
            _item.setNewOrderID(_cursor.getInt(_cursorIndexOfNewOrderID));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasQuantity);
            // A stored 1 reads as true and a stored 0 as false, matching the 1/0 encoding used
            // when binding.
            _item.setHasQuantity(_tmp != 0);
            _item.setTotalVat(_cursor.getString(_cursorIndexOfTotalVat));
            _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
            final Integer _tmpNewId;
            // isNull is checked first because an integer read alone cannot signal NULL; keeping
            // null lets callers tell a missing key from a key of 0.
            if (_cursor.isNull(_cursorIndexOfNewId)) {
              _tmpNewId = null;
            } else {
              _tmpNewId = _cursor.getInt(_cursorIndexOfNewId);
            }
            _item.setNewId(_tmpNewId);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _item.setItemName(_cursor.getString(_cursorIndexOfItemName));
            _item.setDetails(_cursor.getString(_cursorIndexOfDetails));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsEdite);
            _item.setIs_edite(_tmp_1 != 0);
            _item.setNameEn(_cursor.getString(_cursorIndexOfNameEn));
            _item.setSalePrice(_cursor.getString(_cursorIndexOfSalePrice));
            _item.setSaleUnit(_cursor.getString(_cursorIndexOfSaleUnit));
            _item.setImg(_cursor.getString(_cursorIndexOfImg));
            _item.setUnitId(_cursor.getString(_cursorIndexOfUnitId));
            _item.setSizeId(_cursor.getString(_cursorIndexOfSizeId));
            _item.setColorId(_cursor.getString(_cursorIndexOfColorId));
            _item.setWithDiscount(_cursor.getString(_cursorIndexOfWithDiscount));
            _item.setDiscountPercent(_cursor.getString(_cursorIndexOfDiscountPercent));
            final Integer _tmpQuantity;
            // quantity uses the same nullable read as the keys, so a NULL column yields a null
            // Integer rather than 0.
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            }
            _item.setQuantity(_tmpQuantity);
            _item.setCardCompanyId(_cursor.getString(_cursorIndexOfCardCompanyId));
            _item.setVatId(_cursor.getString(_cursorIndexOfVatId));
            _item.setVatState(_cursor.getString(_cursorIndexOfVatState));
            _item.setShopId(_cursor.getString(_cursorIndexOfShopId));
            final Integer _tmp_2;
            // Read in two steps, first as a nullable Integer and then as a Boolean: NULL stays
            // null, 0 becomes false, and any other value such as 1 becomes true.
            if (_cursor.isNull(_cursorIndexOfFav)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfFav);
            }
            final Boolean _tmpFav;
            if (_tmp_2 == null) {
              _tmpFav = null;
            } else {
              _tmpFav = _tmp_2 != 0;
            }
            _item.setFav(_tmpFav);
            _item.setUnit(_cursor.getString(_cursorIndexOfUnit));
            _item.setNewPrice(_cursor.getString(_cursorIndexOfNewPrice));
            _item.setDiscount(_cursor.getString(_cursorIndexOfDiscount));
            _item.setBasicPrice(_cursor.getString(_cursorIndexOfBasicPrice));
            _item.setSubCat(_cursor.getString(_cursorIndexOfSubCat));
            _item.setMainCat(_cursor.getString(_cursorIndexOfMainCat));
            _item.setSize(_cursor.getString(_cursorIndexOfSize));
            _item.setColor(_cursor.getString(_cursorIndexOfColor));
            _item.setVat(_cursor.getString(_cursorIndexOfVat));
            _item.setFee(_cursor.getString(_cursorIndexOfFee));
            // Read as double to match the REAL binding used on write, so a price stored as 2.5
            // returns as 2.5.
            _item.setSelectedUnitPrice(_cursor.getDouble(_cursorIndexOfSelectedUnitPrice));
            _item.setSelectedUnitId(_cursor.getInt(_cursorIndexOfSelectedUnitId));
            _item.setUnitsList(_cursor.getString(_cursorIndexOfUnitsList));
            _item.setSelectedUnitPosition(_cursor.getInt(_cursorIndexOfSelectedUnitPosition));
            _item.setRate(_cursor.getDouble(_cursorIndexOfRate));
            _item.setTotalPrice(_cursor.getString(_cursorIndexOfTotalPrice));
            _item.setSelected_quantity(_cursor.getString(_cursorIndexOfSelectedQuantity));
            _item.setSelected_unit(_cursor.getInt(_cursorIndexOfSelectedUnit));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if a column lookup or setter throws
          // partway through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared query to Room's pool only when this wrapper is garbage-collected,
        // because every recompute reuses the same statement.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Integer> getRowCount() {
    // Counts every row of cart_table, whatever its content.
    final String _sql = "SELECT COUNT(*) FROM cart_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Uses the same observe-and-recompute scheme as allTasks, so the count refreshes after each
    // change to cart_table.
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("cart_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // COUNT(*) yields exactly one row even for an empty table, so moveToFirst reads it; an
          // empty cart gives 0 and a cart of three rows gives 3.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the acquired query when this wrapper is finalized, for the same reuse reason as
        // in allTasks.
        _statement.release();
      }
    }.getLiveData();
  }
}
