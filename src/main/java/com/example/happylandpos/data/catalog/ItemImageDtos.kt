/*
 * The wire shapes of item pictures: the uploaded JPEG as base64, and the picture version the
 * server answers with.
 */
package com.example.happylandpos.data.catalog

import kotlinx.serialization.Serializable

/** A JPEG picture, base64 without line breaks. */
@Serializable
data class ItemImageBody(val imageBase64: String)

/** The item's picture version after a change; null when it has no picture. */
@Serializable
data class ItemImageVer(val imageVer: Long? = null)
