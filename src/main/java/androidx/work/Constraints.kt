/*
 * Holds an immutable set of conditions for running work: network type and request, charging, idle,
 * battery and storage state, and content URI triggers with their delays. Instances come from three
 * places: the no-arg constructor (everything off, delays -1), the copy constructor, or the
 * internal Builder, which fills the internal all-fields constructor. equals and hashCode cover the
 * same fields. Both compare the network request by its wrapped request rather than by holder
 * identity, so equal constraints always hash alike.
 */
package androidx.work

import android.net.NetworkRequest
import androidx.work.impl.utils.NetworkRequestCompat

class Constraints {
    /** Holder of the optional [NetworkRequest] for these constraints. */
    val networkRequest: NetworkRequestCompat

    /**
     * @return The minimum required network type.
     */
    val requiredNetworkType: NetworkType

    /**
     * @return Constraints on battery charging.
     */
    val requiresCharging: Boolean

    /**
     * @return Constraints on device idle state.
     */
    val requiresDeviceIdle: Boolean

    /**
     * @return Constraints on battery not low.
     */
    val requiresBatteryNotLow: Boolean

    /**
     * @return Constraints on storage not low.
     */
    val requiresStorageNotLow: Boolean

    /**
     * @return The content URI update delay in milliseconds.
     */
    val contentTriggerUpdateDelayMillis: Long

    /**
     * @return The content URI max delay in milliseconds.
     */
    val contentTriggerMaxDelayMillis: Long

    /**
     * @return Content URIs that trigger work.
     */
    val contentUriTriggers: Set<Any?>

    /**
     * Takes every field as given with no checks; Builder.build is the caller shown here.
     */
    internal constructor(
        networkRequestCompat: NetworkRequestCompat,
        requiredNetworkType: NetworkType,
        requiresCharging: Boolean,
        requiresDeviceIdle: Boolean,
        requiresBatteryNotLow: Boolean,
        requiresStorageNotLow: Boolean,
        contentTriggerUpdateDelayMillis: Long,
        contentTriggerMaxDelayMillis: Long,
        contentUriTriggers: Set<Any?>
    ) {
        this.networkRequest = networkRequestCompat
        this.requiredNetworkType = requiredNetworkType
        this.requiresCharging = requiresCharging
        this.requiresDeviceIdle = requiresDeviceIdle
        this.requiresBatteryNotLow = requiresBatteryNotLow
        this.requiresStorageNotLow = requiresStorageNotLow
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis
        this.contentUriTriggers = contentUriTriggers
    }

    constructor() {
        this.networkRequest = NetworkRequestCompat(null)
        this.requiredNetworkType = NetworkType.NOT_REQUIRED
        this.requiresCharging = false
        this.requiresDeviceIdle = false
        this.requiresBatteryNotLow = false
        this.requiresStorageNotLow = false
        // -1 marks the content-trigger delays as unset; Builder starts from the same value.
        this.contentTriggerUpdateDelayMillis = -1
        this.contentTriggerMaxDelayMillis = -1
        this.contentUriTriggers = setOf<Any?>()
    }

    /**
     * Copies field by field, so the holder and the trigger set are the same references as in
     * other, not new copies.
     */
    constructor(other: Constraints) {
        requiresCharging = other.requiresCharging
        requiresDeviceIdle = other.requiresDeviceIdle
        networkRequest = other.networkRequest
        requiredNetworkType = other.requiredNetworkType
        requiresBatteryNotLow = other.requiresBatteryNotLow
        requiresStorageNotLow = other.requiresStorageNotLow
        contentUriTriggers = other.contentUriTriggers
        contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis
        contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing javaClass rather than using an is-check means a subclass instance never equals
        // a plain Constraints.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        other as Constraints
        if (requiresCharging != other.requiresCharging) return false
        if (requiresDeviceIdle != other.requiresDeviceIdle) return false
        if (requiresBatteryNotLow != other.requiresBatteryNotLow) return false
        if (requiresStorageNotLow != other.requiresStorageNotLow) return false
        if (contentTriggerUpdateDelayMillis != other.contentTriggerUpdateDelayMillis) return false
        if (contentTriggerMaxDelayMillis != other.contentTriggerMaxDelayMillis) return false
        // Compares the wrapped NetworkRequest, so two distinct holders around equal requests, or
        // both around null, still match.
        if (networkRequest.networkRequest != other.networkRequest.networkRequest) return false
        if (requiredNetworkType != other.requiredNetworkType) return false
        return contentUriTriggers == other.contentUriTriggers
    }

