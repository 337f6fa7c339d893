/*
 * Turns a content-type function on users into one on indexes; an index outside the list throws,
 * since it reads the list directly.
 */
package com.example.happylandpos.ui.admin

import com.example.happylandpos.data.admin.BusinessUserDto

class SuperUsersItemContentType(
    private val contentType: (BusinessUserDto) -> Any?,
    private val items: List<BusinessUserDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
