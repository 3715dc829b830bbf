/*
 * Caches decoded Gam lists per question as JSON in Room, and serves each list only while the VAST
 * URL it was stored for is unchanged. put encodes the list with the shared json instance and
 * stamps the current time. get loads the row, treats a URL mismatch as a miss, then decodes,
 * turning a decode failure into null so the caller sees every miss the same way. delete removes
 * the row outright.
 */
package io.melsator.sdk.repository.games

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.main.promotion.Gam
import io.melsator.sdk.model.games.PredictionVastCache

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class PredictionVastCacheRepoImpl(
  private val database: AppDatabase,
) : PredictionVastCacheRepo {

  /**
   * The DAO is lazy, so it is fetched from the database on first use rather than at construction.
   */
  private val dao by lazy { database.predictionVastCacheDao() }

  override suspend fun get(questionId: String, vastUrl: String): List<Gam>? {
    val cache = dao.get(questionId)

    SLRLog.d("PredictionVastCache", "get questionId=$questionId ${cache}")

    if (cache == null) return null

    // The comparison is exact, so "…?a=1" against "…?a=2" for the same question is a miss. The
    // stale row stays until put replaces it or delete removes it.
    if (cache.vastUrl != vastUrl) {
      // The row was cached for a different VAST URL, so it counts as a miss.
      SLRLog.d("PredictionVastCache", "get MISS questionId=$questionId (url changed): stored=${cache.vastUrl} incoming=$vastUrl")
      return null
    }

    val gamsJson = cache.gamsJson
    val parsed = runCatching {
      json.decodeFromString<List<Gam>>(gamsJson)
    }.onFailure {
      // A decode failure on empty stored JSON is not logged here. Only a non-empty payload is
      // logged with its stack trace.
      if (gamsJson.isNotEmpty()) {
        SLRLog.w("JsonUtil", "json parsing exception:  $gamsJson")
        it.printStackTrace()
      }
    }.getOrNull()
    if (parsed == null) {
      SLRLog.w("PredictionVastCache", "get MISS questionId=$questionId (decode failed, json.len=${cache.gamsJson.length})")
    } else {
      // The age uses wall-clock time, so it can be negative if the device clock moved back after
      // put.
      val ageMs = System.currentTimeMillis() - cache.createdAt
      SLRLog.i("PredictionVastCache", "get HIT questionId=$questionId gams=${parsed.size} ageMs=$ageMs")
    }
    return parsed
  }

  override suspend fun put(questionId: String, vastUrl: String, gams: List<Gam>) {
    // The name is fully qualified because the local val declared on this line is also called json.
    val json = io.melsator.common.utils.json.encodeToString(gams)
    SLRLog.i("PredictionVastCache", "put questionId=$questionId gams=${gams.size} json.len=${json.length} url=$vastUrl")
    dao.put(
      PredictionVastCache(
        questionId = questionId,
        vastUrl = vastUrl,
        gamsJson = json,
        createdAt = System.currentTimeMillis(),
      )
    )
  }

  override suspend fun delete(questionId: String) {
    SLRLog.i("PredictionVastCache", "delete questionId=$questionId")
    dao.delete(questionId)
  }
}
