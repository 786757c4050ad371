// Stand-in for the game server's API.
package org.bukkit.plugin.java

import java.util.logging.Logger
import org.bukkit.Server

abstract class JavaPlugin {
    lateinit var server: Server
        internal set
    /**
     * Bukkit reads the name from plugin.yml instead.
     */
    val name: String get() = javaClass.simpleName
    val logger: Logger by lazy { Logger.getLogger(name) }

    open fun onEnable() {}
    open fun onDisable() {}
}
