/*
 * A suspending function object that takes Unit and returns at once without doing anything.
 */
package io.melsator.sdk.main.promotion

private class BindSuspendNoOp: suspend (Unit) -> Unit {
    override suspend fun invoke(p1: Unit) = Unit
}
