/*
 * Supplies two untyped values, each returned as Any.
 */
package io.melsator.sdk

interface MelsaTorFeatureInitializer {
    fun provideA(): Any
    fun provideB(): Any
}
