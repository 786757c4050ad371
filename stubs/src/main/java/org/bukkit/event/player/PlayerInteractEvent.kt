// Stand-in for the game server's API.
package org.bukkit.event.player

import org.bukkit.entity.Player
import org.bukkit.event.block.Action
import org.bukkit.inventory.EquipmentSlot

class PlayerInteractEvent(val player: Player, val action: Action, val hand: EquipmentSlot) {
    var isCancelled = false
}
