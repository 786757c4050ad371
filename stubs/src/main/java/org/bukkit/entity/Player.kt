// Stand-in for the game server's API.
package org.bukkit.entity

import java.util.UUID
import org.bukkit.Server
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.PlayerInventory

class Player(private val server: Server) {
    val uniqueId: UUID = UUID.randomUUID()
    val inventory = PlayerInventory()
    /**
     * This is null when nothing is open, whereas Bukkit returns the player's own crafting view.
     */
    var openInventory: InventoryView? = null

    init { server.players[uniqueId] = this }

    fun openInventory(inventory: Inventory) {
        closeInventory()
        openInventory = InventoryView(this, inventory)
    }

    fun closeInventory() {
        val view = openInventory ?: return
        openInventory = null
        server.pluginManager.callEvent(InventoryCloseEvent(view))
    }
}
