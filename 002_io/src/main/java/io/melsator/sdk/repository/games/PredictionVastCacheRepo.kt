package io.melsator.sdk.repository.games

import io.melsator.sdk.main.promotion.Gam

/**
 * A hit needs both questionId and vastUrl to match. put replaces any earlier row for the same
 * question.
 */
interface PredictionVastCacheRepo {

  /**
   * Returns the cached parsed gams for [questionId] **only when** the stored VAST URL
   * matches [vastUrl].
   *
   * Returns null when there's no row, when the stored URL differs, or when JSON
   * deserialization fails. The caller doesn't need to distinguish those.
   */
  suspend fun get(questionId: String, vastUrl: String): List<Gam>?

  suspend fun put(questionId: String, vastUrl: String, gams: List<Gam>)

  /**
   * Drops the cache row for [questionId].
   */
  suspend fun delete(questionId: String)
}
