/*
 * Returns a bound property reference that reads the model's topicId each time it is read.
 */
package io.melsator.sdk.calls.call

private fun topicIdReference(model: CallViewModel) = model::topicId
