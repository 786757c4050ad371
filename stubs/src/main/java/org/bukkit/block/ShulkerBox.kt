// Stand-in for the game server's API.
package org.bukkit.block

import org.bukkit.inventory.Inventory

class ShulkerBox {
    val inventory = Inventory(27)

    // An item's block state has no block to write to.
    fun update() {}

    fun clone() = ShulkerBox().also { copy ->
        inventory.contents.forEachIndexed { slot, item -> copy.inventory.setItem(slot, item?.clone()) }
    }
}
