/*
 * What the item catalogue screen works with: an item as listed and edited, the form's input, the
 * outcome of a change and why one was refused. Prices are in poisha.
 */
package com.example.happylandpos.domain.catalog

/**
 * One item of a branch's catalogue. [icon] names an icon, [color] is "#RRGGBB"; [imageVer] is the
 * version of its picture, null without one. [pendingSync] holds while a local edit waits to be
 * uploaded.
 */
data class CatalogItem(
    val id: String,
    val branchId: String,
    val nameBn: String,
    val nameEn: String,
    val price: Long,
    val isActive: Boolean,
    val sortOrder: Int,
    val icon: String?,
    val color: String?,
    val imageVer: Long?,
    val pendingSync: Boolean,
)

/**
 * The item form as typed: [id] null for a new item, [price] the taka text. A blank [icon] or
 * [color] means none.
 */
data class ItemDraft(
    val id: String?,
    val branchId: String,
    val nameBn: String,
    val nameEn: String,
    val price: String,
    val sortOrder: Int,
    val icon: String?,
    val color: String?,
)

/** Why a catalogue change was refused. */
enum class CatalogError {
    NOT_ALLOWED,
    NOT_FOUND,
    INVALID_NAME_BN,
    INVALID_NAME_EN,
    INVALID_PRICE,
    INVALID_BRANCH,
    INVALID_ORDER,
    INVALID_ICON,
    INVALID_COLOR,
}

/** Outcome of saving an item or switching it on or off. */
sealed interface CatalogResult {
    /** Stored; [itemId] names the item, new ones included. */
    data class Saved(val itemId: String) : CatalogResult

    /** The item already was as asked; nothing was written. */
    data object Unchanged : CatalogResult

    data class Failed(val error: CatalogError) : CatalogResult
}
