/*
 * Keeps pending breaks by creative id, with every read and write serialized by one coroutine
 * mutex; snapshot returns them in insertion order.
 */
package io.melsator.sdk.ad.ssai.domain

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Thread-safe store for [SsaiPendingBreak] entries, keyed by creative id.
 *
 * Backed by a [LinkedHashMap] (insertion-ordered) guarded by a [Mutex].
 */
internal class SsaiPendingBreakStore {

    private val mutex = Mutex()
    private val entries = LinkedHashMap<String, SsaiPendingBreak>()

    suspend fun insert(pendingBreak: SsaiPendingBreak): Boolean = mutex.withLock {
        val key = pendingBreak.creative.creativeId
        // A duplicate id returns false and keeps the first entry.
        if (entries.containsKey(key)) return@withLock false
        entries[key] = pendingBreak
        true
    }

    /**
     * Returns null for an unknown id, otherwise Unit; mutate runs under the non-reentrant lock, so
     * it must not call this store.
     */
    suspend fun update(creativeId: String, mutate: (SsaiPendingBreak) -> Unit): Unit? = mutex.withLock {
        val pb = entries[creativeId] ?: return@withLock null
        mutate(pb)
    }

    suspend fun remove(creativeId: String): SsaiPendingBreak? = mutex.withLock {
        entries.remove(creativeId)
    }

    suspend fun snapshot(): List<SsaiPendingBreak> = mutex.withLock {
        // The list is a copy, but its entries are the same mutable objects.
        entries.values.toList()
    }

    suspend fun clear() = mutex.withLock {
        entries.clear()
    }
}
