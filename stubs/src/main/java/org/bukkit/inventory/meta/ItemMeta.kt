// Stand-in for the game server's API.
package org.bukkit.inventory.meta

import org.bukkit.block.ShulkerBox
import org.bukkit.persistence.PersistentDataContainer

open class ItemMeta(val persistentDataContainer: PersistentDataContainer = PersistentDataContainer()) {
    open fun clone() = ItemMeta(persistentDataContainer.clone())
}

class BlockStateMeta(data: PersistentDataContainer = PersistentDataContainer(), state: ShulkerBox = ShulkerBox()) : ItemMeta(data) {
    /**
     * Typed ShulkerBox here, whereas Bukkit's getBlockState returns BlockState and needs a cast.
     */
    var blockState = state
        get() = field.clone()
        set(value) { field = value.clone() }

    override fun clone() = BlockStateMeta(persistentDataContainer.clone(), blockState)
}
