// Stand-in for the game server's API.
package org.bukkit

import java.util.UUID
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.inventory.Inventory
import org.bukkit.plugin.java.JavaPlugin

object Bukkit {
    /**
     * The holder is ignored here, whereas Bukkit keeps it as the inventory's holder.
     */
    fun createInventory(holder: Any?, size: Int, title: String) = Inventory(size, title)
}

enum class Material {
    AIR, STONE, DIRT, DIAMOND,
    SHULKER_BOX, WHITE_SHULKER_BOX, ORANGE_SHULKER_BOX, MAGENTA_SHULKER_BOX, LIGHT_BLUE_SHULKER_BOX,
    YELLOW_SHULKER_BOX, LIME_SHULKER_BOX, PINK_SHULKER_BOX, GRAY_SHULKER_BOX, LIGHT_GRAY_SHULKER_BOX,
    CYAN_SHULKER_BOX, PURPLE_SHULKER_BOX, BLUE_SHULKER_BOX, BROWN_SHULKER_BOX, GREEN_SHULKER_BOX,
    RED_SHULKER_BOX, BLACK_SHULKER_BOX
}

data class NamespacedKey(val plugin: JavaPlugin, val key: String)

class PluginManager {
    private val handlers = mutableListOf<Pair<Listener, java.lang.reflect.Method>>()

    fun registerEvents(listener: Listener, plugin: JavaPlugin) {
        listener.javaClass.methods.filter { it.isAnnotationPresent(EventHandler::class.java) }.forEach { handlers += listener to it }
    }

    /**
     * Handlers run in registration order, ignoring the priority and ignoreCancelled settings that
     * Bukkit honours.
     */
    fun callEvent(event: Any) = handlers.forEach { (listener, method) ->
        if (method.parameterTypes[0].isInstance(event)) method.invoke(listener, event)
    }
}

class Server {
    val pluginManager = PluginManager()
    private val plugins = mutableListOf<JavaPlugin>()
    internal val players = mutableMapOf<UUID, Player>()

    fun getPlayer(id: UUID) = players[id]

    fun loadPlugin(): JavaPlugin {
        val yml = javaClass.getResource("/plugin.yml")!!.readText()
        val main = Regex("""(?m)^main:\s*(\S+)""").find(yml)!!.groupValues[1]
        val plugin = Class.forName(main).getDeclaredConstructor().newInstance() as JavaPlugin
        plugin.server = this
        plugins += plugin
        plugin.onEnable()
        return plugin
    }

    fun stop() = plugins.forEach { it.onDisable() }
}
