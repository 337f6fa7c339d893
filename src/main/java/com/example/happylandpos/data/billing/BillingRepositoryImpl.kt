package com.example.happylandpos.data.billing

import com.example.happylandpos.domain.registration.Online

/** Maps the value of a successful [Online] result; failures pass through unchanged. */
private inline fun <T, R> Online<T>.map(f: (T) -> R): Online<R> = when (this) {
    is Online.Ok -> Online.Ok(f(value))
    is Online.Failed -> this
}
