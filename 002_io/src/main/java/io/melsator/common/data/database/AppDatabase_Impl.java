/*
 * Room drives the database through the delegate built in createOpenDelegate. A new file gets
 * createAllTables. An older file runs the migrations from createAutoMigrations, with onPreMigrate
 * and onPostMigrate around them, and onValidateSchema then checks the result; each open ends in
 * onOpen. The two table names appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so a table change touches all five. The DAO
 * getters and the converter map let Room match each DAO with what it needs.
 */
package io.melsator.common.data.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import io.melsator.sdk.repository.games.PredictionVastCacheDao;
import io.melsator.sdk.repository.games.PredictionVastCacheDao_Impl;
import io.melsator.sdk.repository.notifications.NotificationDao;
import io.melsator.sdk.repository.notifications.NotificationDao_Impl;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Room's implementation of AppDatabase, which Room.databaseBuilder loads by name. It creates the
 * two tables on a new database, checks an opened one against the entities, registers the 3 to 4
 * automatic migration and hands out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked first check in notificationDao sees a fully built DAO published
  // by another thread; null until the first call.
  private volatile NotificationDao _notificationDao;

  // Same lazy, volatile holder for predictionVastCacheDao.
  private volatile PredictionVastCacheDao _predictionVastCacheDao;

  // The 4 given to the delegate matches AppDatabase.VERSION, so a file at version 3 goes through
  // the automatic migration before it is validated.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The identity hash is stored in room_master_table and compared on every open, so a changed
    // schema without a new version fails fast instead of reading wrong columns.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(4, "1a58716898a8f82b4c4b275c69732862", "1a58716898a8f82b4c4b275c69732862") {
      // IF NOT EXISTS lets a statement run without error when its table is already there.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows; type, date and
        // sourceUniqueId are NOT NULL, so an insert without them fails.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `description` TEXT, `type` TEXT NOT NULL, `date` INTEGER NOT NULL, `sourceUniqueId` TEXT NOT NULL, `mode` INTEGER, `dataJson` TEXT, `meta` TEXT)");
        // questionId is the primary key, so the table holds at most one cached entry per question,
        // and none of its four columns accepts null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PredictionVastCache` (`questionId` TEXT NOT NULL, `vastUrl` TEXT NOT NULL, `gamsJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`questionId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The id is fixed and the insert replaces, so writing the hash again never adds a second
        // row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a58716898a8f82b4c4b275c69732862')");
      }

      // Drops the two entity tables only; room_master_table is left in place.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Notification`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PredictionVastCache`");
      }

      // Nothing runs after the tables are created, so a new database starts with no rows.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // The tracker watches the tables through triggers it sets up on this connection; Flow
        // queries such as NotificationDao.getNotifications re-run when it reports a change.
        internalInitInvalidationTracker(connection);
      }

      // Removes sync triggers Room keeps for FTS tables before migrating; neither table here is
      // created as FTS.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Nothing runs after migrating.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      /**
       * Compares each table as it stands with what its entity declares; the first mismatch fails
       * the open with both descriptions.
       */
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Capacity 9 is the column count. The arguments are name, type, not-null, primary-key
        // position and default: id is nullable with position 1, and title is nullable with
        // position 0, so it is not part of the key.
        final Map<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(9);
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("sourceUniqueId", new TableInfo.Column("sourceUniqueId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("mode", new TableInfo.Column("mode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("dataJson", new TableInfo.Column("dataJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because neither entity declares foreign keys or indices.
        final Set<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        // Reads the live table's columns, keys and indices from this connection for comparison.
        final TableInfo _existingNotification = TableInfo.read(connection, "Notification");
        // For example, if the file's mode column were NOT NULL, its not-null flag would differ
        // from the expected false and the open would fail with this message.
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenDelegate.ValidationResult(false, "Notification(io.melsator.sdk.model.notifications.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // Four columns; questionId is the only one with key position 1, and all four are not-null.
        final Map<String, TableInfo.Column> _columnsPredictionVastCache = new HashMap<String, TableInfo.Column>(4);
        _columnsPredictionVastCache.put("questionId", new TableInfo.Column("questionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionVastCache.put("vastUrl", new TableInfo.Column("vastUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionVastCache.put("gamsJson", new TableInfo.Column("gamsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionVastCache.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPredictionVastCache = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPredictionVastCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPredictionVastCache = new TableInfo("PredictionVastCache", _columnsPredictionVastCache, _foreignKeysPredictionVastCache, _indicesPredictionVastCache);
        final TableInfo _existingPredictionVastCache = TableInfo.read(connection, "PredictionVastCache");
        if (!_infoPredictionVastCache.equals(_existingPredictionVastCache)) {
          return new RoomOpenDelegate.ValidationResult(false, "PredictionVastCache(io.melsator.sdk.model.games.PredictionVastCache).\n"
                  + " Expected:\n" + _infoPredictionVastCache + "\n"
                  + " Found:\n" + _existingPredictionVastCache);
        }
        // Both tables match their entities, so the open goes on.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no database views to map onto
    // tables.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two names are observed, so changes to any other table never trigger re-queries.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Notification", "PredictionVastCache");
  }

  /**
   * Empties both tables in one transaction (the forced logout uses it); the tables themselves stay.
   */
  @Override
  public void clearAllTables() {
    // The false tells performClear that no table has foreign keys.
    super.performClear(false, "Notification", "PredictionVastCache");
  }

  @Override
  @NonNull
  protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    // Maps each DAO class to the converter classes it needs; Room checks these against the
    // converters it was given.
    final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new HashMap<KClass<?>, List<KClass<?>>>();
    final List<KClass<?>> _notificationDaoConverters = new ArrayList<KClass<?>>();
    // NotificationDao_Impl lists Java classes, which are turned into KClass one by one;
    // PredictionVastCacheDao_Impl's list is already KClass.
    for (final Class<?> _converter : NotificationDao_Impl.getRequiredConverters()) {
      _notificationDaoConverters.add(JvmClassMappingKt.getKotlinClass(_converter));
    }
    _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(NotificationDao.class), _notificationDaoConverters);
    _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(PredictionVastCacheDao.class), PredictionVastCacheDao_Impl.Companion.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    // Empty, so Room looks for no spec instances, and createAutoMigrations ignores its map.
    final Set<KClass<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<KClass<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> createAutoMigrations(
      @NonNull final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // The only migration listed, from version 3 to 4.
    _autoMigrations.add(new AutoMigration_3_4_Impl());
    return _autoMigrations;
  }

  @Override
  public NotificationDao notificationDao() {
    // Once the DAO exists it is returned without taking the lock.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      // The check is repeated under the lock, so two threads racing on the first call build only
      // one NotificationDao_Impl.
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public PredictionVastCacheDao predictionVastCacheDao() {
    if (_predictionVastCacheDao != null) {
      return _predictionVastCacheDao;
    } else {
      // Same locked second check, so only one PredictionVastCacheDao_Impl is ever built per
      // database instance.
      synchronized(this) {
        if(_predictionVastCacheDao == null) {
          _predictionVastCacheDao = new PredictionVastCacheDao_Impl(this);
        }
        return _predictionVastCacheDao;
      }
    }
  }
}
