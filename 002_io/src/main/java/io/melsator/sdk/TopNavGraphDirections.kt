/*
 * Builds navigation directions for the top navigation graph. Each public factory in the companion
 * object wraps its arguments in a private data class that implements NavDirections. That class
 * pairs a fixed action resource id with a Bundle, which is rebuilt every time arguments is read.
 * Callers pass the returned object to a NavController, and the destination reads the values back
 * under the same string keys. Since these are data classes, two directions with equal arguments
 * compare equal.
 */
package io.melsator.sdk

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.ad.FullBleedAdType
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.PromotionType
import java.io.Serializable

/**
 * The private constructor means this type cannot be instantiated, so it only holds the direction
 * classes and their factories.
 */
class TopNavGraphDirections private constructor() {
  private data class ActionQuestion(
    public val id: String,
    public val openedFromHistory: Boolean = false,
    public val showStats: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Question

    /**
     * The getter builds a new Bundle on every read, so later reads never see earlier changes.
     * Boolean defaults are still written, so the destination always gets an explicit value rather
     * than a missing key.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // These key strings must match the argument names the destination reads; renaming one here
        // without changing the other silently loses the value.
        result.putString("id", this.id)
        result.putBoolean("openedFromHistory", this.openedFromHistory)
        result.putBoolean("showStats", this.showStats)
        return result
      }
  }

  private data class ActionFactoid(
    public val id: String,
    public val factoid: String,
    public val openedFromHistory: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Factoid

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("factoid", this.factoid)
        result.putBoolean("openedFromHistory", this.openedFromHistory)
        return result
      }
  }

  private data class ActionFactoidTweet(
    public val questionId: String,
    public val questionTitle: String?,
    public val factoidTweet: String,
    public val openedFromHistory: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FactoidTweet

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("questionId", this.questionId)
        // questionTitle may be null, and putString stores the key with a null value, so the key is
        // present even when no title is given.
        result.putString("questionTitle", this.questionTitle)
        result.putString("factoidTweet", this.factoidTweet)
        result.putBoolean("openedFromHistory", this.openedFromHistory)
        return result
      }
  }

  private data class ActionPromotion(
    public val overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
    public val type: PromotionType = PromotionType.UNRECOGNIZED
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Promotion

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch is picked by the declared class SLROverlayMode, not by the runtime value, so
        // the same branch runs on every call. Parcelable is tested first, so a type implementing
        // both interfaces is stored as Parcelable. If SLROverlayMode is neither, the overlayMode
        // key is left out of the Bundle.
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putParcelable("overlayMode", this.overlayMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putSerializable("overlayMode", this.overlayMode as Serializable)
        }
        // The same test is applied to PromotionType. When no type is passed, the default
        // PromotionType.UNRECOGNIZED is what gets written.
        if (Parcelable::class.java.isAssignableFrom(PromotionType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PromotionType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        return result
      }
  }

  private data class ActionPromotionShop(
    public val overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
    public val isLBarMode: Boolean = false,
    public val type: PromotionType = PromotionType.UNRECOGNIZED
  ) : NavDirections {
    public override val actionId: Int = R.id.action_PromotionShop

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putParcelable("overlayMode", this.overlayMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putSerializable("overlayMode", this.overlayMode as Serializable)
        }
        // The order of the puts does not matter, because Bundle values are looked up by key, not
        // by position.
        result.putBoolean("isLBarMode", this.isLBarMode)
        if (Parcelable::class.java.isAssignableFrom(PromotionType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PromotionType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        return result
      }
  }

  /**
   * Unlike the other boolean arguments in this file, isSideBySide defaults to true. Calling
   * actionPromotionFull() therefore puts isSideBySide=true in the Bundle.
   */
  private data class ActionPromotionFull(
    public val isSideBySide: Boolean = true
  ) : NavDirections {
    public override val actionId: Int = R.id.action_PromotionFull

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isSideBySide", this.isSideBySide)
        return result
      }
  }

