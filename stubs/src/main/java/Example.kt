// Example: does the server's part for one player's events, with the items given as MATERIAL:AMOUNT.
import org.bukkit.*
import org.bukkit.entity.Player
import org.bukkit.event.block.Action
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.*
import org.bukkit.inventory.meta.BlockStateMeta
import org.bukkit.persistence.PersistentDataType

fun show(inventory: Inventory) =
    inventory.contents.withIndex().filter { it.value != null }.joinToString(";") { "${it.index}:${it.value!!.type}:${it.value!!.amount}" }

fun main(args: Array<String>) {
    // In Bukkit, Server and Player are interfaces with no constructors, so creating them directly
    // here and for the player below works only against these stub classes.
    val server = Server()
    val plugin = server.loadPlugin()
    val player = Player(server)
    player.inventory.heldItemSlot = 4
    val rightClick = { EquipmentSlot.entries.forEach { server.pluginManager.callEvent(PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, it)) } }
    player.inventory.setItem(4, ItemStack(Material.SHULKER_BOX))
    rightClick()
    args.forEachIndexed { i, arg ->
        val (material, amount) = arg.split(":")
        player.openInventory!!.topInventory.setItem(i, ItemStack(Material.valueOf(material), amount.toInt()))
    }
    for (slot in 4..5) {
        val click = InventoryClickEvent(player, player.inventory, slot)
        server.pluginManager.callEvent(click)
        println("click on slot $slot cancelled: ${click.isCancelled}")
    }
    player.closeInventory()
    val meta = player.inventory.getItem(4)!!.itemMeta as BlockStateMeta
    println("box block state: ${show(meta.blockState.inventory)}")
    println("box stored text: ${meta.persistentDataContainer.get(NamespacedKey(plugin, "shulker_contents"), PersistentDataType.STRING)}")
    rightClick()
    println("reopened: ${show(player.openInventory!!.topInventory)}")
    server.stop()
}
