package io.melsator.sdk.ad.ssai.repository

import android.net.Uri
import android.os.SystemClock
import android.util.LruCache
import io.melsator.common.data.retrofit.FileService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRException
import io.melsator.sdk.ad.macros.AdTagMacroResolver
import io.melsator.sdk.ad.ssai.domain.SsaiConfig
import io.melsator.sdk.ad.ssai.domain.SsaiEnrichedCreative
import io.melsator.sdk.ad.ssai.domain.SsaiRepo
import io.melsator.sdk.ad.ssai.domain.toSsaiEnrichedCreative
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

private const val TAG = "SsaiRepo"
private const val CACHE_MAX_ENTRIES = 1024

// Cached misses expire much sooner than cached hits.
private val NEGATIVE_TTL_MS = TimeUnit.SECONDS.toMillis(30)
internal val POSITIVE_TTL_MS = TimeUnit.MINUTES.toMillis(30)

/**
 * Resolves SSAI creatives via an in-memory cache.
 *
 * [fetchCreative] downloads the VAST, caches every creative found in it and returns the one with
 * the requested creative id; a creative missing from the VAST is negative-cached so repeat lookups
 * short-circuit until the entry expires.
 */
internal class SsaiRepoImpl(
    private val fileService: FileService,
    private val ssaiService: SsaiService,
    private val config: SsaiConfig,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val macroResolver: AdTagMacroResolver,
) : SsaiRepo {

    private data class CacheEntry(
        val creative: SsaiEnrichedCreative?,
        val timestampMs: Long,
    )

    // LruCache counts entries here, so at most 1024 ids are kept and the least recently used is
    // dropped first.
    private val cache = LruCache<String, CacheEntry>(CACHE_MAX_ENTRIES)

    /**
     * Cache lookup. Returns a terminal cache entry if (a) it's a positive hit young enough to trust
     * or (b) a still-useful negative entry; returns null for new / expired lookups
     */
    private fun cachedResult(creativeId: String): Result<SsaiEnrichedCreative>? {
        val entry = cache.get(creativeId) ?: return null
        val now = SystemClock.elapsedRealtime()
        /**
         * Ages use elapsedRealtime, which is monotonic, so wall-clock changes cannot extend or cut
         * a TTL; an entry is expired from exactly its TTL onward (>=), positive at 30 minutes and
         * negative at 30 seconds.
         */
        val isExpired = (now - entry.timestampMs) >=
            if (entry.creative != null) POSITIVE_TTL_MS else NEGATIVE_TTL_MS
        if (isExpired) {
            cache.remove(creativeId)
            return null
        }
        val cached = entry.creative
            ?: return Result.failure(
                SLRException(
                    SLRException.Code.NO_FILL,
                    "SSAI: creative $creativeId cached miss",
                ),
            )
        return Result.success(cached)
    }

    override suspend fun fetchCreative(
        creativeId: String,
        vastUrl: String,
    ): Result<SsaiEnrichedCreative> {
        return withContext(dispatcherProvider.io) {
            // The cache is checked before the blank-URL check, so an id cached by an earlier VAST
            // still resolves when vastUrl is empty.
            cachedResult(creativeId)?.let { return@withContext it }
            if (vastUrl.isBlank()) {
                return@withContext Result.failure(
                    SLRException(
                        SLRException.Code.ARGUMENT_IS_NOT_VALID,
                        "SSAI: empty VAST URL for $creativeId",
                    ),
                )
            }
            runCatching {
                SLRLog.i(TAG, "SSAI fetch vast=$vastUrl creativeId=$creativeId")
                val vast = fileService.downloadVast(macroResolver.resolve(vastUrl))
                // Cache every creative in the VAST so later lookups for them are cache hits.
                val creatives = vast?.ads?.mapNotNull { it.toSsaiEnrichedCreative() }.orEmpty()
                val now = SystemClock.elapsedRealtime()
                // Every creative is stored with one shared timestamp before the lookup, so
                // siblings expire together.
                creatives.forEach { cache.put(it.creativeId, CacheEntry(it, now)) }
                creatives.firstOrNull { it.creativeId == creativeId }
                    ?: run {
                        // Only a VAST that loads but lacks the id is negative-cached; a null VAST
                        // counts as empty, while a thrown download error caches nothing and is
                        // retried on the next call.
                        cache.put(creativeId, CacheEntry(creative = null, timestampMs = now))
                        throw SLRException(
                            SLRException.Code.NO_FILL,
                            "SSAI: creative $creativeId not in VAST",
                        )
                    }
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }
    }

    override suspend fun fetchCreativeById(creativeId: String): Result<SsaiEnrichedCreative> {
        return withContext(dispatcherProvider.io) {
            cachedResult(creativeId)?.let { return@withContext it }
            val base = config.creativesBaseUrl.trimEnd('/')
            val url = "$base/api/creatives/${Uri.encode(creativeId)}"
            runCatching {
                SLRLog.i(TAG, "SSAI fetch creative url=$url")
                val enriched = ssaiService.fetchCreative(url).toEnrichedCreative()
                // The entry is keyed by the id in the response, not by the requested id.
                cache.put(enriched.creativeId, CacheEntry(enriched, SystemClock.elapsedRealtime()))
                enriched
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }
    }

}
