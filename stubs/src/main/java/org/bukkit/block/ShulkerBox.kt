// Stand-in for the game server's API.
package org.bukkit.block

import org.bukkit.inventory.Inventory

class ShulkerBox {
    val inventory = Inventory(27)

    // An item's block state stands in no world, so there is no block to write it to.
    fun update() {}

    fun clone() = ShulkerBox().also { copy ->
        inventory.contents.forEachIndexed { slot, item -> copy.inventory.setItem(slot, item?.clone()) }
    }
}
