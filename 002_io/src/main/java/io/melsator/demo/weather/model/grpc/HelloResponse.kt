/*
 * Room table of messages whose id is generated on insert while left at 0.
 */
package io.melsator.demo.weather.model.grpc

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class HelloResponse(@PrimaryKey(autoGenerate = true)
                         val id: Long = 0,
                         val message: String = "")
