/*
 * Keeps one current promotion for the UI, fed by two sources: question updates from the games
 * repository and ad-backed promotions from the ad repository. Both collectors start in the
 * constructor and write the same state flow, so the latest emission from either source wins.
 * Callers observe that flow, mark the current question as shown, or clear it by question id.
 * sendTo separately posts a button-click webhook over gRPC on the IO dispatcher and returns the
 * outcome as a Result.
 */
package io.melsator.sdk.repository.promotion

import com.melsator.sdkSettings.organization.webhooks.OrganizationWebhooksGrpc
import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventRequest
import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventResponse
import com.melsator.sdkSettings.organization.webhooks.WebhookEvent
import com.melsator.sdkSettings.organization.webhooks.WebhookNotificationType

import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.toPromotion
import io.melsator.sdk.model.games.UserAccountInfo
import io.melsator.sdk.repository.advertising.GooglePalRepo
import io.melsator.sdk.repository.games.GamesRepo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PromotionRepoImpl(
    private val grpcService: GrpcService,
    private val gameRepo: GamesRepo,
    private val googlePalRepo: GooglePalRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val eventSessionProvider: EventSessionProvider,
    private val session: Session
) : PromotionRepo, PromotionPusherRepo {

    /**
     * Scope on the default dispatcher that runs the two collectors started in init for the
     * lifetime of this object.
     */
    private var coroutineScope = provideCoroutineScope(
        dispatcherProvider.default,
        PromotionRepoImpl::class.simpleName
    )

    /**
     * Single shared holder of the current promotion; null means none is shown, and it starts empty
     * until a collector writes to it.
     */
    private val promotionStateFlow = MutableStateFlow<Promotion?>(null)

    init {
        coroutineScope.launch {
            // collectLatest drops work on an older question when a newer one arrives, so only the
            // newest question decides the state.
            gameRepo.observePromotion().collectLatest {
                SLRLog.i(this@PromotionRepoImpl::class.simpleName, "Question $it")
                it?.toPromotion()?.let { promotion ->
                    SLRLog.i(this@PromotionRepoImpl::class.simpleName, "Promotion $promotion")
                    val vastUrl = promotion.options?.vastUrl
                    SLRLog.i(this@PromotionRepoImpl::class.simpleName, "vastUrl $vastUrl")
                    // promotions with a VAST url are handed on by QuestionInteractor once it fetched their ad
                    if (vastUrl.isNullOrEmpty()) {
                        promotionStateFlow.value = promotion
                    }
                } ?: run {
                    // Runs both when the question is null and when it cannot be turned into a
                    // promotion, so either case clears the current one.
                    promotionStateFlow.value = null
                }
            }
        }
        coroutineScope.launch {
            // Ads fetched with the three-argument fetchAd (test) come back here.
            googlePalRepo.observePromotion().collectLatest {
                promotionStateFlow.emit(it)
            }
        }
    }

    //Promotion
    override fun getPromotionStateFlow(): MutableStateFlow<Promotion?> = promotionStateFlow

    override fun observePromotion(): StateFlow<Promotion?> {
        return getPromotionStateFlow()
    }

    /**
     * Records the shown question id with the games repository, and does nothing when no promotion
     * is current.
     */
    override fun markQuestion() {
        getPromotionStateFlow().value?.let {
            gameRepo.addShowedQuestionId(it.questionId)
        }
    }

    override fun clear(questionId: String?) {
        SLRLog.i(PromotionRepoImpl::class.simpleName, "clear $questionId\n${promotionStateFlow.value}")
        // Clears only when the ids match, so a late clear for an older question cannot remove a
        // newer promotion. For example, if the current id is "q2", then clear("q1") leaves it in
        // place.
        getPromotionStateFlow().update { if (it?.questionId == questionId) null else it }
    }

    override fun test() {
        // Goes through the same ad path as a VAST promotion, with the fixed event id 1, so any
        // result also arrives through the collector on googlePalRepo.
        googlePalRepo.fetchAd("https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/ad_rule_samples&ciu_szs=300x250&ad_rule=1&impl=s&gdfp_req=1&env=vp&output=xml_vmap1&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ar%3Dpremidpostoptimizedpodbumper&cmsid=496&vid=short_onecue&vpi=1", 1L, " promotion.questionId")
    }

    override suspend fun sendTo(
        type: UserAccountInfo,
        questionId: String
    ): Result<SendWebhookEventResponse> {
        // The blocking unary call runs on the IO dispatcher, and runCatching turns any exception
        // from building or sending the request into a failed Result instead of throwing.
        return withContext(dispatcherProvider.io){
            runCatching {
                grpcService.managedChannel.unaryRpc(
                    OrganizationWebhooksGrpc.getSendWebhookEventMethod(),
                    SendWebhookEventRequest.newBuilder()
                        .setQuestionId(questionId)
                        .setEventId(eventSessionProvider.session?.eventId ?: 0L)
                        .setOrganizationId(session.organizationSettings?.id)
                        .setData(
                            SendWebhookEventRequest.EventData.newBuilder()
                                .setEvent(WebhookEvent.WEBHOOK_EVENT_CLICK_BUTTON)
                                .setNotificationType(
                                    when (type) {
                                        // Maps each account-info value one to one onto a webhook
                                        // notification type, and this when must cover every
                                        // UserAccountInfo value.
                                        UserAccountInfo.UNSET -> WebhookNotificationType.WEBHOOK_NOTIFICATION_TYPE_UNSET
                                        UserAccountInfo.PHONE -> WebhookNotificationType.WEBHOOK_NOTIFICATION_TYPE_PHONE
                                        UserAccountInfo.EMAIL -> WebhookNotificationType.WEBHOOK_NOTIFICATION_TYPE_MAIL
                                    }
                                )
                        )
                        .build()
                )
            }.onFailure {
                // Failures are logged, and the failed Result is still returned to the caller.
                SLRLog.e("ResultExtensions", it.message, it)
            }
        }
    }
}
