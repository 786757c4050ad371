// Stand-in for the game server's API.
package org.bukkit.event

annotation class EventHandler

interface Listener
