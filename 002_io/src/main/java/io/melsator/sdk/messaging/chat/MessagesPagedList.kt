/*
 * Turns a list into a PagedList that holds all of it in one page, so the chat's PagedList-based
 * adapter can take a plain list. The data source serves a copy taken when this is called, and the
 * initial load returns that copy whole. Fetches run on the calling thread, while notifications go
 * to the main thread.
 */
package io.melsator.sdk.messaging.chat

import android.os.Handler
import android.os.Looper
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import java.util.concurrent.Executor

/**
 * The messages as the PagedList the chat's list adapter takes: a fixed snapshot, read whole on
 * the first load. A newer list is a new snapshot.
 */
@Suppress("DEPRECATION")
internal fun <T : Any> List<T>.toPagedList(): PagedList<T> {
    // Copying means later changes to the source list do not reach this paged list.
    val snapshot = toList()
    val source = object : PositionalDataSource<T>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
            callback.onResult(snapshot, 0, snapshot.size)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
            // The page is clamped to the snapshot's end, e.g. size 10, start 8, load size 5 gives
            // items 8 and 9. A start at or past the end gets an empty page.
            val end = minOf(snapshot.size, params.startPosition + params.loadSize)
            callback.onResult(if (params.startPosition < end) snapshot.subList(params.startPosition, end) else emptyList())
        }
    }
    // Page size and initial load equal the whole list, so one load covers it. Both are at least 1,
    // because an empty list would otherwise ask for a page size of 0, which the config builder
    // rejects.
    val config = PagedList.Config.Builder()
        .setPageSize(maxOf(1, snapshot.size))
        .setInitialLoadSizeHint(maxOf(1, snapshot.size))
        .setEnablePlaceholders(false)
        .build()
    return PagedList.Builder(source, config)
        .setNotifyExecutor(MainExecutor)
        .setFetchExecutor { it.run() }
        .build()
}

private object MainExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())
    override fun execute(command: Runnable) {
        // Runs at once when already on the main thread, and otherwise posts to it.
        if (Looper.myLooper() == Looper.getMainLooper()) command.run() else handler.post(command)
    }
}