    override fun hashCode(): Int {
        // Accumulates with multiplier 31 over exactly the fields that equals compares, which keeps
        // equal objects on equal hashes.
        var result = requiredNetworkType.hashCode()
        result = 31 * result + if (requiresCharging) 1 else 0
        result = 31 * result + if (requiresDeviceIdle) 1 else 0
        result = 31 * result + if (requiresBatteryNotLow) 1 else 0
        result = 31 * result + if (requiresStorageNotLow) 1 else 0
        // Folds the 64-bit delay into 32 bits by xoring its high and low halves; for the default
        // -1 this gives 0xFFFFFFFF00000000, whose low 32 bits are 0.
        result = 31 * result +
            (contentTriggerUpdateDelayMillis xor (contentTriggerUpdateDelayMillis ushr 32)).toInt()
        result = 31 * result +
            (contentTriggerMaxDelayMillis xor (contentTriggerMaxDelayMillis ushr 32)).toInt()
        result = 31 * result + contentUriTriggers.hashCode()
        val request: NetworkRequest? = networkRequest.networkRequest
        // A null request contributes 0, consistent with equals treating two null requests as
        // equal.
        result = 31 * result + (request?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Constraints{requiredNetworkType=$requiredNetworkType, requiresCharging=$requiresCharging" +
            ", requiresDeviceIdle=$requiresDeviceIdle, requiresBatteryNotLow=$requiresBatteryNotLow" +
            ", requiresStorageNotLow=$requiresStorageNotLow" +
            ", contentTriggerUpdateDelayMillis=$contentTriggerUpdateDelayMillis" +
            ", contentTriggerMaxDelayMillis=$contentTriggerMaxDelayMillis" +
            ", contentUriTriggers=$contentUriTriggers, }"
    }

    /**
     * Mutable staging object for Constraints; only the network type and network request can be
     * changed here, and both delays stay fixed at -1.
     */
    internal class Builder {
        var networkRequest: NetworkRequestCompat
        var requiredNetworkType = NetworkType.NOT_REQUIRED
        val contentUriTriggers: MutableSet<Any>

        val contentTriggerUpdateDelayMillis: Long = -1
        val contentTriggerMaxDelayMillis: Long = -1

        init {
            // linkedSetOf keeps triggers in insertion order until build copies them.
            contentUriTriggers = linkedSetOf<Any>()
            networkRequest = NetworkRequestCompat(null)
        }

        /**
         * Sets the required [NetworkType] for your work.
         *
         * @param networkType A [NetworkType] for your work.
         * @return The current [Builder]
         */
        fun setRequiredNetworkType(networkType: NetworkType): Builder {
            this.requiredNetworkType = networkType
            // Choosing a network type discards any earlier network request by installing an empty
            // holder.
            this.networkRequest = NetworkRequestCompat(null)
            return this
        }

        /**
         * Builds the [Constraints] for your work
         *
         * @return The constructed [Constraints]
         */
        fun build(): Constraints {
            val contentUriSet: Set<Any>
            // toSet makes a copy, so later changes to contentUriTriggers do not reach Constraints
            // that were already built.
            contentUriSet = contentUriTriggers.toSet()

            // The four device flags are always passed as false; only the network settings, the
            // fixed delays and the trigger copy vary between builds.
            return Constraints(
                networkRequestCompat = networkRequest,
                requiredNetworkType = requiredNetworkType,
                requiresCharging = false,
                requiresDeviceIdle = false,
                requiresBatteryNotLow = false,
                requiresStorageNotLow = false,
                contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis,
                contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis,
                contentUriTriggers = contentUriSet
            )
        }
    }
}
