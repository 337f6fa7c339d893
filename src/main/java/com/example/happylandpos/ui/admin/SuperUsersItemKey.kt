/*
 * Turns a key function on users into one on indexes by reading the user at that index of the given
 * list.
 */
package com.example.happylandpos.ui.admin

import com.example.happylandpos.data.admin.BusinessUserDto

class SuperUsersItemKey(
    private val key: (BusinessUserDto) -> Any,
    private val items: List<BusinessUserDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
