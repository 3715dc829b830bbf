/*
 * Stands in for the MelsaTor backend's tweets (com.melsator.social.Twitter): the tweets a run or
 * test puts in, each of its account and, when given, of an event; a tweet put for an event is sent
 * to that event's open tweet streams.
 */
package io.melsator.backend

import com.melsator.social.Tweet

class TweetsStore {
    private val lock = Any()
    private val tweets = ArrayList<Pair<String?, Tweet>>()
    private val listeners = HashMap<String, MutableList<(Tweet) -> Unit>>()

    /** Adds the tweet (replacing one with its id) as the newest, and sends it to the event's streams. */
    fun putTweet(tweet: Tweet, eventId: String? = null) {
        val toTell = synchronized(lock) {
            tweets.removeAll { it.second.id == tweet.id }
            tweets.add(eventId to tweet)
            eventId?.let { listeners[it]?.toList() }.orEmpty()
        }
        toTell.forEach { it(tweet) }
    }

    fun tweet(id: String): Tweet? = synchronized(lock) { tweets.lastOrNull { it.second.id == id }?.second }

    /** Newest first: the tweets of the accounts (in any letter case), or, with none, of the event. */
    fun feed(eventId: String, accounts: List<String>): List<Tweet> = synchronized(lock) {
        val wanted = accounts.map { it.lowercase() }.toSet()
        tweets.filter { (event, tweet) -> if (wanted.isEmpty()) event == eventId else tweet.meta.account.lowercase() in wanted }
            .map { it.second }
            .asReversed()
    }

    internal fun onTweet(eventId: String, listener: (Tweet) -> Unit): () -> Unit {
        synchronized(lock) { listeners.getOrPut(eventId) { mutableListOf() }.add(listener) }
        return { synchronized(lock) { listeners[eventId]?.remove(listener) } }
    }
}
