package com.example.happylandpos.ui.admin

import androidx.annotation.StringRes
import com.example.happylandpos.R
import com.example.happylandpos.domain.catalog.CatalogError

/** Translate a typed [CatalogError] into a string resource (UI layer only). */
@StringRes
fun catalogErrorRes(e: CatalogError): Int = when (e) {
    CatalogError.NOT_ALLOWED -> R.string.ap_err_not_allowed
    CatalogError.NOT_FOUND -> R.string.cat_err_not_found
    CatalogError.INVALID_NAME_BN -> R.string.cat_err_name_bn
    CatalogError.INVALID_NAME_EN -> R.string.cat_err_name_en
    CatalogError.INVALID_PRICE -> R.string.cat_err_price
    CatalogError.INVALID_BRANCH -> R.string.ap_err_branch
    CatalogError.INVALID_ORDER -> R.string.cat_err_order
    CatalogError.INVALID_ICON -> R.string.cat_err_icon
    CatalogError.INVALID_COLOR -> R.string.cat_err_color
}