  private data class ActionInsight(
    public val id: String,
    public val factoid: String,
    public val overlayMode: SLROverlayMode = SLROverlayMode.Overlay
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Insight

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        // overlayMode is put before factoid here, while the constructor lists them the other way
        // round. This is harmless, because only the keys matter.
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putParcelable("overlayMode", this.overlayMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putSerializable("overlayMode", this.overlayMode as Serializable)
        }
        result.putString("factoid", this.factoid)
        return result
      }
  }

  private data class ActionQuestionAd(
    public val id: String,
    public val overlayMode: SLROverlayMode = SLROverlayMode.Overlay
  ) : NavDirections {
    public override val actionId: Int = R.id.action_QuestionAd

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putParcelable("overlayMode", this.overlayMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putSerializable("overlayMode", this.overlayMode as Serializable)
        }
        return result
      }
  }

  private data class ActionFullBleedAd(
    public val isExternal: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FullBleedAd

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isExternal", this.isExternal)
        return result
      }
  }

  private data class ActionInsightFullBleed(
    public val id: String,
    public val overlayMode: SLROverlayMode = SLROverlayMode.FullBleed
  ) : NavDirections {
    public override val actionId: Int = R.id.action_InsightFullBleed

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putParcelable("overlayMode", this.overlayMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putSerializable("overlayMode", this.overlayMode as Serializable)
        }
        return result
      }
  }

  private data class ActionFullBleedAdOfType(
    public val adType: FullBleedAdType = FullBleedAdType.STANDARD,
    public val overlayMode: SLROverlayMode = SLROverlayMode.FullBleed
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FullBleedAd

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isExternal", this.adType == FullBleedAdType.EXTERNAL)
        if (Parcelable::class.java.isAssignableFrom(FullBleedAdType::class.java)) {
          result.putParcelable("adType", this.adType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FullBleedAdType::class.java)) {
          result.putSerializable("adType", this.adType as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putParcelable("overlayMode", this.overlayMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putSerializable("overlayMode", this.overlayMode as Serializable)
        }
        return result
      }
  }

  private data class ActionStandardAd(
    public val overlayMode: SLROverlayMode = SLROverlayMode.Overlay
  ) : NavDirections {
    public override val actionId: Int = R.id.action_StandardAd

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putParcelable("overlayMode", this.overlayMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putSerializable("overlayMode", this.overlayMode as Serializable)
        }
        return result
      }
  }

  private data class ActionSsaiBanner(
    public val overlayMode: SLROverlayMode = SLROverlayMode.FullBleed
  ) : NavDirections {
    public override val actionId: Int = R.id.action_SsaiBanner

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putParcelable("overlayMode", this.overlayMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
          result.putSerializable("overlayMode", this.overlayMode as Serializable)
        }
        return result
      }
  }

  /**
   * The factories return the NavDirections interface, so the private classes never leak to
   * callers. The default values are repeated here and in each data class, and the factory defaults
   * are the ones callers get, so a change must be made in both places to keep them consistent.
   */
  public companion object {
    public fun actionQuestion(
      id: String,
      openedFromHistory: Boolean = false,
      showStats: Boolean = false
    ): NavDirections = ActionQuestion(id, openedFromHistory, showStats)

    public fun actionFactoid(
      id: String,
      factoid: String,
      openedFromHistory: Boolean = false
    ): NavDirections = ActionFactoid(id, factoid, openedFromHistory)

    /**
     * questionTitle has no default and is nullable, so callers must pass null explicitly when
     * there is no title; the other three arguments cannot be null.
     */
    public fun actionFactoidTweet(
      questionId: String,
      questionTitle: String?,
      factoidTweet: String,
      openedFromHistory: Boolean = false
    ): NavDirections = ActionFactoidTweet(questionId, questionTitle, factoidTweet, openedFromHistory)

    /**
     * For example, actionPromotion() with no arguments carries overlayMode=SLROverlayMode.Overlay
     * and type=PromotionType.UNRECOGNIZED, each stored under its own key.
     */
    public fun actionPromotion(overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
        type: PromotionType = PromotionType.UNRECOGNIZED): NavDirections =
        ActionPromotion(overlayMode, type)

    public fun actionPromotionShop(overlayMode: SLROverlayMode = SLROverlayMode.Overlay,
        isLBarMode: Boolean = false, type: PromotionType = PromotionType.UNRECOGNIZED):
        NavDirections = ActionPromotionShop(overlayMode, isLBarMode, type)

    public fun actionPromotionFull(isSideBySide: Boolean = true): NavDirections =
        ActionPromotionFull(isSideBySide)

    public fun actionInsight(
      id: String,
      factoid: String,
      overlayMode: SLROverlayMode = SLROverlayMode.Overlay
    ): NavDirections = ActionInsight(id, factoid, overlayMode)

    /**
     * id has no default, so every QuestionAd navigation must name a question id, while overlayMode
     * falls back to SLROverlayMode.Overlay.
     */
    public fun actionQuestionAd(id: String, overlayMode: SLROverlayMode = SLROverlayMode.Overlay):
        NavDirections = ActionQuestionAd(id, overlayMode)

    /**
     * isExternal defaults to false, so actionFullBleedAd() yields a Bundle holding
     * isExternal=false under the action_FullBleedAd id.
     */
    public fun actionFullBleedAd(isExternal: Boolean = false): NavDirections =
        ActionFullBleedAd(isExternal)

    public fun actionInsightFullBleed(id: String,
        overlayMode: SLROverlayMode = SLROverlayMode.FullBleed): NavDirections =
        ActionInsightFullBleed(id, overlayMode)

    /**
     * The same action as actionFullBleedAd(isExternal), in the form the newer screens use: the
     * destination picks its content by adType.
     */
    public fun actionFullBleedAd(
      adType: FullBleedAdType = FullBleedAdType.STANDARD,
      overlayMode: SLROverlayMode = SLROverlayMode.FullBleed
    ): NavDirections = ActionFullBleedAdOfType(adType, overlayMode)

    public fun actionStandardAd(overlayMode: SLROverlayMode = SLROverlayMode.Overlay):
        NavDirections = ActionStandardAd(overlayMode)

    public fun actionSsaiBanner(overlayMode: SLROverlayMode = SLROverlayMode.FullBleed):
        NavDirections = ActionSsaiBanner(overlayMode)
  }
}
