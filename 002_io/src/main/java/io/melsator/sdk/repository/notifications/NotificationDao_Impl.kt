/*
 * Stores notifications in a SQLite table named Notification through Room and reads them back,
 * either as a one-shot lookup by sourceUniqueId or as a Flow that re-queries whenever the table
 * changes. The constructor builds reusable insert, delete and update adapters plus two shared
 * DELETE statements. Every write runs through CoroutinesRoom.execute inside a begin,
 * mark-successful, end transaction sequence, so an exception rolls the change back. Column values
 * pass through one Converters instance for type, date, mode and the icon's meta map. Binding and
 * reading use the same nine columns, so a schema change must update the adapters, both readers and
 * their index constants together.
 */
package io.melsator.sdk.repository.notifications

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.common.data.database.Converters
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationIcon
import io.melsator.sdk.model.notifications.NotificationType

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Implements NotificationDao over the given RoomDatabase. Every adapter and shared statement is
 * built once in init and reused by all calls on this instance.
 */
public class NotificationDao_Impl(
  __db: RoomDatabase,
) : NotificationDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfNotification: EntityInsertionAdapter<Notification>

  /**
   * One Converters instance serves every bind and every read. A value written by one converter
   * method is read back by its counterpart: notificationTypeToString with
   * stringToNotificationType, dateToString with timestampToDate, notificationModeToInt with
   * intToNotificationMode, and stringMapToString with stringToStringMap.
   */
  private val __converters: Converters = Converters()

  private val __deletionAdapterOfNotification: EntityDeletionOrUpdateAdapter<Notification>

  private val __updateAdapterOfNotification: EntityDeletionOrUpdateAdapter<Notification>

  /**
   * Shared statements are taken with acquire() and must be given back with release() after each
   * use so later calls can reuse them.
   */
  private val __preparedStmtOfDeleteNotifications: SharedSQLiteStatement

  private val __preparedStmtOfDeleteNotification: SharedSQLiteStatement
  init {
    this.__db = __db
    // INSERT OR REPLACE means a row that collides on a unique key is removed and replaced by the
    // new one instead of failing. A second save of the same notification therefore overwrites it.
    this.__insertionAdapterOfNotification = object : EntityInsertionAdapter<Notification>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Notification` (`id`,`title`,`description`,`type`,`date`,`sourceUniqueId`,`mode`,`dataJson`,`meta`) VALUES (?,?,?,?,?,?,?,?,?)"

      // The bind positions 1 to 9 must follow the column order in createQuery, or values land in
      // the wrong columns.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Notification) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpTitle)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpDescription)
        }
        // The type column is always bound as a string with no null branch, so every notification
        // must carry a type.
        val _tmpType: String = __converters.notificationTypeToString(entity.type)
        statement.bindString(4, _tmpType)
        // The date is stored as a Long from dateToString. A null date is written as NULL, but both
        // readers throw when they read a NULL date back, so a saved notification should always
        // have a date.
        val _tmp: Long? = __converters.dateToString(entity.date)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp)
        }
        // sourceUniqueId is bound with no null branch. Lookups and deletes by source key rely on
        // this column.
        statement.bindString(6, entity.sourceUniqueId)
        // The mode is converted only when present and stored as an integer. For example, a null
        // mode becomes SQL NULL and reads back as null.
        val _tmpMode: Int? = entity.mode?.let { __converters.notificationModeToInt(it) }
        if (_tmpMode == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpMode.toLong())
        }
        val _tmpDataJson: String? = entity.dataJson
        if (_tmpDataJson == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpDataJson)
        }
        // The icon is flattened into the single meta column. A null icon or a null converted map
        // both give NULL. On read, NULL meta becomes a null icon.
        val _tmpNotificationIcon: NotificationIcon? = entity.notificationIcon
        if (_tmpNotificationIcon != null) {
          val _tmp_1: String? = __converters.stringMapToString(_tmpNotificationIcon.meta)
          if (_tmp_1 == null) {
            statement.bindNull(9)
          } else {
            statement.bindString(9, _tmp_1)
          }
        } else {
          statement.bindNull(9)
        }
      }
    }
    // The delete matches on id only. A null id binds NULL, and in SQL "id = NULL" is never true,
    // so such an entity deletes nothing.
    this.__deletionAdapterOfNotification = object : EntityDeletionOrUpdateAdapter<Notification>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `Notification` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Notification) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    // UPDATE OR ABORT stops the statement and undoes its changes if it breaks a constraint.
    // Positions 1 to 9 set the new values and position 10 selects the row.
    this.__updateAdapterOfNotification = object : EntityDeletionOrUpdateAdapter<Notification>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Notification` SET `id` = ?,`title` = ?,`description` = ?,`type` = ?,`date` = ?,`sourceUniqueId` = ?,`mode` = ?,`dataJson` = ?,`meta` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Notification) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpTitle)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpDescription)
        }
        val _tmpType: String = __converters.notificationTypeToString(entity.type)
        statement.bindString(4, _tmpType)
        val _tmp: Long? = __converters.dateToString(entity.date)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp)
        }
        statement.bindString(6, entity.sourceUniqueId)
        val _tmpMode: Int? = entity.mode?.let { __converters.notificationModeToInt(it) }
        if (_tmpMode == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpMode.toLong())
        }
        val _tmpDataJson: String? = entity.dataJson
        if (_tmpDataJson == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpDataJson)
        }
        val _tmpNotificationIcon: NotificationIcon? = entity.notificationIcon
        if (_tmpNotificationIcon != null) {
          val _tmp_1: String? = __converters.stringMapToString(_tmpNotificationIcon.meta)
          if (_tmp_1 == null) {
            statement.bindNull(9)
          } else {
            statement.bindString(9, _tmp_1)
          }
        } else {
          statement.bindNull(9)
        }
        // Position 10 reads the same entity.id as position 1, so the update rewrites the row with
        // this id and never moves a row to a new key. A null id matches no row.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpId_1)
        }
      }
    }
    // SQLite table names are case-insensitive, so the lowercase "notification" here targets the
    // same table as the quoted `Notification` in the adapters.
    this.__preparedStmtOfDeleteNotifications = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM notification"
        return _query
      }
    }
    this.__preparedStmtOfDeleteNotification = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM notification WHERE sourceUniqueId = ?"
        return _query
      }
    }
  }

  /**
   * Passing true runs the callable on Room's transaction path. The result is the rowid that
   * insertAndReturnId reports for the inserted row.
   */
  public override suspend fun saveNotification(item: Notification): Long = CoroutinesRoom.execute(__db, true,
      object : Callable<Long> {
    public override fun call(): Long {
      // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
      // finally then commits, or rolls back when the mark is missing.
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfNotification.insertAndReturnId(item)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * handleMultiple runs the id-based delete once per item inside this one transaction, so either
   * every listed row is removed or none is. An empty list changes nothing.
   */
  public override suspend fun deleteNotifications(items: List<Notification>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfNotification.handleMultiple(items)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Removes the row whose id equals item.id. Other fields of the item are ignored.
   */
  public override suspend fun deleteNotification(item: Notification): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfNotification.handle(item)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Rewrites every column of the row whose id equals item.id. If no row has that id, nothing
   * changes and no error is raised.
   */
  public override suspend fun updateNotifications(item: Notification): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfNotification.handle(item)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Empties the whole table in one transaction.
   */
  public override suspend fun deleteNotifications(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // The statement is released in the outer finally, so it goes back to the shared pool even
      // when the delete or the transaction throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteNotifications.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteNotifications.release(_stmt)
      }
    }
  })

  /**
   * Deletes every row with this sourceUniqueId, so duplicates under one source key are all
   * removed.
   */
  public override suspend fun deleteNotification(sourceUniqueId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteNotification.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, sourceUniqueId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteNotification.release(_stmt)
      }
    }
  })

  /**
   * The SELECT lists meta first and aliases every column, which lets the reader use fixed indices
   * 0 to 8 instead of looking columns up by name. Rows come newest id first. date only orders rows
   * whose ids are equal.
   */
  public override fun getNotifications(): Flow<List<Notification>> {
    val _sql: String =
        "SELECT `meta`, `Notification`.`id` AS `id`, `Notification`.`title` AS `title`, `Notification`.`description` AS `description`, `Notification`.`type` AS `type`, `Notification`.`date` AS `date`, `Notification`.`sourceUniqueId` AS `sourceUniqueId`, `Notification`.`mode` AS `mode`, `Notification`.`dataJson` AS `dataJson` FROM Notification ORDER BY Notification.id DESC, Notification.date DESC"
    // The query takes no arguments and is acquired once. Every re-run of the flow reuses it, and
    // it is released only by the callable's finalize.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // false means the read runs outside a transaction. Listing "Notification" makes any write that
    // touches that table re-run call() and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Notification"), object :
        Callable<List<Notification>> {
      public override fun call(): List<Notification> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // These constants must match the order of the SELECT list above. Reordering the columns
          // without updating them would read the wrong fields.
          val _cursorIndexOfMeta: Int = 0
          val _cursorIndexOfId: Int = 1
          val _cursorIndexOfTitle: Int = 2
          val _cursorIndexOfDescription: Int = 3
          val _cursorIndexOfType: Int = 4
          val _cursorIndexOfDate: Int = 5
          val _cursorIndexOfSourceUniqueId: Int = 6
          val _cursorIndexOfMode: Int = 7
          val _cursorIndexOfDataJson: Int = 8
          val _result: MutableList<Notification> = ArrayList<Notification>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _tmpNotificationIcon: NotificationIcon?
            if (!(_cursor.isNull(_cursorIndexOfMeta))) {
              val _tmp: String?
              if (_cursor.isNull(_cursorIndexOfMeta)) {
                _tmp = null
              } else {
                _tmp = _cursor.getString(_cursorIndexOfMeta)
              }
              val _tmpMeta = __converters.stringToStringMap(_tmp)
              if (_tmpMeta == null) {
                // error() throws IllegalStateException. Inside the flow this ends collection with
                // that exception instead of emitting a partial list.
                error("Expected NON-NULL 'kotlin.collections.Map<kotlin.String, kotlin.String>', but it was NULL.")
              }
              _tmpNotificationIcon = NotificationIcon(_tmpMeta)
            } else {
              _tmpNotificationIcon = null
            }
            val _item: Notification
            // Notification is built with its no-argument constructor, and its fields are then
            // assigned one by one from the cursor.
            _item = Notification()
            val _tmpId: Long?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId)
            }
            _item.id = _tmpId
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            _item.title = _tmpTitle
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            _item.description = _tmpDescription
            val _tmp_1: String
            // type is read with no null test, matching the insert path, which always writes it.
            // The raw string goes straight to the converter.
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            _item.type = __converters.stringToNotificationType(_tmp_1)
            val _tmp_2: Long?
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDate)
            }
            // A NULL date column, or a timestamp the converter maps to null, makes the whole read
            // fail.
            val _tmpDate = __converters.timestampToDate(_tmp_2)
            if (_tmpDate == null) {
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
            }
            _item.date = _tmpDate
            val _tmpSourceUniqueId: String
            _tmpSourceUniqueId = _cursor.getString(_cursorIndexOfSourceUniqueId)
            _item.sourceUniqueId = _tmpSourceUniqueId
            val _tmpMode: Int?
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null
            } else {
              _tmpMode = _cursor.getInt(_cursorIndexOfMode)
            }
            // A NULL mode stays null. Any stored integer goes through intToNotificationMode. For
            // example, a stored 0 is passed as 0 to the converter.
            if (_tmpMode == null) {
              _item.mode = null
            } else {
              _item.mode = __converters.intToNotificationMode(_tmpMode)
            }
            val _tmpDataJson: String?
            if (_cursor.isNull(_cursorIndexOfDataJson)) {
              _tmpDataJson = null
            } else {
              _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson)
            }
            _item.dataJson = _tmpDataJson
            _item.notificationIcon = _tmpNotificationIcon
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed on every path, including when error() throws mid-row.
          _cursor.close()
        }
      }

      // The flow's query object goes back to Room's pool only when this callable is finalized,
      // because the flow may re-run it at any time before that.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * SELECT * leaves the column order to the table, so this reader finds indices by name.
   * getColumnIndexOrThrow throws if a column is missing.
   */
  public override suspend fun getNotification(sourceUniqueId: String): Notification? {
    val _sql: String = "SELECT * FROM Notification WHERE sourceUniqueId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, sourceUniqueId)
    // The cancellation signal lets cancelling the calling coroutine interrupt the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<Notification?> {
      public override fun call(): Notification? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor,
              "description")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfSourceUniqueId: Int = getColumnIndexOrThrow(_cursor,
              "sourceUniqueId")
          val _cursorIndexOfMode: Int = getColumnIndexOrThrow(_cursor, "mode")
          val _cursorIndexOfDataJson: Int = getColumnIndexOrThrow(_cursor, "dataJson")
          val _cursorIndexOfMeta: Int = getColumnIndexOrThrow(_cursor, "meta")
          val _result: Notification?
          if (_cursor.moveToFirst()) {
            val _tmpNotificationIcon: NotificationIcon?
            if (!(_cursor.isNull(_cursorIndexOfMeta))) {
              val _tmp: String?
              if (_cursor.isNull(_cursorIndexOfMeta)) {
                _tmp = null
              } else {
                _tmp = _cursor.getString(_cursorIndexOfMeta)
              }
              val _tmpMeta = __converters.stringToStringMap(_tmp)
              if (_tmpMeta == null) {
                error("Expected NON-NULL 'kotlin.collections.Map<kotlin.String, kotlin.String>', but it was NULL.")
              }
              _tmpNotificationIcon = NotificationIcon(_tmpMeta)
            } else {
              _tmpNotificationIcon = null
            }
            _result = Notification()
            val _tmpId: Long?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId)
            }
            _result.id = _tmpId
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            _result.title = _tmpTitle
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            _result.description = _tmpDescription
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            _result.type = __converters.stringToNotificationType(_tmp_1)
            val _tmp_2: Long?
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDate)
            }
            val _tmpDate = __converters.timestampToDate(_tmp_2)
            if (_tmpDate == null) {
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
            }
            _result.date = _tmpDate
            val _tmpSourceUniqueId: String
            _tmpSourceUniqueId = _cursor.getString(_cursorIndexOfSourceUniqueId)
            _result.sourceUniqueId = _tmpSourceUniqueId
            val _tmpMode: Int?
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null
            } else {
              _tmpMode = _cursor.getInt(_cursorIndexOfMode)
            }
            if (_tmpMode == null) {
              _result.mode = null
            } else {
              _result.mode = __converters.intToNotificationMode(_tmpMode)
            }
            val _tmpDataJson: String?
            if (_cursor.isNull(_cursorIndexOfDataJson)) {
              _tmpDataJson = null
            } else {
              _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson)
            }
            _result.dataJson = _tmpDataJson
            _result.notificationIcon = _tmpNotificationIcon
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // This one-shot query is released after each call, unlike the flow's query, which is
          // kept for re-runs.
          _statement.release()
        }
      }
    })
  }

  // Runs the interface's default implementation inside a single transaction.
  public override suspend fun clearPredictionsAndSaveNotification(item: Notification,
      types: List<NotificationType>) {
    // withTransaction runs the interface's default body, every DAO call it makes included, as one
    // transaction, so the clearing and the save commit or roll back together.
    return __db.withTransaction {
      super@NotificationDao_Impl.clearPredictionsAndSaveNotification(item, types)
    }
  }

  /**
   * The SQL is rebuilt on every call because the number of placeholders follows the list size. For
   * example, three types give "IN (?,?,?)".
   */
  public override suspend fun deleteNotificationsByType(types: List<NotificationType>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stringBuilder: StringBuilder = StringBuilder()
      _stringBuilder.append("DELETE FROM notification WHERE type IN (")
      val _inputSize: Int = types.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // The statement is compiled fresh each time rather than taken from a shared pool, because
      // its text changes with the input size.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      for (_item: NotificationType in types) {
        // Each type is converted with the same notificationTypeToString used when saving, so the
        // bound strings match what is stored. Binding starts at index 1 and rises by one per type.
        _stmt.bindString(_argIndex, __converters.notificationTypeToString(_item))
        _argIndex++
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Reports no type converters that must be supplied from outside. Converters is created directly
   * by this class.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
