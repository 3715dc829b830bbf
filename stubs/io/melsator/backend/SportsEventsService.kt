/*
 * Stands in for the MelsaTor sports statistics service (sports.events.Events): events, baseball
 * play-by-play, summary and standings, answered from what the run put in the store.
 */
package io.melsator.backend

import com.melsator.sports.events.EventRequest
import com.melsator.sports.events.EventResponse
import com.melsator.sports.events.EventsGrpc
import com.melsator.sports.events.PlayByPlayRequest
import com.melsator.sports.events.PlayByPlayResponse
import com.melsator.sports.events.StandingsRequest
import com.melsator.sports.events.StandingsResponse
import com.melsator.sports.events.SummaryRequest
import com.melsator.sports.events.SummaryResponse
import io.grpc.stub.StreamObserver

internal class SportsEventsService(private val store: BackendStore) : EventsGrpc.EventsImplBase() {

    override fun playByPlay(request: PlayByPlayRequest, out: StreamObserver<PlayByPlayResponse>) {
        val data = store.playByPlay(request.id) ?: return out.onError(notFound("play-by-play of ${request.id}"))
        out.reply(
            PlayByPlayResponse.newBuilder().setData(
                PlayByPlayResponse.Data.newBuilder().setId(request.id.toString())
                    .setAttributes(PlayByPlayResponse.Attributes.newBuilder().setBaseball(data))
            ).build()
        )
    }

    override fun summary(request: SummaryRequest, out: StreamObserver<SummaryResponse>) {
        val data = store.summary(request.id) ?: return out.onError(notFound("summary of ${request.id}"))
        out.reply(
            SummaryResponse.newBuilder().setData(
                SummaryResponse.Data.newBuilder().setId(request.id.toString())
                    .setAttributes(SummaryResponse.Attributes.newBuilder().setBaseball(data))
            ).build()
        )
    }

    override fun standings(request: StandingsRequest, out: StreamObserver<StandingsResponse>) {
        val data = store.standings(request.league) ?: return out.onError(notFound("standings of ${request.league}"))
        out.reply(
            StandingsResponse.newBuilder().setData(
                StandingsResponse.Data.newBuilder().setId(request.league)
                    .setAttributes(StandingsResponse.Attributes.newBuilder().setBaseball(data))
            ).build()
        )
    }

    override fun event(request: EventRequest, out: StreamObserver<EventResponse>) {
        val data = store.sportEvent(request.id) ?: return out.onError(notFound("event ${request.id}"))
        out.reply(
            EventResponse.newBuilder().setData(
                EventResponse.Data.newBuilder().setId(request.id.toString())
                    .setAttributes(EventResponse.Attributes.newBuilder().setSummary(data))
            ).build()
        )
    }
}
