/*
 * Contract for a pluggable SDK feature with init, lookups by destination id and a release hook.
 */
package io.melsator.sdk

import io.melsator.sdk.base.SLRBaseFragment

interface MelsaTorFeature {

    fun init(a: Any, b: Any, block: (Any, Any?) -> Unit)

    fun get(destinationId: Int, param: Any?): Any?

    fun proceed(a: Any)

    fun getA(destinationId: Int, param: Any?): Any?

    fun getT(fragment: SLRBaseFragment): Int?

    fun what(): Any

    fun release()

    /**
     * PUBLIC_CHAT is the only feature kind listed.
     */
    enum class TYPE {
        PUBLIC_CHAT
    }
}
