/*
 * Room database class that creates, validates and exposes four local tables: card history,
 * charging-pile info, pile Bluetooth data and vehicle VIN identities. When the database opens,
 * createOpenHelper wraps an anonymous delegate in a RoomOpenHelper. That delegate creates tables
 * on first install, drops them on destructive migration, checks the on-disk schema against
 * expected column lists, and sets mDatabase and the invalidation tracker on open. The three DAO
 * getters create their implementations lazily, each bound to this instance. clearAllTables empties
 * all four tables in one transaction and then compacts the file.
 */
package com.evrilin.chargehomeclient.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HomePileDatabase_Impl extends HomePileDatabase {
  /**
   * Volatile so the double-checked locking in getCardDao publishes a fully constructed DAO to
   * other threads without taking the lock on every call; the other two DAO fields follow the same
   * rule.
   */
  private volatile HomeCardDao _homeCardDao;

  private volatile HomePileInfoDao _homePileInfoDao;

  private volatile HomeCarDao _homeCarDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 11 is handed to RoomOpenHelper, which compares it with the stored database
    // version to decide between create, migrate or plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE statement must describe the same columns, types, nullability and primary key
        // that onValidateSchema expects for that table, or the next open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_card_history` (`cardUid` TEXT NOT NULL, `holderId` TEXT, `cardName` TEXT, `createTime` TEXT, `urlState` INTEGER NOT NULL, PRIMARY KEY(`cardUid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_pile_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `holderId` TEXT, `holderCode` TEXT, `holderCustomName` TEXT, `owner` INTEGER NOT NULL, `imgUrl` TEXT, `networkStatus` INTEGER NOT NULL, `dbm` INTEGER NOT NULL, `dbmLevel` INTEGER NOT NULL, `bindAddress` TEXT, `hardwareVersion` TEXT, `softwareVersion` TEXT, `activeTime` TEXT, `softwareUpdate` INTEGER NOT NULL, `displayTop` INTEGER NOT NULL, `buttonOpen` INTEGER NOT NULL, `authenticationOpen` INTEGER NOT NULL, `plugChargeOpen` INTEGER NOT NULL, `simCardId` TEXT, `simCardNumber` TEXT, `userManuelUrl` TEXT, `mobile` TEXT, `isChoose` INTEGER NOT NULL, `urlState` INTEGER NOT NULL, `bluetoothAddress` TEXT, `vinUpdateTime` TEXT, `cardUpdateTime` TEXT, `settingUpdateTime` TEXT, `bleNameUpdateTime` TEXT, `cardNeedSync` INTEGER NOT NULL, `settingNeedSync` INTEGER NOT NULL, `vinNeedSync` INTEGER NOT NULL, `bleNameNeedSync` INTEGER NOT NULL, `agreeUserProtocol` INTEGER NOT NULL, `hardwareVersionFromBlue` TEXT, `devicePowerType` INTEGER NOT NULL, `protectRemainDays` TEXT, `flowDataRemainDays` TEXT, `hideButton` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_pile_ble` (`pileId` TEXT NOT NULL, `pileCode` TEXT, `mac` TEXT, `bleName` TEXT, `pileName` TEXT, PRIMARY KEY(`pileId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_car_identify` (`relationId` TEXT, `holderId` TEXT, `vinCode` TEXT NOT NULL, `blueToothMac` TEXT, `name` TEXT, `activeStatus` INTEGER NOT NULL, `activeStatusName` TEXT, `createTime` TEXT, `activeTime` TEXT, `urlState` INTEGER NOT NULL, `needSync` INTEGER NOT NULL, PRIMARY KEY(`vinCode`))");
        // room_master_table stores the schema identity hash so a later open can detect a schema
        // that differs from this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the single fixed slot. INSERT OR REPLACE overwrites it rather than adding a
        // second row, and the value equals the identity hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'acc5ff7b6d559a0efc290d413bbf931d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays and is rewritten by
        // createAllTables when the tables are recreated.
        _db.execSQL("DROP TABLE IF EXISTS `home_card_history`");
        _db.execSQL("DROP TABLE IF EXISTS `home_pile_info`");
        _db.execSQL("DROP TABLE IF EXISTS `home_pile_ble`");
        _db.execSQL("DROP TABLE IF EXISTS `home_car_identify`");
        // mCallbacks comes from the builder and may be null when no callbacks were added, so every
        // forwarding loop checks it first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run after the drops, so they see an empty schema and can react to the data
            // loss.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after the tables exist, so user callbacks can seed data into them.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised because the tracker and later
        // queries work through this database; reversing the order would start tracking with no
        // database set.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration runs so they cannot fire
        // against tables being changed; none of the four tables declared here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked the same way: build the expected TableInfo, read the real one from
        // the file with TableInfo.read, and compare. Column arguments are name, affinity, not-null
        // flag, primary-key position (1 for the key column, 0 otherwise) and default value (none).
        final HashMap<String, TableInfo.Column> _columnsHomeCardHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsHomeCardHistory.put("cardUid", new TableInfo.Column("cardUid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCardHistory.put("holderId", new TableInfo.Column("holderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCardHistory.put("cardName", new TableInfo.Column("cardName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCardHistory.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCardHistory.put("urlState", new TableInfo.Column("urlState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the existing table must also have none; an extra
        // index on disk would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeCardHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeCardHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeCardHistory = new TableInfo("home_card_history", _columnsHomeCardHistory, _foreignKeysHomeCardHistory, _indicesHomeCardHistory);
        final TableInfo _existingHomeCardHistory = TableInfo.read(_db, "home_card_history");
        // The first mismatching table ends validation; the message names the table and its entity
        // class and prints expected versus found so the difference can be read directly.
        if (! _infoHomeCardHistory.equals(_existingHomeCardHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "home_card_history(com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse).\n"
                  + " Expected:\n" + _infoHomeCardHistory + "\n"
                  + " Found:\n" + _existingHomeCardHistory);
        }
        // Capacity 40 matches the 40 columns put below and the 40 columns in the CREATE statement
        // for home_pile_info.
        final HashMap<String, TableInfo.Column> _columnsHomePileInfo = new HashMap<String, TableInfo.Column>(40);
        // Not-null true with key position 1 matches "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL".
        // INTEGER columns declared NOT NULL in the CREATE statement must be marked true here too,
        // and TEXT columns without it false.
        _columnsHomePileInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("holderId", new TableInfo.Column("holderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("holderCode", new TableInfo.Column("holderCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("holderCustomName", new TableInfo.Column("holderCustomName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("owner", new TableInfo.Column("owner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("networkStatus", new TableInfo.Column("networkStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("dbm", new TableInfo.Column("dbm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("dbmLevel", new TableInfo.Column("dbmLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("bindAddress", new TableInfo.Column("bindAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("hardwareVersion", new TableInfo.Column("hardwareVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("softwareVersion", new TableInfo.Column("softwareVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("activeTime", new TableInfo.Column("activeTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("softwareUpdate", new TableInfo.Column("softwareUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("displayTop", new TableInfo.Column("displayTop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("buttonOpen", new TableInfo.Column("buttonOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("authenticationOpen", new TableInfo.Column("authenticationOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("plugChargeOpen", new TableInfo.Column("plugChargeOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("simCardId", new TableInfo.Column("simCardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("simCardNumber", new TableInfo.Column("simCardNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("userManuelUrl", new TableInfo.Column("userManuelUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("isChoose", new TableInfo.Column("isChoose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("urlState", new TableInfo.Column("urlState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("bluetoothAddress", new TableInfo.Column("bluetoothAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("vinUpdateTime", new TableInfo.Column("vinUpdateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("cardUpdateTime", new TableInfo.Column("cardUpdateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("settingUpdateTime", new TableInfo.Column("settingUpdateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("bleNameUpdateTime", new TableInfo.Column("bleNameUpdateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("cardNeedSync", new TableInfo.Column("cardNeedSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("settingNeedSync", new TableInfo.Column("settingNeedSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("vinNeedSync", new TableInfo.Column("vinNeedSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("bleNameNeedSync", new TableInfo.Column("bleNameNeedSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("agreeUserProtocol", new TableInfo.Column("agreeUserProtocol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("hardwareVersionFromBlue", new TableInfo.Column("hardwareVersionFromBlue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("devicePowerType", new TableInfo.Column("devicePowerType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("protectRemainDays", new TableInfo.Column("protectRemainDays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("flowDataRemainDays", new TableInfo.Column("flowDataRemainDays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileInfo.put("hideButton", new TableInfo.Column("hideButton", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomePileInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomePileInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomePileInfo = new TableInfo("home_pile_info", _columnsHomePileInfo, _foreignKeysHomePileInfo, _indicesHomePileInfo);
        final TableInfo _existingHomePileInfo = TableInfo.read(_db, "home_pile_info");
        if (! _infoHomePileInfo.equals(_existingHomePileInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "home_pile_info(com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse).\n"
                  + " Expected:\n" + _infoHomePileInfo + "\n"
                  + " Found:\n" + _existingHomePileInfo);
        }
        // home_pile_ble follows the card-history pattern: one TEXT key column, pileId, and four
        // nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsHomePileBle = new HashMap<String, TableInfo.Column>(5);
        _columnsHomePileBle.put("pileId", new TableInfo.Column("pileId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileBle.put("pileCode", new TableInfo.Column("pileCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileBle.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileBle.put("bleName", new TableInfo.Column("bleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePileBle.put("pileName", new TableInfo.Column("pileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomePileBle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomePileBle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomePileBle = new TableInfo("home_pile_ble", _columnsHomePileBle, _foreignKeysHomePileBle, _indicesHomePileBle);
        final TableInfo _existingHomePileBle = TableInfo.read(_db, "home_pile_ble");
        if (! _infoHomePileBle.equals(_existingHomePileBle)) {
          return new RoomOpenHelper.ValidationResult(false, "home_pile_ble(com.evrilin.chargehomeclient.bean.response.HomePileBleResponse).\n"
                  + " Expected:\n" + _infoHomePileBle + "\n"
                  + " Found:\n" + _existingHomePileBle);
        }
        // vinCode is the third column but carries key position 1, because the position counts
        // places inside the primary key, not column order in the table.
        final HashMap<String, TableInfo.Column> _columnsHomeCarIdentify = new HashMap<String, TableInfo.Column>(11);
        _columnsHomeCarIdentify.put("relationId", new TableInfo.Column("relationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCarIdentify.put("holderId", new TableInfo.Column("holderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCarIdentify.put("vinCode", new TableInfo.Column("vinCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCarIdentify.put("blueToothMac", new TableInfo.Column("blueToothMac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCarIdentify.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCarIdentify.put("activeStatus", new TableInfo.Column("activeStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCarIdentify.put("activeStatusName", new TableInfo.Column("activeStatusName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCarIdentify.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCarIdentify.put("activeTime", new TableInfo.Column("activeTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCarIdentify.put("urlState", new TableInfo.Column("urlState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeCarIdentify.put("needSync", new TableInfo.Column("needSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeCarIdentify = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeCarIdentify = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeCarIdentify = new TableInfo("home_car_identify", _columnsHomeCarIdentify, _foreignKeysHomeCarIdentify, _indicesHomeCarIdentify);
        final TableInfo _existingHomeCarIdentify = TableInfo.read(_db, "home_car_identify");
        if (! _infoHomeCarIdentify.equals(_existingHomeCarIdentify)) {
          return new RoomOpenHelper.ValidationResult(false, "home_car_identify(com.evrilin.chargehomeclient.bean.response.HomeCarIdentifyVinResponse).\n"
                  + " Expected:\n" + _infoHomeCarIdentify + "\n"
                  + " Found:\n" + _existingHomeCarIdentify);
        }
        // Reached only when all four tables matched; the null message signals success to
        // RoomOpenHelper.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "acc5ff7b6d559a0efc290d413bbf931d", "ec565613d3dd6b14933bac26669d70b0");
    // The database file name comes from the builder configuration; a null name gives an in-memory
    // database. RoomOpenHelper is installed as the callback so it receives the create, upgrade and
    // open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the builder creates the actual helper, so this class never opens
    // SQLite directly.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps stay empty and the tracker watches just the
    // four listed table names. A new entity table must be added to this list, or observers of it
    // would never be notified.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "home_card_history","home_pile_info","home_pile_ble","home_car_identify");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because deleting and vacuuming can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so a failure partway rolls back and leaves every
      // table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `home_card_history`");
      _db.execSQL("DELETE FROM `home_pile_info`");
      _db.execSQL("DELETE FROM `home_pile_ble`");
      _db.execSQL("DELETE FROM `home_car_identify`");
      // Without this call, endTransaction would roll back the deletes.
      super.setTransactionSuccessful();
    } finally {
      // Done in finally so the transaction is always closed, even when a delete throws.
      super.endTransaction();
      // A full WAL checkpoint first moves logged pages into the main file so the VACUUM that
      // follows can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when this call was nested in
      // an outer transaction the caller still holds.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keyed by DAO interface, each value being the converter classes that DAO's implementation
    // reports needing; Room checks these against the converters supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HomeCardDao.class, HomeCardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HomePileInfoDao.class, HomePileInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HomeCarDao.class, HomeCarDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set means no auto-migration spec classes have to be supplied when building the
    // database.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // An empty list, so Room has no automatic migration steps from this class; schema upgrades
    // rely on whatever the builder is given.
    return Arrays.asList();
  }

  @Override
  public HomeCardDao getCardDao() {
    // Fast path without locking once the DAO exists; the volatile read makes a DAO created on
    // another thread visible here.
    if (_homeCardDao != null) {
      return _homeCardDao;
    } else {
      // Locking on this and checking again inside stops two threads that both saw null from
      // creating two separate DAO instances.
      synchronized(this) {
        if(_homeCardDao == null) {
          _homeCardDao = new HomeCardDao_Impl(this);
        }
        return _homeCardDao;
      }
    }
  }

  @Override
  public HomePileInfoDao getHomePileDao() {
    // Same lazy double-checked creation as getCardDao, for the pile-info DAO, sharing this
    // object's lock.
    if (_homePileInfoDao != null) {
      return _homePileInfoDao;
    } else {
      synchronized(this) {
        if(_homePileInfoDao == null) {
          _homePileInfoDao = new HomePileInfoDao_Impl(this);
        }
        return _homePileInfoDao;
      }
    }
  }

  @Override
  public HomeCarDao getHomeCarDao() {
    // Same pattern again for the car DAO. All three getters lock this object, so a first call to
    // one briefly blocks a first call to another.
    if (_homeCarDao != null) {
      return _homeCarDao;
    } else {
      synchronized(this) {
        if(_homeCarDao == null) {
          _homeCarDao = new HomeCarDao_Impl(this);
        }
        return _homeCarDao;
      }
    }
  }
}
