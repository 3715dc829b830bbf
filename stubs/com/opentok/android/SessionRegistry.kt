/*
 * Part of the stand-in for the OpenTok (Vonage Video) Android SDK, whose served build carries
 * native code that does not load in a plain JVM. The real SDK joins clients through Vonage's
 * servers; the stand-in joins the Session objects of one JVM that connect to the same session id,
 * so participants of a test or a local run see each other's streams, signals and audio levels.
 */
package com.opentok.android

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicLong

/**
 * The sessions of this process, grouped by session id. Every callback the stand-in makes is posted
 * to the main looper, as the SDK calls its listeners on the main thread.
 */
internal object SessionRegistry {

    private class Room {
        val members = mutableListOf<Session>()
        val streams = mutableListOf<Stream>()
    }

    private val rooms = mutableMapOf<String, Room>()
    private val ids = AtomicLong()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun nextId(prefix: String): String = "$prefix-${ids.incrementAndGet()}"

    fun post(block: () -> Unit) {
        mainHandler.post(block)
    }

    /**
     * Adds the session to its room and returns the streams already published there by others.
     */
    @Synchronized
    fun join(session: Session): List<Stream> {
        val room = rooms.getOrPut(session.sessionId) { Room() }
        if (!room.members.contains(session)) room.members.add(session)
        return room.streams.filter { it.connection != session.connection }
    }

    /**
     * Removes the session and returns the streams it still had published, which the caller drops.
     */
    @Synchronized
    fun leave(session: Session): List<Stream> {
        val room = rooms[session.sessionId] ?: return emptyList()
        room.members.remove(session)
        val own = room.streams.filter { it.connection == session.connection }
        room.streams.removeAll(own)
        if (room.members.isEmpty() && room.streams.isEmpty()) rooms.remove(session.sessionId)
        return own
    }

    @Synchronized
    fun addStream(session: Session, stream: Stream): List<Session> {
        val room = rooms.getOrPut(session.sessionId) { Room() }
        room.streams.add(stream)
        return room.members.filter { it !== session }
    }

    @Synchronized
    fun removeStream(session: Session, stream: Stream): List<Session> {
        val room = rooms[session.sessionId] ?: return emptyList()
        room.streams.remove(stream)
        return room.members.filter { it !== session }
    }

    @Synchronized
    fun hasStream(sessionId: String, stream: Stream): Boolean =
        rooms[sessionId]?.streams?.contains(stream) == true

    @Synchronized
    fun members(sessionId: String): List<Session> = rooms[sessionId]?.members?.toList().orEmpty()
}
