/*
 * Contract shared by bet option views: label text, selection styling, points label, root view.
 */
package io.melsator.sdk.predictions.view.variants

import android.view.View

interface PredictionsBetVariantView {
    fun select(value: Boolean, borderColor: Int)
    fun setPoints(value: Int, primaryColor: Int)
    var text: String?
    var view: View
}
