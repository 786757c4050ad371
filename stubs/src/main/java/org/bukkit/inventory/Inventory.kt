// Stand-in for the game server's API.
package org.bukkit.inventory

import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.meta.BlockStateMeta
import org.bukkit.inventory.meta.ItemMeta

open class Inventory(size: Int, val title: String = "") {
    private val slots = arrayOfNulls<ItemStack>(size)
    val contents get() = slots.copyOf()

    fun getItem(slot: Int) = slots[slot]
    /**
     * Keeps the passed stack itself, whereas Bukkit servers store a copy.
     */
    fun setItem(slot: Int, item: ItemStack?) { slots[slot] = item }
    fun clear() = slots.fill(null)
}

class PlayerInventory : Inventory(36) {
    var heldItemSlot = 0
    val itemInMainHand get() = getItem(heldItemSlot) ?: ItemStack(Material.AIR)
}

enum class EquipmentSlot { HAND, OFF_HAND }

class InventoryView(val player: Player, val topInventory: Inventory) {
    val title = topInventory.title
}

class ItemStack(val type: Material, val amount: Int = 1) {
    private var meta = when {
        type == Material.AIR -> null
        // Bukkit gives chests and other containers BlockStateMeta too.
        type.name.endsWith("SHULKER_BOX") -> BlockStateMeta()
        else -> ItemMeta()
    }
    var itemMeta: ItemMeta?
        get() = meta?.clone()
        set(value) { meta = value?.clone() }

    fun clone() = ItemStack(type, amount).also { it.itemMeta = meta }
}
