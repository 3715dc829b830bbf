/*
 * Stand-in for MPAndroidChart's Description and Legend (JitPack only): whether the chart draws its
 * description text and its legend.
 */
package com.github.mikephil.charting.components

open class ComponentBase {
    var isEnabled: Boolean = true
}

class Description : ComponentBase()

class Legend : ComponentBase()
