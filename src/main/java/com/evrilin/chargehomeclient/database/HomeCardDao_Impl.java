/*
 * Stores and reads HomeCardListInfoResponse rows in the home_card_history table for the
 * HomeCardDao interface, with cardUid as the key that updates match on. The constructor builds two
 * entity adapters and two shared delete statements once, and every DAO method reuses them. Each
 * write runs in its own transaction and is kept only if setTransactionSuccessful is reached before
 * endTransaction. Reads bind the urlState filter into a pooled query, walk the cursor, and close
 * the cursor and release the query in finally.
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

import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomeCardDao_Impl implements HomeCardDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<HomeCardListInfoResponse> __insertionAdapterOfHomeCardListInfoResponse;

  private final EntityDeletionOrUpdateAdapter<HomeCardListInfoResponse> __updateAdapterOfHomeCardListInfoResponse;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCardList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCardByHolderId;

  public HomeCardDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE means a row that collides with an existing row on a unique or primary key
    // replaces the old row instead of failing, so re-inserting a known card overwrites it.
    this.__insertionAdapterOfHomeCardListInfoResponse = new EntityInsertionAdapter<HomeCardListInfoResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `home_card_history` (`cardUid`,`holderId`,`cardName`,`createTime`,`urlState`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          HomeCardListInfoResponse value) {
        // Parameters are 1-based and follow the column list; null strings must go through bindNull
        // because bindString rejects null.
        if (value.getCardUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCardUid());
        }
        if (value.getHolderId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getHolderId());
        }
        if (value.getCardName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCardName());
        }
        if (value.getCreateTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCreateTime());
        }
        // urlState is a primitive int, so it is always bound as a number and never as NULL.
        statement.bindLong(5, value.getUrlState());
      }
    };
    // Rows are matched by cardUid, so an element whose cardUid is not stored changes nothing and
    // is not inserted; OR ABORT stops the statement on a constraint violation.
    this.__updateAdapterOfHomeCardListInfoResponse = new EntityDeletionOrUpdateAdapter<HomeCardListInfoResponse>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `home_card_history` SET `cardUid` = ?,`holderId` = ?,`cardName` = ?,`createTime` = ?,`urlState` = ? WHERE `cardUid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          HomeCardListInfoResponse value) {
        if (value.getCardUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCardUid());
        }
        if (value.getHolderId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getHolderId());
        }
        if (value.getCardName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCardName());
        }
        if (value.getCreateTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCreateTime());
        }
        statement.bindLong(5, value.getUrlState());
        // Parameter 6 is the WHERE key, taken from the same cardUid as parameter 1; a null cardUid
        // gives cardUid = NULL, which matches no row.
        if (value.getCardUid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCardUid());
        }
      }
    };
    // Shared statements are compiled once and handed out by acquire; each acquire must be paired
    // with a release, or later callers get a fresh statement each time.
    this.__preparedStmtOfDeleteCardList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM home_card_history";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCardByHolderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two parameters, holderId then urlState, both bound in deleteCardByHolderId before
        // execution.
        final String _query = "delete from home_card_history where holderId=? and urlState =?";
        return _query;
      }
    };
  }

  @Override
  public void insertCard(HomeCardListInfoResponse car) {
    // The assertion runs before the transaction opens; if insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the write back.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfHomeCardListInfoResponse.insert(car);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertCardList(List<HomeCardListInfoResponse> cardList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if any element fails, none of the list is
      // kept.
      __insertionAdapterOfHomeCardListInfoResponse.insert(cardList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateCardList(List<HomeCardListInfoResponse> cardList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per element; its count of changed rows is not returned
      // to the caller.
      __updateAdapterOfHomeCardListInfoResponse.handleMultiple(cardList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteCardList() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCardList.acquire();
    db.beginTransaction();
    try {
      // No WHERE clause: every row is removed, whatever its holder or urlState.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteCardList.release(_stmt);
    }
  }

  @Override
  public void deleteCardByHolderId(String holderId, int urlState) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCardByHolderId.acquire();
    int _argIndex = 1;
    // A null holderId turns the filter into holderId=NULL, which is never true in SQL, so no row
    // is deleted.
    if (holderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, holderId);
    }
    _argIndex = 2;
    // Both filters must match: holderId "A" with urlState 1 removes only A's rows whose urlState
    // is 1.
    _stmt.bindLong(_argIndex, urlState);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteCardByHolderId.release(_stmt);
    }
  }

  @Override
  public List<HomeCardListInfoResponse> queryCardListInfo(int state) {
    final String _sql = "select * from home_card_history where urlState=?";
    // The query object comes from a pool sized for one argument and is returned by release in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    db.assertNotSuspendingTransaction();
    // The cursor is read in place rather than copied, so it has to stay open until the loop ends
    // and is closed in finally.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws, so the order of
      // columns in select * does not matter.
      final int _cursorIndexOfCardUid = CursorUtil.getColumnIndexOrThrow(_cursor, "cardUid");
      final int _cursorIndexOfHolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "holderId");
      final int _cursorIndexOfCardName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUrlState = CursorUtil.getColumnIndexOrThrow(_cursor, "urlState");
      // getCount only presizes the list; no matching rows gives an empty list, never null.
      final List<HomeCardListInfoResponse> _result = new ArrayList<HomeCardListInfoResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeCardListInfoResponse _item;
        // Each row becomes a new object, with a NULL string column mapped to a null field.
        _item = new HomeCardListInfoResponse();
        final String _tmpCardUid;
        if (_cursor.isNull(_cursorIndexOfCardUid)) {
          _tmpCardUid = null;
        } else {
          _tmpCardUid = _cursor.getString(_cursorIndexOfCardUid);
        }
        _item.setCardUid(_tmpCardUid);
        final String _tmpHolderId;
        if (_cursor.isNull(_cursorIndexOfHolderId)) {
          _tmpHolderId = null;
        } else {
          _tmpHolderId = _cursor.getString(_cursorIndexOfHolderId);
        }
        _item.setHolderId(_tmpHolderId);
        final String _tmpCardName;
        if (_cursor.isNull(_cursorIndexOfCardName)) {
          _tmpCardName = null;
        } else {
          _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
        }
        _item.setCardName(_tmpCardName);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpUrlState;
        _tmpUrlState = _cursor.getInt(_cursorIndexOfUrlState);
        _item.setUrlState(_tmpUrlState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> queryHolderId(int state) {
    // The value to read is bound the same way as in queryCardListInfo, with state as the only
    // argument.
    final String _sql = "select count(distinct holderId) from home_card_history where urlState=? group by holderId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Only column 0 is read, as text; a NULL in it becomes a null entry in the list.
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

  /**
   * An empty list: every mapped field is a String or an int, which bind and read without a type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
