// Stand-in for the game server's API.
package org.bukkit.event.block

enum class Action { RIGHT_CLICK_AIR, LEFT_CLICK_AIR }
