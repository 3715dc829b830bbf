package io.melsator.common.mvi;

/**
 * A MVI (model-view-intent) action.
 */
public interface SLRAction {
}
