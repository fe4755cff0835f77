/*
 * Stores and loads HomePileInfoResponse records in the SQLite table home_pile_info through Room.
 * It can insert, update or delete records one at a time or as lists, clear the whole table, delete
 * by holder, and query by urlState and userId. The constructor builds one reusable statement
 * object per write operation; the public methods borrow these. Each write runs inside its own
 * database transaction that commits only if the statement finishes without throwing. Each read
 * binds its arguments first, then maps every cursor row back into a HomePileInfoResponse column by
 * column, and finally closes the cursor and releases the query.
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

import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Suppresses the unchecked-cast and deprecation warnings that the Room APIs used below would
 * otherwise raise.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HomePileInfoDao_Impl implements HomePileInfoDao {
  // Database that every method here uses for transactions, queries and statement compilation; the
  // adapters below are bound to this same instance.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE; used by both insertHomePile and
  // insertHomePileList.
  private final EntityInsertionAdapter<HomePileInfoResponse> __insertionAdapterOfHomePileInfoResponse;

  // Deletes entities by matching only their id; every other field of the passed object is ignored.
  private final EntityDeletionOrUpdateAdapter<HomePileInfoResponse> __deletionAdapterOfHomePileInfoResponse;

  // Rewrites all 40 columns of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<HomePileInfoResponse> __updateAdapterOfHomePileInfoResponse;

  // Reusable compiled statement that empties the entire table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHomePileListInfo;

  // Reusable compiled statement that deletes rows matching urlState, holderId and userId together.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHomePileByHolderId;

  // Builds every adapter and shared statement once, up front, so the DAO methods only acquire,
  // bind and execute them; the SQL text is not compiled until first use.
  public HomePileInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below must fill placeholders in exactly the order of the column list in
    // createQuery: position 1 is id, 2 userId, and so on up to 40 for hideButton. Reordering
    // either side silently writes values into the wrong columns.
    this.__insertionAdapterOfHomePileInfoResponse = new EntityInsertionAdapter<HomePileInfoResponse>(__db) {
      @Override
      public String createQuery() {
        // There are 40 placeholders for 40 columns. The first goes through nullif(?, 0), so an id
        // of 0 is stored as NULL and the database chooses the row id; any other id is written as
        // given. With OR REPLACE, a row that clashes on a unique key is removed and this one
        // written in its place, instead of the insert failing.
        return "INSERT OR REPLACE INTO `home_pile_info` (`id`,`userId`,`holderId`,`holderCode`,`holderCustomName`,`owner`,`imgUrl`,`networkStatus`,`dbm`,`dbmLevel`,`bindAddress`,`hardwareVersion`,`softwareVersion`,`activeTime`,`softwareUpdate`,`displayTop`,`buttonOpen`,`authenticationOpen`,`plugChargeOpen`,`simCardId`,`simCardNumber`,`userManuelUrl`,`mobile`,`isChoose`,`urlState`,`bluetoothAddress`,`vinUpdateTime`,`cardUpdateTime`,`settingUpdateTime`,`bleNameUpdateTime`,`cardNeedSync`,`settingNeedSync`,`vinNeedSync`,`bleNameNeedSync`,`agreeUserProtocol`,`hardwareVersionFromBlue`,`devicePowerType`,`protectRemainDays`,`flowDataRemainDays`,`hideButton`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomePileInfoResponse value) {
        // The id is a primitive number and has no null case; binding 0 here is what triggers the
        // nullif in the SQL above.
        stmt.bindLong(1, value.getId());
        // Each nullable String field follows the same pattern: a Java null is bound as SQL NULL,
        // otherwise the text is bound, so nulls survive the round trip and the readers turn them
        // back into null.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getHolderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHolderId());
        }
        if (value.getHolderCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHolderCode());
        }
        if (value.getHolderCustomName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHolderCustomName());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0. For example,
        // isOwner() returning true binds 1 at position 6.
        final int _tmp;
        _tmp = value.isOwner() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getImgUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImgUrl());
        }
        // networkStatus, dbm and dbmLevel are numeric fields bound straight as longs, with no null
        // handling because the getters return primitives.
        stmt.bindLong(8, value.getNetworkStatus());
        stmt.bindLong(9, value.getDbm());
        stmt.bindLong(10, value.getDbmLevel());
        if (value.getBindAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBindAddress());
        }
        if (value.getHardwareVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHardwareVersion());
        }
        if (value.getSoftwareVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSoftwareVersion());
        }
        if (value.getActiveTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getActiveTime());
        }
        // The next five flags, positions 15 to 19, use the same 1/0 encoding as owner.
        final int _tmp_1;
        _tmp_1 = value.isSoftwareUpdate() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDisplayTop() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isButtonOpen() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isAuthenticationOpen() ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isPlugChargeOpen() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        if (value.getSimCardId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSimCardId());
        }
        if (value.getSimCardNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSimCardNumber());
        }
        if (value.getUserManuelUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUserManuelUrl());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMobile());
        }
        final int _tmp_6;
        _tmp_6 = value.isChoose() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        // urlState is stored as a plain number; it is also one of the filter columns used by both
        // queries and by deleteHomePileByHolderId, so the value written here decides which lookups
        // find the row.
        stmt.bindLong(25, value.getUrlState());
        if (value.getBluetoothAddress() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getBluetoothAddress());
        }
        if (value.getVinUpdateTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getVinUpdateTime());
        }
        if (value.getCardUpdateTime() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCardUpdateTime());
        }
        if (value.getSettingUpdateTime() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSettingUpdateTime());
        }
        if (value.getBleNameUpdateTime() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getBleNameUpdateTime());
        }
        final int _tmp_7;
        _tmp_7 = value.isCardNeedSync() ? 1 : 0;
        stmt.bindLong(31, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isSettingNeedSync() ? 1 : 0;
        stmt.bindLong(32, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isVinNeedSync() ? 1 : 0;
        stmt.bindLong(33, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isBleNameNeedSync() ? 1 : 0;
        stmt.bindLong(34, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isAgreeUserProtocol() ? 1 : 0;
        stmt.bindLong(35, _tmp_11);
        if (value.getHardwareVersionFromBlue() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getHardwareVersionFromBlue());
        }
        // devicePowerType is a numeric field bound directly at position 37, between two runs of
        // nullable strings.
        stmt.bindLong(37, value.getDevicePowerType());
        if (value.getProtectRemainDays() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getProtectRemainDays());
        }
        if (value.getFlowDataRemainDays() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getFlowDataRemainDays());
        }
        // hideButton is the last of the 40 columns; its position must stay in step with the final
        // placeholder of the INSERT.
        final int _tmp_12;
        _tmp_12 = value.isHideButton() ? 1 : 0;
        stmt.bindLong(40, _tmp_12);
      }
    };
    // Adapter used for deletion: it binds one value per entity and runs the statement once for
    // each entity it is given.
    this.__deletionAdapterOfHomePileInfoResponse = new EntityDeletionOrUpdateAdapter<HomePileInfoResponse>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone. An entity whose id has no row in the table deletes nothing and
        // raises no error.
        return "DELETE FROM `home_pile_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomePileInfoResponse value) {
        // Only the id is read from the entity, so a partly filled object with the correct id is
        // enough to delete a row.
        stmt.bindLong(1, value.getId());
      }
    };
    // Adapter used for updates; like the insert adapter, its bind positions must follow the SET
    // list order exactly.
    this.__updateAdapterOfHomePileInfoResponse = new EntityDeletionOrUpdateAdapter<HomePileInfoResponse>(__db) {
      @Override
      public String createQuery() {
        // Every column, including id itself, is reassigned, and the WHERE clause picks the row by
        // the old id. OR ABORT makes a constraint violation fail the statement with an exception,
        // which leaves the surrounding transaction uncommitted. If no row has that id, nothing
        // changes.
        return "UPDATE OR ABORT `home_pile_info` SET `id` = ?,`userId` = ?,`holderId` = ?,`holderCode` = ?,`holderCustomName` = ?,`owner` = ?,`imgUrl` = ?,`networkStatus` = ?,`dbm` = ?,`dbmLevel` = ?,`bindAddress` = ?,`hardwareVersion` = ?,`softwareVersion` = ?,`activeTime` = ?,`softwareUpdate` = ?,`displayTop` = ?,`buttonOpen` = ?,`authenticationOpen` = ?,`plugChargeOpen` = ?,`simCardId` = ?,`simCardNumber` = ?,`userManuelUrl` = ?,`mobile` = ?,`isChoose` = ?,`urlState` = ?,`bluetoothAddress` = ?,`vinUpdateTime` = ?,`cardUpdateTime` = ?,`settingUpdateTime` = ?,`bleNameUpdateTime` = ?,`cardNeedSync` = ?,`settingNeedSync` = ?,`vinNeedSync` = ?,`bleNameNeedSync` = ?,`agreeUserProtocol` = ?,`hardwareVersionFromBlue` = ?,`devicePowerType` = ?,`protectRemainDays` = ?,`flowDataRemainDays` = ?,`hideButton` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomePileInfoResponse value) {
        // Positions 1 to 40 are bound exactly as in the insert adapter, except that id is bound as
        // is, with no nullif, so an id of 0 is written as 0.
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getHolderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHolderId());
        }
        if (value.getHolderCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHolderCode());
        }
        if (value.getHolderCustomName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHolderCustomName());
        }
        final int _tmp;
        _tmp = value.isOwner() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getImgUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImgUrl());
        }
        stmt.bindLong(8, value.getNetworkStatus());
        stmt.bindLong(9, value.getDbm());
        stmt.bindLong(10, value.getDbmLevel());
        if (value.getBindAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBindAddress());
        }
        if (value.getHardwareVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHardwareVersion());
        }
        if (value.getSoftwareVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSoftwareVersion());
        }
        if (value.getActiveTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getActiveTime());
        }
        final int _tmp_1;
        _tmp_1 = value.isSoftwareUpdate() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDisplayTop() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isButtonOpen() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isAuthenticationOpen() ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isPlugChargeOpen() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        if (value.getSimCardId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSimCardId());
        }
        if (value.getSimCardNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSimCardNumber());
        }
        if (value.getUserManuelUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUserManuelUrl());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMobile());
        }
        final int _tmp_6;
        _tmp_6 = value.isChoose() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        stmt.bindLong(25, value.getUrlState());
        if (value.getBluetoothAddress() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getBluetoothAddress());
        }
        if (value.getVinUpdateTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getVinUpdateTime());
        }
        if (value.getCardUpdateTime() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCardUpdateTime());
        }
        if (value.getSettingUpdateTime() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSettingUpdateTime());
        }
        if (value.getBleNameUpdateTime() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getBleNameUpdateTime());
        }
        final int _tmp_7;
        _tmp_7 = value.isCardNeedSync() ? 1 : 0;
        stmt.bindLong(31, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isSettingNeedSync() ? 1 : 0;
        stmt.bindLong(32, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isVinNeedSync() ? 1 : 0;
        stmt.bindLong(33, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isBleNameNeedSync() ? 1 : 0;
        stmt.bindLong(34, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isAgreeUserProtocol() ? 1 : 0;
        stmt.bindLong(35, _tmp_11);
        if (value.getHardwareVersionFromBlue() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getHardwareVersionFromBlue());
        }
        stmt.bindLong(37, value.getDevicePowerType());
        if (value.getProtectRemainDays() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getProtectRemainDays());
        }
        if (value.getFlowDataRemainDays() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getFlowDataRemainDays());
        }
        final int _tmp_12;
        _tmp_12 = value.isHideButton() ? 1 : 0;
        stmt.bindLong(40, _tmp_12);
        // Position 41 is the WHERE id = ? argument. It reuses the same id as position 1, so the
        // row keeps its id while all other columns are overwritten.
        stmt.bindLong(41, value.getId());
      }
    };
    // Shared statement for clearing the table; it is compiled once and reused between callers
    // through acquire and release.
    this.__preparedStmtOfDeleteHomePileListInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes the rows of every user and every urlState, not only
        // the current user's.
        final String _query = "DELETE FROM home_pile_info";
        return _query;
      }
    };
    // Shared statement for the targeted delete. Its three placeholders are, in order, urlState,
    // holderId and userId, which differs from the parameter order of deleteHomePileByHolderId.
    this.__preparedStmtOfDeleteHomePileByHolderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three conditions must hold. Comparing a column to NULL with = is never true in SQL,
        // so a null holderId or userId deletes no rows.
        final String _query = "delete  from home_pile_info where urlState=? and holderId = ? and userId=?";
        return _query;
      }
    };
  }

  // Inserts or replaces a single record inside its own transaction.
  @Override
  public void insertHomePile(HomePileInfoResponse homePileInfoResponse) {
    // Room check that throws if this blocking call is made on a thread that is inside a suspending
    // transaction; it runs before any database work starts.
    __db.assertNotSuspendingTransaction();
    // Opens the transaction that setTransactionSuccessful and endTransaction below complete; the
    // write only lasts if both are reached in that order.
    __db.beginTransaction();
    try {
      // The adapter binds the entity into its cached INSERT OR REPLACE statement and executes it
      // once.
      __insertionAdapterOfHomePileInfoResponse.insert(homePileInfoResponse);
      // Marks the work as successful; if insert throws, this line is skipped and endTransaction
      // rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, commits or rolls back depending on whether setTransactionSuccessful was
      // reached, and lets the exception, if any, propagate to the caller.
      __db.endTransaction();
    }
  }

  // Inserts or replaces many records as one unit; either every entity in the list is written or,
  // on an exception, none is.
  @Override
  public void insertHomePileList(List<HomePileInfoResponse> homePiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the insert once per list element under the single transaction opened above; an empty
      // list writes nothing and still commits. Within one call, two elements with the same nonzero
      // id leave only the later one, because of OR REPLACE.
      __insertionAdapterOfHomePileInfoResponse.insert(homePiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each listed record by its id in one transaction.
  @Override
  public void deleteHomePileInfo(List<HomePileInfoResponse> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the id-only DELETE once per element. Ids that match no row are skipped silently,
      // and the per-row counts the adapter produces are discarded.
      __deletionAdapterOfHomePileInfoResponse.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row that has the same id as the given record.
  @Override
  public void updateHomePile(HomePileInfoResponse homePileInfoResponse) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Applies the UPDATE OR ABORT statement to one entity; a constraint failure throws before
      // setTransactionSuccessful, so nothing is kept.
      __updateAdapterOfHomePileInfoResponse.handle(homePileInfoResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates several records in one transaction, so either all succeed or none are kept.
  @Override
  public void updateHomePileList(List<HomePileInfoResponse> homePiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per element; elements whose id is missing from the table change
      // nothing and do not stop the others.
      __updateAdapterOfHomePileInfoResponse.handleMultiple(homePiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties home_pile_info completely inside a transaction.
  @Override
  public void deleteHomePileListInfo() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. It must be given back with release, which the finally
    // block below does even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHomePileListInfo.acquire();
    __db.beginTransaction();
    try {
      // Executes the DELETE without a WHERE clause; the returned count of removed rows is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is returned only once the transaction
      // is finished.
      __preparedStmtOfDeleteHomePileListInfo.release(_stmt);
    }
  }

  // Deletes the rows that match all three values at once. Parameters arrive as holderId, urlState,
  // userId but are bound in the SQL's order, urlState first.
  @Override
  public void deleteHomePileByHolderId(String holderId, int urlState, String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHomePileByHolderId.acquire();
    // Position 1 is urlState. Swapping these indexes would compare holderId against urlState and
    // silently match nothing.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, urlState);
    _argIndex = 2;
    // A null holderId is bound as NULL; as noted on the SQL, that makes the condition false for
    // every row, so nothing is deleted.
    if (holderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, holderId);
    }
    _argIndex = 3;
    // userId follows the same null rule at position 3.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Binding happens before the transaction opens; only the execution itself is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction first, then returns the statement, mirroring deleteHomePileListInfo.
      __db.endTransaction();
      __preparedStmtOfDeleteHomePileByHolderId.release(_stmt);
    }
  }

  // Returns every stored record whose urlState and userId both match; the list is empty when
  // nothing matches and is never null.
  @Override
  public List<HomePileInfoResponse> queryHomePileInfo(int urlState, String userId) {
    // No ORDER BY is given, so the order of the returned list is whatever order SQLite produces.
    final String _sql = "select * from home_pile_info where urlState=? and userId=?";
    // Takes a pooled query object sized for exactly two arguments; it is returned to the pool by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, urlState);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The thread check runs after binding but before the query touches the database.
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; the cursor must be closed, which the finally
    // block below guarantees.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up each column position once by name before the loop; a column missing from the
      // result set throws here instead of being read as a wrong value later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfHolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "holderId");
      final int _cursorIndexOfHolderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "holderCode");
      final int _cursorIndexOfHolderCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "holderCustomName");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfNetworkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "networkStatus");
      final int _cursorIndexOfDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "dbm");
      final int _cursorIndexOfDbmLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "dbmLevel");
      final int _cursorIndexOfBindAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bindAddress");
      final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
      final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareVersion");
      final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTime");
      final int _cursorIndexOfSoftwareUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareUpdate");
      final int _cursorIndexOfDisplayTop = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTop");
      final int _cursorIndexOfButtonOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonOpen");
      final int _cursorIndexOfAuthenticationOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationOpen");
      final int _cursorIndexOfPlugChargeOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "plugChargeOpen");
      final int _cursorIndexOfSimCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "simCardId");
      final int _cursorIndexOfSimCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "simCardNumber");
      final int _cursorIndexOfUserManuelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userManuelUrl");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "isChoose");
      final int _cursorIndexOfUrlState = CursorUtil.getColumnIndexOrThrow(_cursor, "urlState");
      final int _cursorIndexOfBluetoothAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothAddress");
      final int _cursorIndexOfVinUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vinUpdateTime");
      final int _cursorIndexOfCardUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cardUpdateTime");
      final int _cursorIndexOfSettingUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUpdateTime");
      final int _cursorIndexOfBleNameUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bleNameUpdateTime");
      final int _cursorIndexOfCardNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNeedSync");
      final int _cursorIndexOfSettingNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "settingNeedSync");
      final int _cursorIndexOfVinNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNeedSync");
      final int _cursorIndexOfBleNameNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "bleNameNeedSync");
      final int _cursorIndexOfAgreeUserProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeUserProtocol");
      final int _cursorIndexOfHardwareVersionFromBlue = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersionFromBlue");
      final int _cursorIndexOfDevicePowerType = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePowerType");
      final int _cursorIndexOfProtectRemainDays = CursorUtil.getColumnIndexOrThrow(_cursor, "protectRemainDays");
      final int _cursorIndexOfFlowDataRemainDays = CursorUtil.getColumnIndexOrThrow(_cursor, "flowDataRemainDays");
      final int _cursorIndexOfHideButton = CursorUtil.getColumnIndexOrThrow(_cursor, "hideButton");
      // Presizes the list to the row count so adding each row does not force the list to grow.
      final List<HomePileInfoResponse> _result = new ArrayList<HomePileInfoResponse>(_cursor.getCount());
      // Builds one new object per row, setting every field from its column; a row whose fields
      // were stored as NULL comes back with those String fields null.
      while(_cursor.moveToNext()) {
        final HomePileInfoResponse _item;
        _item = new HomePileInfoResponse();
        final long _tmpId;
        // id is read directly as a long with no null check because the entity field is a
        // primitive.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserId;
        // For String columns, a SQL NULL is checked first and mapped to Java null rather than read
        // as text.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpHolderId;
        if (_cursor.isNull(_cursorIndexOfHolderId)) {
          _tmpHolderId = null;
        } else {
          _tmpHolderId = _cursor.getString(_cursorIndexOfHolderId);
        }
        _item.setHolderId(_tmpHolderId);
        final String _tmpHolderCode;
        if (_cursor.isNull(_cursorIndexOfHolderCode)) {
          _tmpHolderCode = null;
        } else {
          _tmpHolderCode = _cursor.getString(_cursorIndexOfHolderCode);
        }
        _item.setHolderCode(_tmpHolderCode);
        final String _tmpHolderCustomName;
        if (_cursor.isNull(_cursorIndexOfHolderCustomName)) {
          _tmpHolderCustomName = null;
        } else {
          _tmpHolderCustomName = _cursor.getString(_cursorIndexOfHolderCustomName);
        }
        _item.setHolderCustomName(_tmpHolderCustomName);
        final boolean _tmpOwner;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOwner);
        // Any nonzero integer counts as true, so a stored 1, or say 5, reads back as true and only
        // 0 reads back as false.
        _tmpOwner = _tmp != 0;
        _item.setOwner(_tmpOwner);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _item.setImgUrl(_tmpImgUrl);
        // Numeric columns are read with getInt and passed to the setters with no null check.
        final int _tmpNetworkStatus;
        _tmpNetworkStatus = _cursor.getInt(_cursorIndexOfNetworkStatus);
        _item.setNetworkStatus(_tmpNetworkStatus);
        final int _tmpDbm;
        _tmpDbm = _cursor.getInt(_cursorIndexOfDbm);
        _item.setDbm(_tmpDbm);
        final int _tmpDbmLevel;
        _tmpDbmLevel = _cursor.getInt(_cursorIndexOfDbmLevel);
        _item.setDbmLevel(_tmpDbmLevel);
        final String _tmpBindAddress;
        if (_cursor.isNull(_cursorIndexOfBindAddress)) {
          _tmpBindAddress = null;
        } else {
          _tmpBindAddress = _cursor.getString(_cursorIndexOfBindAddress);
        }
        _item.setBindAddress(_tmpBindAddress);
        final String _tmpHardwareVersion;
        if (_cursor.isNull(_cursorIndexOfHardwareVersion)) {
          _tmpHardwareVersion = null;
        } else {
          _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
        }
        _item.setHardwareVersion(_tmpHardwareVersion);
        final String _tmpSoftwareVersion;
        if (_cursor.isNull(_cursorIndexOfSoftwareVersion)) {
          _tmpSoftwareVersion = null;
        } else {
          _tmpSoftwareVersion = _cursor.getString(_cursorIndexOfSoftwareVersion);
        }
        _item.setSoftwareVersion(_tmpSoftwareVersion);
        final String _tmpActiveTime;
        if (_cursor.isNull(_cursorIndexOfActiveTime)) {
          _tmpActiveTime = null;
        } else {
          _tmpActiveTime = _cursor.getString(_cursorIndexOfActiveTime);
        }
        _item.setActiveTime(_tmpActiveTime);
        final boolean _tmpSoftwareUpdate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSoftwareUpdate);
        _tmpSoftwareUpdate = _tmp_1 != 0;
        _item.setSoftwareUpdate(_tmpSoftwareUpdate);
        final boolean _tmpDisplayTop;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDisplayTop);
        _tmpDisplayTop = _tmp_2 != 0;
        _item.setDisplayTop(_tmpDisplayTop);
        final boolean _tmpButtonOpen;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfButtonOpen);
        _tmpButtonOpen = _tmp_3 != 0;
        _item.setButtonOpen(_tmpButtonOpen);
        final boolean _tmpAuthenticationOpen;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAuthenticationOpen);
        _tmpAuthenticationOpen = _tmp_4 != 0;
        _item.setAuthenticationOpen(_tmpAuthenticationOpen);
        final boolean _tmpPlugChargeOpen;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPlugChargeOpen);
        _tmpPlugChargeOpen = _tmp_5 != 0;
        _item.setPlugChargeOpen(_tmpPlugChargeOpen);
        final String _tmpSimCardId;
        if (_cursor.isNull(_cursorIndexOfSimCardId)) {
          _tmpSimCardId = null;
        } else {
          _tmpSimCardId = _cursor.getString(_cursorIndexOfSimCardId);
        }
        _item.setSimCardId(_tmpSimCardId);
        final String _tmpSimCardNumber;
        if (_cursor.isNull(_cursorIndexOfSimCardNumber)) {
          _tmpSimCardNumber = null;
        } else {
          _tmpSimCardNumber = _cursor.getString(_cursorIndexOfSimCardNumber);
        }
        _item.setSimCardNumber(_tmpSimCardNumber);
        final String _tmpUserManuelUrl;
        if (_cursor.isNull(_cursorIndexOfUserManuelUrl)) {
          _tmpUserManuelUrl = null;
        } else {
          _tmpUserManuelUrl = _cursor.getString(_cursorIndexOfUserManuelUrl);
        }
        _item.setUserManuelUrl(_tmpUserManuelUrl);
        final String _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        }
        _item.setMobile(_tmpMobile);
        final boolean _tmpIsChoose;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsChoose);
        _tmpIsChoose = _tmp_6 != 0;
        // The isChoose column is written through setChoose, matching the isChoose() getter used
        // when binding.
        _item.setChoose(_tmpIsChoose);
        final int _tmpUrlState;
        _tmpUrlState = _cursor.getInt(_cursorIndexOfUrlState);
        _item.setUrlState(_tmpUrlState);
        final String _tmpBluetoothAddress;
        if (_cursor.isNull(_cursorIndexOfBluetoothAddress)) {
          _tmpBluetoothAddress = null;
        } else {
          _tmpBluetoothAddress = _cursor.getString(_cursorIndexOfBluetoothAddress);
        }
        _item.setBluetoothAddress(_tmpBluetoothAddress);
        final String _tmpVinUpdateTime;
        if (_cursor.isNull(_cursorIndexOfVinUpdateTime)) {
          _tmpVinUpdateTime = null;
        } else {
          _tmpVinUpdateTime = _cursor.getString(_cursorIndexOfVinUpdateTime);
        }
        _item.setVinUpdateTime(_tmpVinUpdateTime);
        final String _tmpCardUpdateTime;
        if (_cursor.isNull(_cursorIndexOfCardUpdateTime)) {
          _tmpCardUpdateTime = null;
        } else {
          _tmpCardUpdateTime = _cursor.getString(_cursorIndexOfCardUpdateTime);
        }
        _item.setCardUpdateTime(_tmpCardUpdateTime);
        final String _tmpSettingUpdateTime;
        if (_cursor.isNull(_cursorIndexOfSettingUpdateTime)) {
          _tmpSettingUpdateTime = null;
        } else {
          _tmpSettingUpdateTime = _cursor.getString(_cursorIndexOfSettingUpdateTime);
        }
        _item.setSettingUpdateTime(_tmpSettingUpdateTime);
        final String _tmpBleNameUpdateTime;
        if (_cursor.isNull(_cursorIndexOfBleNameUpdateTime)) {
          _tmpBleNameUpdateTime = null;
        } else {
          _tmpBleNameUpdateTime = _cursor.getString(_cursorIndexOfBleNameUpdateTime);
        }
        _item.setBleNameUpdateTime(_tmpBleNameUpdateTime);
        final boolean _tmpCardNeedSync;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCardNeedSync);
        _tmpCardNeedSync = _tmp_7 != 0;
        _item.setCardNeedSync(_tmpCardNeedSync);
        final boolean _tmpSettingNeedSync;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfSettingNeedSync);
        _tmpSettingNeedSync = _tmp_8 != 0;
        _item.setSettingNeedSync(_tmpSettingNeedSync);
        final boolean _tmpVinNeedSync;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfVinNeedSync);
        _tmpVinNeedSync = _tmp_9 != 0;
        _item.setVinNeedSync(_tmpVinNeedSync);
        final boolean _tmpBleNameNeedSync;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfBleNameNeedSync);
        _tmpBleNameNeedSync = _tmp_10 != 0;
        _item.setBleNameNeedSync(_tmpBleNameNeedSync);
        final boolean _tmpAgreeUserProtocol;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfAgreeUserProtocol);
        _tmpAgreeUserProtocol = _tmp_11 != 0;
        _item.setAgreeUserProtocol(_tmpAgreeUserProtocol);
        final String _tmpHardwareVersionFromBlue;
        if (_cursor.isNull(_cursorIndexOfHardwareVersionFromBlue)) {
          _tmpHardwareVersionFromBlue = null;
        } else {
          _tmpHardwareVersionFromBlue = _cursor.getString(_cursorIndexOfHardwareVersionFromBlue);
        }
        _item.setHardwareVersionFromBlue(_tmpHardwareVersionFromBlue);
        final int _tmpDevicePowerType;
        _tmpDevicePowerType = _cursor.getInt(_cursorIndexOfDevicePowerType);
        _item.setDevicePowerType(_tmpDevicePowerType);
        final String _tmpProtectRemainDays;
        if (_cursor.isNull(_cursorIndexOfProtectRemainDays)) {
          _tmpProtectRemainDays = null;
        } else {
          _tmpProtectRemainDays = _cursor.getString(_cursorIndexOfProtectRemainDays);
        }
        _item.setProtectRemainDays(_tmpProtectRemainDays);
        final String _tmpFlowDataRemainDays;
        if (_cursor.isNull(_cursorIndexOfFlowDataRemainDays)) {
          _tmpFlowDataRemainDays = null;
        } else {
          _tmpFlowDataRemainDays = _cursor.getString(_cursorIndexOfFlowDataRemainDays);
        }
        _item.setFlowDataRemainDays(_tmpFlowDataRemainDays);
        final boolean _tmpHideButton;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfHideButton);
        _tmpHideButton = _tmp_12 != 0;
        _item.setHideButton(_tmpHideButton);
        _result.add(_item);
      }
      // Returned only after every row has been mapped; an exception during mapping skips this
      // line, but the finally block still cleans up.
      return _result;
    } finally {
      // Closes the cursor and then returns the query to the pool, on both the normal path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a single record by holderId, urlState and userId, and returns null when none matches.
  @Override
  public HomePileInfoResponse queryHomePileInfoById(String holderId, int urlState, String userId) {
    // Here the SQL order is holderId, urlState, userId, the same as the parameter order, unlike
    // the delete statement above.
    final String _sql = "select * from home_pile_info where holderId = ? and urlState=? and userId=?";
    // Pooled query with room for exactly three bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null holderId is bound as NULL, which no row can equal with =, so the method then returns
    // null.
    if (holderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, holderId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, urlState);
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Same thread check as the list query, made before the query is run.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved the same way as in queryHomePileInfo; both mappings must be
      // edited together if the table gains or loses a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfHolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "holderId");
      final int _cursorIndexOfHolderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "holderCode");
      final int _cursorIndexOfHolderCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "holderCustomName");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfNetworkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "networkStatus");
      final int _cursorIndexOfDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "dbm");
      final int _cursorIndexOfDbmLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "dbmLevel");
      final int _cursorIndexOfBindAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bindAddress");
      final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
      final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareVersion");
      final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTime");
      final int _cursorIndexOfSoftwareUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareUpdate");
      final int _cursorIndexOfDisplayTop = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTop");
      final int _cursorIndexOfButtonOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonOpen");
      final int _cursorIndexOfAuthenticationOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationOpen");
      final int _cursorIndexOfPlugChargeOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "plugChargeOpen");
      final int _cursorIndexOfSimCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "simCardId");
      final int _cursorIndexOfSimCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "simCardNumber");
      final int _cursorIndexOfUserManuelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userManuelUrl");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "isChoose");
      final int _cursorIndexOfUrlState = CursorUtil.getColumnIndexOrThrow(_cursor, "urlState");
      final int _cursorIndexOfBluetoothAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothAddress");
      final int _cursorIndexOfVinUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vinUpdateTime");
      final int _cursorIndexOfCardUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cardUpdateTime");
      final int _cursorIndexOfSettingUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUpdateTime");
      final int _cursorIndexOfBleNameUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bleNameUpdateTime");
      final int _cursorIndexOfCardNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNeedSync");
      final int _cursorIndexOfSettingNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "settingNeedSync");
      final int _cursorIndexOfVinNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNeedSync");
      final int _cursorIndexOfBleNameNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "bleNameNeedSync");
      final int _cursorIndexOfAgreeUserProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeUserProtocol");
      final int _cursorIndexOfHardwareVersionFromBlue = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersionFromBlue");
      final int _cursorIndexOfDevicePowerType = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePowerType");
      final int _cursorIndexOfProtectRemainDays = CursorUtil.getColumnIndexOrThrow(_cursor, "protectRemainDays");
      final int _cursorIndexOfFlowDataRemainDays = CursorUtil.getColumnIndexOrThrow(_cursor, "flowDataRemainDays");
      final int _cursorIndexOfHideButton = CursorUtil.getColumnIndexOrThrow(_cursor, "hideButton");
      // Declared final and assigned on exactly one branch below, either a fully mapped object or
      // null.
      final HomePileInfoResponse _result;
      // Reads only the first row. If several rows match the three values, the others are ignored,
      // and which one is first is not fixed because there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new HomePileInfoResponse();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpHolderId;
        if (_cursor.isNull(_cursorIndexOfHolderId)) {
          _tmpHolderId = null;
        } else {
          _tmpHolderId = _cursor.getString(_cursorIndexOfHolderId);
        }
        _result.setHolderId(_tmpHolderId);
        final String _tmpHolderCode;
        if (_cursor.isNull(_cursorIndexOfHolderCode)) {
          _tmpHolderCode = null;
        } else {
          _tmpHolderCode = _cursor.getString(_cursorIndexOfHolderCode);
        }
        _result.setHolderCode(_tmpHolderCode);
        final String _tmpHolderCustomName;
        if (_cursor.isNull(_cursorIndexOfHolderCustomName)) {
          _tmpHolderCustomName = null;
        } else {
          _tmpHolderCustomName = _cursor.getString(_cursorIndexOfHolderCustomName);
        }
        _result.setHolderCustomName(_tmpHolderCustomName);
        final boolean _tmpOwner;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOwner);
        _tmpOwner = _tmp != 0;
        _result.setOwner(_tmpOwner);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _result.setImgUrl(_tmpImgUrl);
        final int _tmpNetworkStatus;
        _tmpNetworkStatus = _cursor.getInt(_cursorIndexOfNetworkStatus);
        _result.setNetworkStatus(_tmpNetworkStatus);
        final int _tmpDbm;
        _tmpDbm = _cursor.getInt(_cursorIndexOfDbm);
        _result.setDbm(_tmpDbm);
        final int _tmpDbmLevel;
        _tmpDbmLevel = _cursor.getInt(_cursorIndexOfDbmLevel);
        _result.setDbmLevel(_tmpDbmLevel);
        final String _tmpBindAddress;
        if (_cursor.isNull(_cursorIndexOfBindAddress)) {
          _tmpBindAddress = null;
        } else {
          _tmpBindAddress = _cursor.getString(_cursorIndexOfBindAddress);
        }
        _result.setBindAddress(_tmpBindAddress);
        final String _tmpHardwareVersion;
        if (_cursor.isNull(_cursorIndexOfHardwareVersion)) {
          _tmpHardwareVersion = null;
        } else {
          _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
        }
        _result.setHardwareVersion(_tmpHardwareVersion);
        final String _tmpSoftwareVersion;
        if (_cursor.isNull(_cursorIndexOfSoftwareVersion)) {
          _tmpSoftwareVersion = null;
        } else {
          _tmpSoftwareVersion = _cursor.getString(_cursorIndexOfSoftwareVersion);
        }
        _result.setSoftwareVersion(_tmpSoftwareVersion);
        final String _tmpActiveTime;
        if (_cursor.isNull(_cursorIndexOfActiveTime)) {
          _tmpActiveTime = null;
        } else {
          _tmpActiveTime = _cursor.getString(_cursorIndexOfActiveTime);
        }
        _result.setActiveTime(_tmpActiveTime);
        final boolean _tmpSoftwareUpdate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSoftwareUpdate);
        _tmpSoftwareUpdate = _tmp_1 != 0;
        _result.setSoftwareUpdate(_tmpSoftwareUpdate);
        final boolean _tmpDisplayTop;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDisplayTop);
        _tmpDisplayTop = _tmp_2 != 0;
        _result.setDisplayTop(_tmpDisplayTop);
        final boolean _tmpButtonOpen;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfButtonOpen);
        _tmpButtonOpen = _tmp_3 != 0;
        _result.setButtonOpen(_tmpButtonOpen);
        final boolean _tmpAuthenticationOpen;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAuthenticationOpen);
        _tmpAuthenticationOpen = _tmp_4 != 0;
        _result.setAuthenticationOpen(_tmpAuthenticationOpen);
        final boolean _tmpPlugChargeOpen;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPlugChargeOpen);
        _tmpPlugChargeOpen = _tmp_5 != 0;
        _result.setPlugChargeOpen(_tmpPlugChargeOpen);
        final String _tmpSimCardId;
        if (_cursor.isNull(_cursorIndexOfSimCardId)) {
          _tmpSimCardId = null;
        } else {
          _tmpSimCardId = _cursor.getString(_cursorIndexOfSimCardId);
        }
        _result.setSimCardId(_tmpSimCardId);
        final String _tmpSimCardNumber;
        if (_cursor.isNull(_cursorIndexOfSimCardNumber)) {
          _tmpSimCardNumber = null;
        } else {
          _tmpSimCardNumber = _cursor.getString(_cursorIndexOfSimCardNumber);
        }
        _result.setSimCardNumber(_tmpSimCardNumber);
        final String _tmpUserManuelUrl;
        if (_cursor.isNull(_cursorIndexOfUserManuelUrl)) {
          _tmpUserManuelUrl = null;
        } else {
          _tmpUserManuelUrl = _cursor.getString(_cursorIndexOfUserManuelUrl);
        }
        _result.setUserManuelUrl(_tmpUserManuelUrl);
        final String _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        }
        _result.setMobile(_tmpMobile);
        final boolean _tmpIsChoose;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsChoose);
        _tmpIsChoose = _tmp_6 != 0;
        _result.setChoose(_tmpIsChoose);
        final int _tmpUrlState;
        _tmpUrlState = _cursor.getInt(_cursorIndexOfUrlState);
        _result.setUrlState(_tmpUrlState);
        final String _tmpBluetoothAddress;
        if (_cursor.isNull(_cursorIndexOfBluetoothAddress)) {
          _tmpBluetoothAddress = null;
        } else {
          _tmpBluetoothAddress = _cursor.getString(_cursorIndexOfBluetoothAddress);
        }
        _result.setBluetoothAddress(_tmpBluetoothAddress);
        final String _tmpVinUpdateTime;
        if (_cursor.isNull(_cursorIndexOfVinUpdateTime)) {
          _tmpVinUpdateTime = null;
        } else {
          _tmpVinUpdateTime = _cursor.getString(_cursorIndexOfVinUpdateTime);
        }
        _result.setVinUpdateTime(_tmpVinUpdateTime);
        final String _tmpCardUpdateTime;
        if (_cursor.isNull(_cursorIndexOfCardUpdateTime)) {
          _tmpCardUpdateTime = null;
        } else {
          _tmpCardUpdateTime = _cursor.getString(_cursorIndexOfCardUpdateTime);
        }
        _result.setCardUpdateTime(_tmpCardUpdateTime);
        final String _tmpSettingUpdateTime;
        if (_cursor.isNull(_cursorIndexOfSettingUpdateTime)) {
          _tmpSettingUpdateTime = null;
        } else {
          _tmpSettingUpdateTime = _cursor.getString(_cursorIndexOfSettingUpdateTime);
        }
        _result.setSettingUpdateTime(_tmpSettingUpdateTime);
        final String _tmpBleNameUpdateTime;
        if (_cursor.isNull(_cursorIndexOfBleNameUpdateTime)) {
          _tmpBleNameUpdateTime = null;
        } else {
          _tmpBleNameUpdateTime = _cursor.getString(_cursorIndexOfBleNameUpdateTime);
        }
        _result.setBleNameUpdateTime(_tmpBleNameUpdateTime);
        final boolean _tmpCardNeedSync;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCardNeedSync);
        _tmpCardNeedSync = _tmp_7 != 0;
        _result.setCardNeedSync(_tmpCardNeedSync);
        final boolean _tmpSettingNeedSync;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfSettingNeedSync);
        _tmpSettingNeedSync = _tmp_8 != 0;
        _result.setSettingNeedSync(_tmpSettingNeedSync);
        final boolean _tmpVinNeedSync;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfVinNeedSync);
        _tmpVinNeedSync = _tmp_9 != 0;
        _result.setVinNeedSync(_tmpVinNeedSync);
        final boolean _tmpBleNameNeedSync;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfBleNameNeedSync);
        _tmpBleNameNeedSync = _tmp_10 != 0;
        _result.setBleNameNeedSync(_tmpBleNameNeedSync);
        final boolean _tmpAgreeUserProtocol;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfAgreeUserProtocol);
        _tmpAgreeUserProtocol = _tmp_11 != 0;
        _result.setAgreeUserProtocol(_tmpAgreeUserProtocol);
        final String _tmpHardwareVersionFromBlue;
        if (_cursor.isNull(_cursorIndexOfHardwareVersionFromBlue)) {
          _tmpHardwareVersionFromBlue = null;
        } else {
          _tmpHardwareVersionFromBlue = _cursor.getString(_cursorIndexOfHardwareVersionFromBlue);
        }
        _result.setHardwareVersionFromBlue(_tmpHardwareVersionFromBlue);
        final int _tmpDevicePowerType;
        _tmpDevicePowerType = _cursor.getInt(_cursorIndexOfDevicePowerType);
        _result.setDevicePowerType(_tmpDevicePowerType);
        final String _tmpProtectRemainDays;
        if (_cursor.isNull(_cursorIndexOfProtectRemainDays)) {
          _tmpProtectRemainDays = null;
        } else {
          _tmpProtectRemainDays = _cursor.getString(_cursorIndexOfProtectRemainDays);
        }
        _result.setProtectRemainDays(_tmpProtectRemainDays);
        final String _tmpFlowDataRemainDays;
        if (_cursor.isNull(_cursorIndexOfFlowDataRemainDays)) {
          _tmpFlowDataRemainDays = null;
        } else {
          _tmpFlowDataRemainDays = _cursor.getString(_cursorIndexOfFlowDataRemainDays);
        }
        _result.setFlowDataRemainDays(_tmpFlowDataRemainDays);
        final boolean _tmpHideButton;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfHideButton);
        _tmpHideButton = _tmp_12 != 0;
        _result.setHideButton(_tmpHideButton);
      } else {
        // No matching row gives null, so callers must check for null before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether mapping succeeded or threw, so the cursor is closed and the pooled query
      // released in every case.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters; all fields map directly to integers or text as
  // the bind and read code shows.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
