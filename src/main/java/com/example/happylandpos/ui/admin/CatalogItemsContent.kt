/*
 * Builds one catalog list row from its index: it fetches the item, picks its branch label from the
 * current branch list, and passes the item and label to ItemCard with an edit handler and a toggle
 * handler. The edit handler puts the item into the shared editing state. The toggle handler asks
 * the view model to flip the item's active flag. Each handler is recreated only when its input
 * check reports a change or the sentinel comparison matches. Otherwise the value read back is
 * reused.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.lazy.b
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.runtime.p
import androidx.compose.runtime.w

import com.example.happylandpos.domain.admin.AdminBranch
import com.example.happylandpos.domain.catalog.CatalogItem

// Row content of the catalog list: one ItemCard per item, labelled with its branch name
// (or the raw branch id when the branch is unknown).
class CatalogItemsContent(
    private val products: List<CatalogItem>,
    private val viewModel: CatalogViewModel,
    private val branchesState: w<List<AdminBranch>>,
    private val editingState: p<CatalogItem?>,
) : (b, Int, g, Int) -> Unit {
    override fun invoke(scope: b, index: Int, composer: g, changed: Int) {
        h.d(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = changed
        // The scope check runs only when the caller left bits 6 unset, and it adds 4 or 2. Bits 48
        // do the same for the index, adding 32 or 16.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.U(scope)) 4 else 2
        }
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.h(index)) 32 else 16
        }
        // With dirty = 146 (bits 2, 16 and 128 set, bit 0 clear), the first argument is false.
        // With 4 or 32 in place of 2 or 16, it is true.
        if (composer.A((dirty and 147) != 146, dirty and 1)) {
            if (h.c()) {
                h.h(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            val product = products[index]
            composer.V(109299105)
            h.d(composer, "CN(item)*110@5224L18,110@5255L48,109@5108L196:CatalogScreen.kt#hbmgo9")
            // Scans the whole branch list for each row. The first match wins. If no branch has the
            // id, for example "b7", the label falls back to "b7".
            val associated = branchesState.value.firstOrNull { it.id == product.branchId }
            val name = associated?.name ?: product.branchId
            h.f(composer, 557718640, "CC(remember):CatalogScreen.kt#9igjgp")
            val itemChanged = composer.k(product)
            var onEdit = composer.f()
            if (itemChanged || onEdit == g.a_4.a()) {
                onEdit = {
                    editingState.value = product
                }
                composer.K(onEdit)
            }
            val editFunction = onEdit as () -> Unit
            h.e(composer)
            val model = viewModel
            h.f(composer, 557719662, "CC(remember):CatalogScreen.kt#9igjgp")
            // `or` runs both checks even when the first is true, so either input can force a new
            // toggle handler.
            val invalid = composer.k(model) or composer.k(product)
            var onToggle = composer.f()
            if (invalid || onToggle == g.a_4.a()) {
                // Sends the negation of isActive on the captured product, so an active item sends
                // false.
                onToggle = {
                    viewModel.setActive(product.id, !product.isActive)
                }
                composer.K(onToggle)
            }
            val toggleFunction = onToggle as () -> Unit
            h.e(composer)
            ItemCard(product, name, editFunction, toggleFunction, composer, CatalogItem.`$stable`)
            composer.I()
            if (h.c()) {
                h.g()
            }
        } else {
            composer.x()
        }
    }
}
