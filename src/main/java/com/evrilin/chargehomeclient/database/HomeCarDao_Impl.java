/*
 * Stores car records in the SQLite table home_car_identify through Room and reads them back. Each
 * record holds a VIN code, holder id, Bluetooth address, name, activation fields, times, a
 * urlState number and a sync flag. The constructor builds an insert adapter, a delete adapter, an
 * update adapter and three reusable delete statements, all tied to one shared RoomDatabase. Each
 * write method wraps its statement in a begin/success/end transaction, so a failure rolls the
 * whole call back. Each read method binds its arguments into a pooled query, copies every cursor
 * row into a new HomeCarIdentifyVinResponse, then closes the cursor and returns the query to its
 * pool.
 */
package com.evrilin.chargehomeclient.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evrilin.chargehomeclient.bean.response.HomeCarIdentifyVinResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements HomeCarDao as blocking calls on the caller's thread. Every DAO method first calls
 * assertNotSuspendingTransaction, so it refuses to run inside a suspending transaction.
 * Placeholder positions in each SQL string must stay in step with the indices passed to the bind
 * calls below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeCarDao_Impl implements HomeCarDao {
  // The database that every adapter and shared statement is bound to; it supplies the transactions
  // and runs the queries.
  private final RoomDatabase __db;

  // Writes one row per entity with INSERT OR REPLACE. An entity that collides with an existing row
  // under a uniqueness constraint replaces that row instead of failing.
  private final EntityInsertionAdapter<HomeCarIdentifyVinResponse> __insertionAdapterOfHomeCarIdentifyVinResponse;

  // Deletes rows matched only by vinCode; every other field of the entity passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<HomeCarIdentifyVinResponse> __deletionAdapterOfHomeCarIdentifyVinResponse;

  // Rewrites all eleven columns of the row whose vinCode equals the entity's own vinCode. Because
  // SET and WHERE take vinCode from the same getter, an update can never move a row to a different
  // VIN.
  private final EntityDeletionOrUpdateAdapter<HomeCarIdentifyVinResponse> __updateAdapterOfHomeCarIdentifyVinResponse;

  // Shared statements are compiled once and reused: acquire hands out the statement and release
  // must give it back.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCarByCode;

  // Deletes by holderId and urlState together; see the constructor for its SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCarByHolderId;

  // Parameterless statement that empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCarInfo;

  // Builds all adapters and statements eagerly; their SQL is compiled on first use, not here.
  public HomeCarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeCarIdentifyVinResponse = new EntityInsertionAdapter<HomeCarIdentifyVinResponse>(__db) {
      @Override
      public String createQuery() {
        // The eleven column names must match the bind indices 1 to 11 in bind below, in the same
        // order.
        return "INSERT OR REPLACE INTO `home_car_identify` (`relationId`,`holderId`,`vinCode`,`blueToothMac`,`name`,`activeStatus`,`activeStatusName`,`createTime`,`activeTime`,`urlState`,`needSync`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeCarIdentifyVinResponse value) {
        // Each nullable string column binds SQL NULL rather than passing null to bindString.
        if (value.getRelationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRelationId());
        }
        if (value.getHolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHolderId());
        }
        if (value.getVinCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVinCode());
        }
        if (value.getBlueToothMac() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBlueToothMac());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // activeStatus comes from a primitive getter and is bound as a number with no null branch;
        // urlState at index 10 works the same way.
        stmt.bindLong(6, value.getActiveStatus());
        if (value.getActiveStatusName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActiveStatusName());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreateTime());
        }
        if (value.getActiveTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getActiveTime());
        }
        stmt.bindLong(10, value.getUrlState());
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. The read
        // methods turn it back with a nonzero test.
        _tmp = value.isNeedSync() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    this.__deletionAdapterOfHomeCarIdentifyVinResponse = new EntityDeletionOrUpdateAdapter<HomeCarIdentifyVinResponse>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `home_car_identify` WHERE `vinCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeCarIdentifyVinResponse value) {
        // A null vinCode binds NULL, and in SQL `vinCode = NULL` is never true, so such an entity
        // deletes nothing.
        if (value.getVinCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVinCode());
        }
      }
    };
    this.__updateAdapterOfHomeCarIdentifyVinResponse = new EntityDeletionOrUpdateAdapter<HomeCarIdentifyVinResponse>(__db) {
      @Override
      public String createQuery() {
        // Under OR ABORT, a constraint violation stops the statement with an exception. The
        // calling method's transaction is then never marked successful and rolls back.
        return "UPDATE OR ABORT `home_car_identify` SET `relationId` = ?,`holderId` = ?,`vinCode` = ?,`blueToothMac` = ?,`name` = ?,`activeStatus` = ?,`activeStatusName` = ?,`createTime` = ?,`activeTime` = ?,`urlState` = ?,`needSync` = ? WHERE `vinCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeCarIdentifyVinResponse value) {
        if (value.getRelationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRelationId());
        }
        if (value.getHolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHolderId());
        }
        if (value.getVinCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVinCode());
        }
        if (value.getBlueToothMac() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBlueToothMac());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // Same numeric binding for activeStatus as in the insert adapter.
        stmt.bindLong(6, value.getActiveStatus());
        if (value.getActiveStatusName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActiveStatusName());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreateTime());
        }
        if (value.getActiveTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getActiveTime());
        }
        stmt.bindLong(10, value.getUrlState());
        final int _tmp;
        // needSync is stored as 1 or 0, the same encoding the insert adapter uses.
        _tmp = value.isNeedSync() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // Parameter 12 is the WHERE key; it is bound from the same vinCode as parameter 3, so a
        // null VIN matches no row.
        if (value.getVinCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVinCode());
        }
      }
    };
    this.__preparedStmtOfDeleteCarByCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row goes only when both vinCode and urlState match. The same VIN stored under another
        // urlState survives.
        final String _query = "delete from home_car_identify where vinCode=? and urlState =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCarByHolderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same two-key rule as the VIN delete, keyed on holderId instead.
        final String _query = "delete from home_car_identify where holderId=? and urlState =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCarInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row in the table is removed.
        final String _query = "DELETE FROM home_car_identify";
        return _query;
      }
    };
  }

  @Override
  public void insertCar(HomeCarIdentifyVinResponse car) {
    // The transaction makes the single insert atomic. If insert throws, setTransactionSuccessful
    // is skipped and endTransaction in finally rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeCarIdentifyVinResponse.insert(car);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCarList(List<HomeCarIdentifyVinResponse> carList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements go in one transaction. If the third of five inserts throws, the first two are
      // rolled back as well.
      __insertionAdapterOfHomeCarIdentifyVinResponse.insert(carList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCarInfoList(List<HomeCarIdentifyVinResponse> carList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the vinCode delete once per element inside one transaction; an element with no
      // matching row simply affects nothing.
      __deletionAdapterOfHomeCarIdentifyVinResponse.handleMultiple(carList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCarList(List<HomeCarIdentifyVinResponse> cars) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per element inside one transaction. An abort on any element also
      // undoes the elements updated before it.
      __updateAdapterOfHomeCarIdentifyVinResponse.handleMultiple(cars);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCarInfo(HomeCarIdentifyVinResponse car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose vinCode matches no existing row updates nothing and raises no error; it is
      // not inserted.
      __updateAdapterOfHomeCarIdentifyVinResponse.handle(car);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCarByCode(String vinCode, int urlState) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins. It is released only in
    // finally, after endTransaction, so it returns to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCarByCode.acquire();
    int _argIndex = 1;
    if (vinCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vinCode);
    }
    _argIndex = 2;
    // The int urlState is widened to long for bindLong.
    _stmt.bindLong(_argIndex, urlState);
    __db.beginTransaction();
    try {
      // The number of deleted rows that executeUpdateDelete returns is discarded, so callers
      // cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCarByCode.release(_stmt);
    }
  }

  @Override
  public void deleteCarByHolderId(String holderId, int urlState) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release sequence as deleteCarByCode, with holderId at index
    // 1.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCarByHolderId.acquire();
    int _argIndex = 1;
    if (holderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, holderId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, urlState);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCarByHolderId.release(_stmt);
    }
  }

  @Override
  public void deleteCarInfo() {
    __db.assertNotSuspendingTransaction();
    // Nothing to bind; the statement still has to be acquired and released around execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCarInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCarInfo.release(_stmt);
    }
  }

  @Override
  public List<HomeCarIdentifyVinResponse> queryCarListInfo(String holderId, int urlState) {
    // The SQL puts urlState first and holderId second, the reverse of the method's parameters, so
    // the bind indices follow the SQL, not the signature.
    final String _sql = "select * from home_car_identify where urlState=? and holderId=?";
    // The 2 is the number of arguments. The query object comes from a shared pool and must be
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, urlState);
    _argIndex = 2;
    if (holderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, holderId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on __db and returns a cursor positioned before the first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop. A column missing from the
      // result makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relationId");
      final int _cursorIndexOfHolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "holderId");
      final int _cursorIndexOfVinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "vinCode");
      final int _cursorIndexOfBlueToothMac = CursorUtil.getColumnIndexOrThrow(_cursor, "blueToothMac");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activeStatus");
      final int _cursorIndexOfActiveStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "activeStatusName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTime");
      final int _cursorIndexOfUrlState = CursorUtil.getColumnIndexOrThrow(_cursor, "urlState");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      // The list is presized to the row count; no matching rows gives an empty list, never null.
      final List<HomeCarIdentifyVinResponse> _result = new ArrayList<HomeCarIdentifyVinResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeCarIdentifyVinResponse _item;
        _item = new HomeCarIdentifyVinResponse();
        final String _tmpRelationId;
        // Testing isNull first keeps a NULL column as a null field rather than relying on what
        // getString returns for NULL.
        if (_cursor.isNull(_cursorIndexOfRelationId)) {
          _tmpRelationId = null;
        } else {
          _tmpRelationId = _cursor.getString(_cursorIndexOfRelationId);
        }
        _item.setRelationId(_tmpRelationId);
        final String _tmpHolderId;
        if (_cursor.isNull(_cursorIndexOfHolderId)) {
          _tmpHolderId = null;
        } else {
          _tmpHolderId = _cursor.getString(_cursorIndexOfHolderId);
        }
        _item.setHolderId(_tmpHolderId);
        final String _tmpVinCode;
        if (_cursor.isNull(_cursorIndexOfVinCode)) {
          _tmpVinCode = null;
        } else {
          _tmpVinCode = _cursor.getString(_cursorIndexOfVinCode);
        }
        _item.setVinCode(_tmpVinCode);
        final String _tmpBlueToothMac;
        if (_cursor.isNull(_cursorIndexOfBlueToothMac)) {
          _tmpBlueToothMac = null;
        } else {
          _tmpBlueToothMac = _cursor.getString(_cursorIndexOfBlueToothMac);
        }
        _item.setBlueToothMac(_tmpBlueToothMac);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        // activeStatus and urlState are read straight with getInt and have no null branch,
        // matching how they are written.
        _item.setActiveStatus(_cursor.getInt(_cursorIndexOfActiveStatus));
        final String _tmpActiveStatusName;
        if (_cursor.isNull(_cursorIndexOfActiveStatusName)) {
          _tmpActiveStatusName = null;
        } else {
          _tmpActiveStatusName = _cursor.getString(_cursorIndexOfActiveStatusName);
        }
        _item.setActiveStatusName(_tmpActiveStatusName);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpActiveTime;
        if (_cursor.isNull(_cursorIndexOfActiveTime)) {
          _tmpActiveTime = null;
        } else {
          _tmpActiveTime = _cursor.getString(_cursorIndexOfActiveTime);
        }
        _item.setActiveTime(_tmpActiveTime);
        _item.setUrlState(_cursor.getInt(_cursorIndexOfUrlState));
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        // Any nonzero value reads as true: 1 gives true and 0 gives false, the reverse of the 1/0
        // encoding used on write.
        _tmpNeedSync = _tmp != 0;
        _item.setNeedSync(_tmpNeedSync);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is returned to its pool on both the return and the
      // exception paths.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HomeCarIdentifyVinResponse> queryAllCarListInfo(int urlState) {
    // Same row mapping as queryCarListInfo, filtered on urlState alone, so it returns records for
    // every holder.
    final String _sql = "select * from home_car_identify where urlState=?";
    // One argument, so the pooled query is sized for a single binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, urlState);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relationId");
      final int _cursorIndexOfHolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "holderId");
      final int _cursorIndexOfVinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "vinCode");
      final int _cursorIndexOfBlueToothMac = CursorUtil.getColumnIndexOrThrow(_cursor, "blueToothMac");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activeStatus");
      final int _cursorIndexOfActiveStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "activeStatusName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTime");
      final int _cursorIndexOfUrlState = CursorUtil.getColumnIndexOrThrow(_cursor, "urlState");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      // No matching rows gives an empty list, not null.
      final List<HomeCarIdentifyVinResponse> _result = new ArrayList<HomeCarIdentifyVinResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeCarIdentifyVinResponse _item;
        _item = new HomeCarIdentifyVinResponse();
        final String _tmpRelationId;
        if (_cursor.isNull(_cursorIndexOfRelationId)) {
          _tmpRelationId = null;
        } else {
          _tmpRelationId = _cursor.getString(_cursorIndexOfRelationId);
        }
        _item.setRelationId(_tmpRelationId);
        final String _tmpHolderId;
        if (_cursor.isNull(_cursorIndexOfHolderId)) {
          _tmpHolderId = null;
        } else {
          _tmpHolderId = _cursor.getString(_cursorIndexOfHolderId);
        }
        _item.setHolderId(_tmpHolderId);
        final String _tmpVinCode;
        if (_cursor.isNull(_cursorIndexOfVinCode)) {
          _tmpVinCode = null;
        } else {
          _tmpVinCode = _cursor.getString(_cursorIndexOfVinCode);
        }
        _item.setVinCode(_tmpVinCode);
        final String _tmpBlueToothMac;
        if (_cursor.isNull(_cursorIndexOfBlueToothMac)) {
          _tmpBlueToothMac = null;
        } else {
          _tmpBlueToothMac = _cursor.getString(_cursorIndexOfBlueToothMac);
        }
        _item.setBlueToothMac(_tmpBlueToothMac);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _item.setActiveStatus(_cursor.getInt(_cursorIndexOfActiveStatus));
        final String _tmpActiveStatusName;
        if (_cursor.isNull(_cursorIndexOfActiveStatusName)) {
          _tmpActiveStatusName = null;
        } else {
          _tmpActiveStatusName = _cursor.getString(_cursorIndexOfActiveStatusName);
        }
        _item.setActiveStatusName(_tmpActiveStatusName);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpActiveTime;
        if (_cursor.isNull(_cursorIndexOfActiveTime)) {
          _tmpActiveTime = null;
        } else {
          _tmpActiveTime = _cursor.getString(_cursorIndexOfActiveTime);
        }
        _item.setActiveTime(_tmpActiveTime);
        _item.setUrlState(_cursor.getInt(_cursorIndexOfUrlState));
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        _item.setNeedSync(_tmpNeedSync);
        _result.add(_item);
      }
      // Items are returned in cursor order; the SQL has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HomeCarIdentifyVinResponse queryCarInfo(String vinCode, int urlState) {
    // VIN is bound first and urlState second, matching both the SQL and the parameter order.
    final String _sql = "select * from home_car_identify where vinCode =? and urlState=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (vinCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vinCode);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, urlState);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relationId");
      final int _cursorIndexOfHolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "holderId");
      final int _cursorIndexOfVinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "vinCode");
      final int _cursorIndexOfBlueToothMac = CursorUtil.getColumnIndexOrThrow(_cursor, "blueToothMac");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activeStatus");
      final int _cursorIndexOfActiveStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "activeStatusName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTime");
      final int _cursorIndexOfUrlState = CursorUtil.getColumnIndexOrThrow(_cursor, "urlState");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final HomeCarIdentifyVinResponse _result;
      // Only the first matching row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new HomeCarIdentifyVinResponse();
        final String _tmpRelationId;
        if (_cursor.isNull(_cursorIndexOfRelationId)) {
          _tmpRelationId = null;
        } else {
          _tmpRelationId = _cursor.getString(_cursorIndexOfRelationId);
        }
        _result.setRelationId(_tmpRelationId);
        final String _tmpHolderId;
        if (_cursor.isNull(_cursorIndexOfHolderId)) {
          _tmpHolderId = null;
        } else {
          _tmpHolderId = _cursor.getString(_cursorIndexOfHolderId);
        }
        _result.setHolderId(_tmpHolderId);
        final String _tmpVinCode;
        if (_cursor.isNull(_cursorIndexOfVinCode)) {
          _tmpVinCode = null;
        } else {
          _tmpVinCode = _cursor.getString(_cursorIndexOfVinCode);
        }
        _result.setVinCode(_tmpVinCode);
        final String _tmpBlueToothMac;
        if (_cursor.isNull(_cursorIndexOfBlueToothMac)) {
          _tmpBlueToothMac = null;
        } else {
          _tmpBlueToothMac = _cursor.getString(_cursorIndexOfBlueToothMac);
        }
        _result.setBlueToothMac(_tmpBlueToothMac);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        _result.setActiveStatus(_cursor.getInt(_cursorIndexOfActiveStatus));
        final String _tmpActiveStatusName;
        if (_cursor.isNull(_cursorIndexOfActiveStatusName)) {
          _tmpActiveStatusName = null;
        } else {
          _tmpActiveStatusName = _cursor.getString(_cursorIndexOfActiveStatusName);
        }
        _result.setActiveStatusName(_tmpActiveStatusName);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpActiveTime;
        if (_cursor.isNull(_cursorIndexOfActiveTime)) {
          _tmpActiveTime = null;
        } else {
          _tmpActiveTime = _cursor.getString(_cursorIndexOfActiveTime);
        }
        _result.setActiveTime(_tmpActiveTime);
        _result.setUrlState(_cursor.getInt(_cursorIndexOfUrlState));
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        _result.setNeedSync(_tmpNeedSync);
      } else {
        // No row matched, so the caller gets null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally, so the pool gets its query back even if mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> queryHolderId(int urlState) {
    // GROUP BY yields one row per distinct holderId among rows with the given urlState. The single
    // selected column is read by position, since there is no named column to look up.
    final String _sql = "select count(distinct holderId) from home_car_identify where urlState=? group by holderId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, urlState);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // One list element per result row; no rows gives an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL value in the column becomes a null element in the list rather than being skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column here is bound and read with plain string and
  // integer calls, so Room needs no type converters for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
