/*
 * Defines two float constants, an indicator top of 30 and radius 5, visible only within this file.
 */
package io.melsator.common.views

private val indicatorTop = 30f
private val indicatorRadius = 5.0f
