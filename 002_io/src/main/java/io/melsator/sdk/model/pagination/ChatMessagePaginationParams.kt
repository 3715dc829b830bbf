/*
 * Mutable paging parameters for one chat's messages: a chat id plus two optional integer sequence
 * values, both null by default.
 */
package io.melsator.sdk.model.pagination

import io.melsator.common.mvvm.pagination.GenericPaginationParams

data class ChatMessagePaginationParams(
    var chatId: String = "000",
    var beforeSeq: Int? = null,
    var sinceSeqId: Int? = null
) : GenericPaginationParams<ChatMessagePaginationParams>()
