/*
 * Holds one Gson with builder defaults, created on first access and then reused.
 */
package io.melsator.common.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtil {

    val defaultGson: Gson by lazy {
        GsonBuilder().create()
    }

}
