/*
 * Keeps one registered feature per type in a concurrent map and forwards calls to them. Init
 * reaches every feature added so far, lookups return the first non-null answer from any feature,
 * and proceed, clear and isInit address a single type.
 */
package io.melsator.sdk.main

import android.content.Context
import androidx.navigation.NavController
import io.melsator.sdk.MelsaTorFeature
import io.melsator.sdk.base.SLRBaseFragment
import java.util.concurrent.ConcurrentHashMap

class FeatureProvider {

    val features = ConcurrentHashMap<MelsaTorFeature.TYPE, MelsaTorFeature>()

    fun add(feature: MelsaTorFeature) {
        // Keyed by what() cast to TYPE, so adding a second feature of the same type replaces the
        // first.
        features[feature.what() as MelsaTorFeature.TYPE] = feature
    }

    fun init(context: Context, navigator: NavController) {
        features.values.forEach { feature ->
            feature.init(context, navigator)
            { type: Any, param: Any? ->

            }
        }
    }

    fun get(destinationId: Int, param: Any?): Any? {
        for (feature in features.values) {
            // ConcurrentHashMap iteration order is unspecified, so when several features answer,
            // which one wins is not fixed.
            return feature.get(destinationId, param) ?: continue
        }
        return null
    }

    fun proceed(type: MelsaTorFeature.TYPE, param: Any) {
        features[type]?.proceed(param)
    }

    fun getA(destinationId: Int, param: Any): Any? {
        for (feature in features.values) {
            return feature.getA(destinationId, param) ?: continue
        }
        return null
    }

    fun getTheme(fragment: SLRBaseFragment): Int? {
        for (feature in features.values) {
            return feature.getT(fragment) ?: continue
        }
        return null
    }

    fun clear(type: MelsaTorFeature.TYPE) {
        features[type]?.release()
    }

    /**
     * Checks registration only, not whether the feature's init has run.
     */
    fun isInit(type: MelsaTorFeature.TYPE): Boolean {
        return features[type] != null
    }
}
