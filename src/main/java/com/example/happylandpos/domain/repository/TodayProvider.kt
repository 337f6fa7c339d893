/*
 * The current business date, as a stream that moves on when the date changes.
 */
package com.example.happylandpos.domain.repository

import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

interface TodayProvider {
    /** Today's business date; emits again only when it changes. */
    val today: Flow<LocalDate>
}
