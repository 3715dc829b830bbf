/*
 * Builds navigation directions for the global actions of the main overlay graph (slr_home_nav_graph).
 * Like TopNavGraphDirections, each factory wraps its arguments in a private data class that
 * implements NavDirections, pairing the action's id with a Bundle built on every read of
 * arguments; destinations read the values back under the same keys. Actions without arguments are
 * plain ActionOnlyNavDirections.
 */
package io.melsator.sdk

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.messaging.invite.CreateChatType
import io.melsator.sdk.usecases.CreateChatType as InviteChatType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.onboarding.OnboardingType
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType
import java.io.Serializable

/**
 * Directions are created only by the companion's factories. The private constructor stops the
 * class itself from being instantiated. Each data class is private, so callers hold only the
 * NavDirections interface and cannot name the concrete type from outside this class.
 */
class MainNavGraphDirections private constructor() {
  /**
   * Both values are written even when left at their defaults. A call with no arguments gives
   * continueActionId 0 and a "continueActionBundle" key that holds null, so the key is present in
   * the bundle either way.
   */
  private data class ActionAuthRequired(
    public val continueActionId: Int = 0,
    public val continueActionBundle: Bundle? = null
  ) : NavDirections {
    /**
     * actionId is declared in the class body, not in the primary constructor, so the generated
     * equals, hashCode and toString leave it out. Directions for different actions still never
     * compare equal, because data class equals also requires the same class.
     */
    public override val actionId: Int = R.id.action_AuthRequired

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on each read, so a reader that changes the bundle it got does not
        // affect what the next read returns.
        val result = Bundle()
        result.putInt("continueActionId", this.continueActionId)
        result.putBundle("continueActionBundle", this.continueActionBundle)
        return result
      }
  }

  /**
   * title is nullable but has no default, so every caller must pass it, even as null. For example,
   * actionWebView("u", null) reads back as url "u", title null, icon -1 and authRequired true.
   */
  private data class ActionWebView(
    public val url: String,
    public val title: String?,
    public val icon: Int = -1,
    public val authRequired: Boolean = true
  ) : NavDirections {
    public override val actionId: Int = R.id.action_WebView

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("title", this.title)
        // The default -1 is written as an ordinary int and nothing marks it as unset. Any meaning
        // the destination gives to -1 must match this default.
        result.putInt("icon", this.icon)
        result.putBoolean("authRequired", this.authRequired)
        return result
      }
  }

  private data class ActionInvite(
    public val inviteData: SLRInviteData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Invite

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch is chosen at runtime from the declared class, and Parcelable is tested first.
        // A type that implements both goes in as Parcelable. A type that implements neither leaves
        // the bundle with no "inviteData" key and raises no error here. The cast cannot fail,
        // because the check was made on the same class as the field's type.
        if (Parcelable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putParcelable("inviteData", this.inviteData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putSerializable("inviteData", this.inviteData as Serializable)
        }
        return result
      }
  }

  /**
   * ActionInvite, ActionGamification, ActionGamesInvite, ActionInviteStart and ActionInviteSuccess
   * all carry one inviteData under the same key, and differ only in actionId. A change to how
   * inviteData is stored has to be made in all five.
   */
  private data class ActionGamification(
    public val inviteData: SLRInviteData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Gamification

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putParcelable("inviteData", this.inviteData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putSerializable("inviteData", this.inviteData as Serializable)
        }
        return result
      }
  }

  private data class ActionGamesInvite(
    public val inviteData: SLRInviteData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_GamesInvite

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putParcelable("inviteData", this.inviteData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putSerializable("inviteData", this.inviteData as Serializable)
        }
        return result
      }
  }

  private data class ActionGamesOnboarding(
    public val onboardingType: GamesOnboardingType = GamesOnboardingType.MENU
  ) : NavDirections {
    public override val actionId: Int = R.id.action_GamesOnboarding

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "onboardingType" is also used by ActionOnboarding and
        // ActionPredictionsOnboarding, each with a different type. Each destination must read the
        // value back as its own type.
        if (Parcelable::class.java.isAssignableFrom(GamesOnboardingType::class.java)) {
          result.putParcelable("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GamesOnboardingType::class.java)) {
          result.putSerializable("onboardingType", this.onboardingType as Serializable)
        }
        return result
      }
  }

  private data class ActionLeaderboard(
    public val selectLeaderboard: Boolean = false,
    public val lastVisibleHistoryItem: Int = 0
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Leaderboard

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // actionLeaderboard() reads back as selectLeaderboard false and lastVisibleHistoryItem 0.
        // The key "lastVisibleHistoryItem" is also written by ActionPredictions, with the same
        // default of 0.
        result.putBoolean("selectLeaderboard", this.selectLeaderboard)
        result.putInt("lastVisibleHistoryItem", this.lastVisibleHistoryItem)
        return result
      }
  }

  private data class ActionEndedWatchParty(
    public val ownerId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_EndedWatchParty

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // ownerId is a non-null String in Kotlin, so a value is always written under "ownerId".
        result.putString("ownerId", this.ownerId)
        return result
      }
  }

  private data class ActionCall(
    public val callId: String,
    public val isCreating: Boolean = false
  ) : NavDirections {
    /**
     * isCreating defaults to false. ActionVoiceCall passes only callId, so the voice call's
     * destination finds no "isCreating" key.
     */
    public override val actionId: Int = R.id.action_Call

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("callId", this.callId)
        result.putBoolean("isCreating", this.isCreating)
        return result
      }
  }

  private data class ActionVoiceCall(
    public val callId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_VoiceCall

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("callId", this.callId)
        return result
      }
  }

  private data class ActionWatchPartyDetails(
    public val topicId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_WatchPartyDetails

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("topicId", this.topicId)
        return result
      }
  }

  /**
   * Both parameters lack defaults and must be passed. A null name is stored as a null value under
   * "name", so the key is present even then.
   */
  private data class ActionWatchPartyEditName(
    public val name: String?,
    public val isEdit: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_WatchPartyEditName

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("name", this.name)
        result.putBoolean("isEdit", this.isEdit)
        return result
      }
  }

  /**
   * topicId is required but may be null, and presetContacts defaults to null. Array fields in a
   * data class compare by reference in the generated equals and hashCode. Two directions built
   * from different arrays with the same strings are therefore not equal.
   */
  private data class ActionWatchPartyInvite(
    public val topicId: String?,
    public val presetContacts: Array<out String>? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_WatchPartyInvite

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("topicId", this.topicId)
        result.putStringArray("presetContacts", this.presetContacts)
        return result
      }
  }

  /**
   * ActionWatchPartyParticipants, ActionChat, ActionChatDetails and ActionManagedChatParticipants
   * each carry only a non-null chatId under the key "chatId". Only their actionId tells them
   * apart.
   */
  private data class ActionWatchPartyParticipants(
    public val chatId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_WatchPartyParticipants

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
      }
  }

  private data class ActionChat(
    public val chatId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Chat

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
      }
  }

  private data class ActionChatDetails(
    public val chatId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ChatDetails

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
      }
  }

  private data class ActionManagedChatParticipants(
    public val chatId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ManagedChatParticipants

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
      }
  }

  /**
   * chatType has no default but follows two parameters that do. A caller that skips presetContacts
   * or chatId must therefore pass chatType by name.
   */
  private data class ActionCreateChat(
    public val presetContacts: Array<out String>? = null,
    public val chatId: String? = null,
    public val chatType: CreateChatType,
    public val autoCreate: Boolean = false,
    public val duplicate: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_CreateChat

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putStringArray("presetContacts", this.presetContacts)
        result.putString("chatId", this.chatId)
        // CreateChatType goes through the same Parcelable-then-Serializable test. If it implements
        // neither, the bundle holds presetContacts, chatId, autoCreate and duplicate but no
        // "chatType" key.
        if (Parcelable::class.java.isAssignableFrom(CreateChatType::class.java)) {
          result.putParcelable("chatType", this.chatType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreateChatType::class.java)) {
          result.putSerializable("chatType", this.chatType as Serializable)
        }
        result.putBoolean("autoCreate", this.autoCreate)
        result.putBoolean("duplicate", this.duplicate)
        return result
      }
  }

  /**
   * InviteChatType is the import alias of io.melsator.sdk.usecases.CreateChatType. It is a
   * different type from the CreateChatType used by ActionCreateChat, although both are stored
   * under "chatType". This action writes no "autoCreate" or "duplicate" keys.
   */
  private data class ActionMessagingInvite(
    public val presetContacts: Array<out String>? = null,
    public val chatId: String? = null,
    public val chatType: InviteChatType
  ) : NavDirections {
    public override val actionId: Int = R.id.action_MessagingInvite

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putStringArray("presetContacts", this.presetContacts)
        result.putString("chatId", this.chatId)
        if (Parcelable::class.java.isAssignableFrom(InviteChatType::class.java)) {
          result.putParcelable("chatType", this.chatType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InviteChatType::class.java)) {
          result.putSerializable("chatType", this.chatType as Serializable)
        }
        return result
      }
  }

  private data class ActionFragmentChatInviteGroup(
    public val topicId: String? = null,
    public val presetContacts: Array<out String>? = null,
    public val continueActionId: Int = 0
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FragmentChatInviteGroup

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("topicId", this.topicId)
        result.putStringArray("presetContacts", this.presetContacts)
        // With no arguments, the bundle holds topicId null, presetContacts null and
        // continueActionId 0.
        result.putInt("continueActionId", this.continueActionId)
        return result
      }
  }

  /**
   * from defaults to CHAT here but to WHO_IS_WATCHING in ActionInviteContacts. Both use the key
   * "from", so when from is omitted, the value depends on which factory was called.
   */
  private data class ActionFragmentSendMessage(
    public val continueActionId: Int = 0,
    public val from: InviteContactsFrom = InviteContactsFrom.CHAT
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FragmentSendMessage

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("continueActionId", this.continueActionId)
        if (Parcelable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
          result.putParcelable("from", this.from as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
          result.putSerializable("from", this.from as Serializable)
        }
        return result
      }
  }

  private data class ActionInviteContacts(
    public val continueActionId: Int = 0,
    public val from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
    public val topicId: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_InviteContacts

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("continueActionId", this.continueActionId)
        if (Parcelable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
          result.putParcelable("from", this.from as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
          result.putSerializable("from", this.from as Serializable)
        }
        // topicId is written after "from". The order of puts does not matter to readers, which
        // look values up by key.
        result.putString("topicId", this.topicId)
        return result
      }
  }

  private data class ActionFindFriends(
    public val continueActionId: Int = 0,
    public val navigateToContacts: Boolean = true,
    public val askMicrophonePermissions: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FindFriends

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // actionFindFriends() reads back as continueActionId 0, navigateToContacts true and
        // askMicrophonePermissions false. Only navigateToContacts defaults to true.
        result.putInt("continueActionId", this.continueActionId)
        result.putBoolean("navigateToContacts", this.navigateToContacts)
        result.putBoolean("askMicrophonePermissions", this.askMicrophonePermissions)
        return result
      }
  }

  private data class ActionRequestMicrophonePermission(
    public val dissmisable: Boolean = true,
    public val continueActionId: Int = 0
  ) : NavDirections {
    public override val actionId: Int = R.id.action_RequestMicrophonePermission

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is spelled "dissmisable", exactly as the property is. A destination must read it
        // under that spelling, and it defaults to true.
        result.putBoolean("dissmisable", this.dissmisable)
        result.putInt("continueActionId", this.continueActionId)
        return result
      }
  }

  private data class ActionAuthStart(
    public val authType: AuthType
  ) : NavDirections {
    /**
     * authType has no default, so every caller of actionAuthStart must pick a type.
     */
    public override val actionId: Int = R.id.action_AuthStart

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AuthType::class.java)) {
          result.putParcelable("authType", this.authType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
          result.putSerializable("authType", this.authType as Serializable)
        }
        return result
      }
  }

  private data class ActionOnboarding(
    public val onboardingType: OnboardingType
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Onboarding

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OnboardingType::class.java)) {
          // OnboardingType, unlike the games and predictions onboarding types, has no default.
          // Callers of actionOnboarding must always pass it.
          result.putParcelable("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingType::class.java)) {
          result.putSerializable("onboardingType", this.onboardingType as Serializable)
        }
        return result
      }
  }

  private data class ActionInviteStart(
    public val inviteData: SLRInviteData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_InviteStart

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putParcelable("inviteData", this.inviteData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putSerializable("inviteData", this.inviteData as Serializable)
        }
        return result
      }
  }

  private data class ActionInviteSuccess(
    public val inviteData: SLRInviteData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_InviteSuccess

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putParcelable("inviteData", this.inviteData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putSerializable("inviteData", this.inviteData as Serializable)
        }
        return result
      }
  }

  private data class ActionPredictions(
    public val id: String,
    public val backToPickHistory: Boolean = false,
    public val lastVisibleHistoryItem: Int = 0,
    public val showStats: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Predictions

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // actionPredictions("p") reads back as id "p", backToPickHistory false,
        // lastVisibleHistoryItem 0 and showStats false. Only id is required.
        result.putString("id", this.id)
        result.putBoolean("backToPickHistory", this.backToPickHistory)
        result.putInt("lastVisibleHistoryItem", this.lastVisibleHistoryItem)
        result.putBoolean("showStats", this.showStats)
        return result
      }
  }

  private data class ActionPredictionsOnboarding(
    public val onboardingType: PredictionsOnboardingType = PredictionsOnboardingType.MENU
  ) : NavDirections {
    public override val actionId: Int = R.id.action_PredictionsOnboarding

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // PredictionsOnboardingType defaults to MENU, as GamesOnboardingType does. The two values
        // share the key "onboardingType" but are of different types.
        if (Parcelable::class.java.isAssignableFrom(PredictionsOnboardingType::class.java)) {
          result.putParcelable("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PredictionsOnboardingType::class.java)) {
          result.putSerializable("onboardingType", this.onboardingType as Serializable)
        }
        return result
      }
  }

  /**
   * Every factory passes each of its arguments on to its data class. The values a caller gets by
   * leaving a parameter out are therefore the defaults written on these factory signatures.
   */
  public companion object {
    /**
     * ActionOnlyNavDirections pairs the id with an empty bundle. Destinations reached this way
     * receive no keys from these directions.
     */
    public fun actionNoInternetConnection(): NavDirections = ActionOnlyNavDirections(R.id.action_NoInternetConnection)

    /**
     * actionAuthRequired(id) reads back as continueActionId id and a null "continueActionBundle".
     */
    public fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null): NavDirections =
        ActionAuthRequired(continueActionId, continueActionBundle)

    public fun actionWebView(url: String, title: String?, icon: Int = -1, authRequired: Boolean = true): NavDirections =
        ActionWebView(url, title, icon, authRequired)

    public fun actionInvite(inviteData: SLRInviteData): NavDirections =
        ActionInvite(inviteData)

    public fun actionGamification(inviteData: SLRInviteData): NavDirections =
        ActionGamification(inviteData)

    public fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        ActionGamesInvite(inviteData)

    /**
     * Changing the MENU default here changes what callers get by omission. The data class's own
     * default is reached only by constructing it directly inside this class.
     */
    public fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU): NavDirections =
        ActionGamesOnboarding(onboardingType)

    public fun actionLeaderboard(selectLeaderboard: Boolean = false, lastVisibleHistoryItem: Int = 0): NavDirections =
        ActionLeaderboard(selectLeaderboard, lastVisibleHistoryItem)

    public fun actionUserName(): NavDirections = ActionOnlyNavDirections(R.id.action_UserName)

    public fun actionPublicUserName(): NavDirections = ActionOnlyNavDirections(R.id.action_PublicUserName)

    public fun actionPolymarket(): NavDirections = ActionOnlyNavDirections(R.id.action_Polymarket)

    public fun actionWhosWatching(): NavDirections = ActionOnlyNavDirections(R.id.action_WhosWatching)

    public fun actionWatchPartyRecent(): NavDirections = ActionOnlyNavDirections(R.id.action_WatchPartyRecent)

    public fun actionEndedWatchParty(ownerId: String): NavDirections =
        ActionEndedWatchParty(ownerId)

    public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        ActionCall(callId, isCreating)

    public fun actionVoiceCall(callId: String): NavDirections =
        ActionVoiceCall(callId)

    public fun actionWatchPartyDetails(topicId: String): NavDirections =
        ActionWatchPartyDetails(topicId)

    public fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        ActionWatchPartyEditName(name, isEdit)

    /**
     * presetContacts may be left out, but topicId must be passed, even as null.
     */
    public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<out String>? = null): NavDirections =
        ActionWatchPartyInvite(topicId, presetContacts)

    public fun actionWatchPartyParticipants(chatId: String): NavDirections =
        ActionWatchPartyParticipants(chatId)

    public fun actionChat(chatId: String): NavDirections =
        ActionChat(chatId)

    public fun actionChatDetails(chatId: String): NavDirections =
        ActionChatDetails(chatId)

    public fun actionManagedChatParticipants(chatId: String): NavDirections =
        ActionManagedChatParticipants(chatId)

    /**
     * For example, actionCreateChat(chatType = t) reads back as presetContacts null, chatId null,
     * chatType t, autoCreate false and duplicate false.
     */
    public fun actionCreateChat(presetContacts: Array<out String>? = null, chatId: String? = null, chatType: CreateChatType, autoCreate: Boolean = false, duplicate: Boolean = false): NavDirections =
        ActionCreateChat(presetContacts, chatId, chatType, autoCreate, duplicate)

    /**
     * The chatType parameter here is the aliased usecases type. Passing the messaging.invite
     * CreateChatType does not compile, despite the shared simple name.
     */
    public fun actionMessagingInvite(presetContacts: Array<out String>? = null, chatId: String? = null, chatType: InviteChatType): NavDirections =
        ActionMessagingInvite(presetContacts, chatId, chatType)

    public fun actionFragmentChatInviteGroup(topicId: String? = null, presetContacts: Array<out String>? = null, continueActionId: Int = 0): NavDirections =
        ActionFragmentChatInviteGroup(topicId, presetContacts, continueActionId)

    public fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom = InviteContactsFrom.CHAT): NavDirections =
        ActionFragmentSendMessage(continueActionId, from)

    /**
     * actionInviteContacts() reads back as continueActionId 0, from WHO_IS_WATCHING and topicId
     * null.
     */
    public fun actionInviteContacts(continueActionId: Int = 0, from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null): NavDirections =
        ActionInviteContacts(continueActionId, from, topicId)

    public fun actionFindFriends(continueActionId: Int = 0, navigateToContacts: Boolean = true, askMicrophonePermissions: Boolean = false): NavDirections =
        ActionFindFriends(continueActionId, navigateToContacts, askMicrophonePermissions)

    /**
     * actionRequestMicrophonePermission() reads back as dissmisable true and continueActionId 0.
     */
    public fun actionRequestMicrophonePermission(dissmisable: Boolean = true, continueActionId: Int = 0): NavDirections =
        ActionRequestMicrophonePermission(dissmisable, continueActionId)

    public fun actionAuthStart(authType: AuthType): NavDirections =
        ActionAuthStart(authType)

    public fun actionOnboarding(onboardingType: OnboardingType): NavDirections =
        ActionOnboarding(onboardingType)

    public fun actionInviteStart(inviteData: SLRInviteData): NavDirections =
        ActionInviteStart(inviteData)

    public fun actionInviteSuccess(inviteData: SLRInviteData): NavDirections =
        ActionInviteSuccess(inviteData)

    public fun actionPredictions(id: String, backToPickHistory: Boolean = false, lastVisibleHistoryItem: Int = 0, showStats: Boolean = false): NavDirections =
        ActionPredictions(id, backToPickHistory, lastVisibleHistoryItem, showStats)

    public fun actionPredictionsOnboarding(onboardingType: PredictionsOnboardingType = PredictionsOnboardingType.MENU): NavDirections =
        ActionPredictionsOnboarding(onboardingType)

    /**
     * Like the other argument-free actions, this one carries only its action id.
     */
    public fun actionPredictionsOnboardingTerms(): NavDirections = ActionOnlyNavDirections(R.id.action_PredictionsOnboardingTerms)
  }
}
