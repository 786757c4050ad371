// Stand-in for the game server's API.
package org.bukkit.event.inventory

import org.bukkit.entity.Player
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.InventoryView

/**
 * Has no click type or cursor item, unlike Bukkit's event.
 */
class InventoryClickEvent(val whoClicked: Player, val clickedInventory: Inventory?, val slot: Int, val hotbarButton: Int = -1) {
    var isCancelled = false
}

class InventoryCloseEvent(val view: InventoryView) {
    val player get() = view.player
    val inventory get() = view.topInventory
}
