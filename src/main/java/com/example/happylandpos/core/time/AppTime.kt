/*
 * Holds one shared constant: the Asia/Dhaka zone, named for display use.
 */
package com.example.happylandpos.core.time

import java.time.ZoneId

object AppTime {
    val DISPLAY_ZONE: ZoneId = ZoneId.of("Asia/Dhaka")
}
