/*
 * Implements the VAST cache DAO on Room's connection API. A single prepared insert adapter writes
 * whole rows with INSERT OR REPLACE, while get and delete prepare their own statement on each
 * call. Every method runs inside performSuspending: get on a read-only connection without a
 * transaction, put and delete on a writable connection inside a transaction. Each row maps
 * one-to-one onto the four fields of PredictionVastCache.
 */
package io.melsator.sdk.repository.games

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

import androidx.sqlite.SQLiteStatement

import io.melsator.sdk.model.games.PredictionVastCache

import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class PredictionVastCacheDao_Impl(
  __db: RoomDatabase,
) : PredictionVastCacheDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPredictionVastCache: EntityInsertAdapter<PredictionVastCache>

  init {
    this.__db = __db
    // The adapter is built once. Its column order in createQuery must match the 1-based bind
    // indexes below; for example, createdAt is the fourth column and binds at position 4.
    this.__insertAdapterOfPredictionVastCache = object : EntityInsertAdapter<PredictionVastCache>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `PredictionVastCache` (`questionId`,`vastUrl`,`gamsJson`,`createdAt`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PredictionVastCache) {
        statement.bindText(1, entity.questionId)
        statement.bindText(2, entity.vastUrl)
        statement.bindText(3, entity.gamsJson)
        statement.bindLong(4, entity.createdAt)
      }
    }
  }

  /**
   * The arguments false, true request a writable connection inside a transaction. A second put for
   * the same questionId replaces the earlier row instead of failing.
   */
  public override suspend fun put(entry: PredictionVastCache): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfPredictionVastCache.insert(_connection, entry)
  }

  public override suspend fun get(questionId: String): PredictionVastCache? {
    val _sql: String = "SELECT * FROM PredictionVastCache WHERE questionId = ? LIMIT 1"
    // The arguments true, false request a read-only connection without a transaction. The
    // statement is closed in finally even if binding or a column lookup throws.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, questionId)
        // Columns are looked up by name, so SELECT * stays correct if the column order changes. A
        // missing column throws instead of reading the wrong field.
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionId")
        val _columnIndexOfVastUrl: Int = getColumnIndexOrThrow(_stmt, "vastUrl")
        val _columnIndexOfGamsJson: Int = getColumnIndexOrThrow(_stmt, "gamsJson")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: PredictionVastCache?
        if (_stmt.step()) {
          val _tmpQuestionId: String
          // Every column is read with getText or getLong and no null check, so each column is
          // treated as non-null.
          _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
          val _tmpVastUrl: String
          _tmpVastUrl = _stmt.getText(_columnIndexOfVastUrl)
          val _tmpGamsJson: String
          _tmpGamsJson = _stmt.getText(_columnIndexOfGamsJson)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = PredictionVastCache(
            questionId = _tmpQuestionId,
            vastUrl = _tmpVastUrl,
            gamsJson = _tmpGamsJson,
            createdAt = _tmpCreatedAt,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deleting a questionId that has no row changes nothing and does not throw.
   */
  public override suspend fun delete(questionId: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM PredictionVastCache WHERE questionId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, questionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The list is empty because this entity needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
