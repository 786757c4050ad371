// Stand-in for the game server's API.
package org.bukkit.event.player

import org.bukkit.entity.Player
import org.bukkit.event.block.Action

class PlayerInteractEvent(val player: Player, val action: Action) {
    var isCancelled = false
}
