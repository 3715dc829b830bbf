/*
 * Holds the nullable topic and parent topic identifiers for an exposed ad.
 */
package io.melsator.sdk.repository.analytics

data class AdExposedParam(val topicId: String?, val parentTopicId: String?)
