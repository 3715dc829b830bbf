/*
 * Marker interface with no methods, so any class can implement it without adding code.
 */
package io.melsator.common.mvvm;

public interface Action {
}
