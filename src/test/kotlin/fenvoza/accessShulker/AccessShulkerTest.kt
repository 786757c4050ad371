/*
 * Drives the plugin through the stub server by firing interact, click and close events for one
 * player who holds slot 4. It then checks the cancel flags, the open view, the box's item meta and
 * the logged messages. JUnit makes a new instance for each test, so the server, plugin and player
 * are fresh each time. The named Logger is shared across tests, and only its filter is replaced.
 * Contents are compared as the slot:MATERIAL:amount text that show produces.
 */
package fenvoza.accessShulker

import java.util.logging.Logger
import show
import org.bukkit.*
import org.bukkit.entity.Player
import org.bukkit.event.block.Action
import org.bukkit.event.inventory.*
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.*
import org.bukkit.inventory.meta.BlockStateMeta
import org.bukkit.persistence.PersistentDataType.Companion.STRING
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class AccessShulkerTest {
    private val log = mutableListOf<String>()
    /**
     * The filter copies each message into log and returns false, so records are captured but never
     * published.
     */
    private val logger = Logger.getLogger("AccessShulker").apply { setFilter { log += it.message; false } }
    private val server = Server()
    private val plugin = server.loadPlugin()
    private val key = NamespacedKey(plugin, "shulker_contents")
    private val player = Player(server).apply { inventory.heldItemSlot = 4 }

    private fun hold(item: ItemStack?) = player.inventory.setItem(4, item)
    // The server fires one event for each hand.
    private fun rightClick(action: Action = Action.RIGHT_CLICK_AIR) =
        EquipmentSlot.entries.map { PlayerInteractEvent(player, action, it).also(server.pluginManager::callEvent).isCancelled }[0]
    private fun click(inventory: Inventory, slot: Int, hotbarButton: Int = -1) =
        InventoryClickEvent(player, inventory, slot, hotbarButton).also(server.pluginManager::callEvent).isCancelled
    private fun view() = player.openInventory!!.topInventory

    @Test
    fun `logs on enable and disable`() {
        server.stop()
        assertEquals(listOf("AccessShulker plugin enabled!", "AccessShulker plugin disabled!"), log)
    }

    @Test
    fun `right-clicking the air with a shulker box opens its contents`() {
        val box = ItemStack(Material.RED_SHULKER_BOX)
        box.itemMeta = (box.itemMeta as BlockStateMeta).apply {
            blockState = blockState.apply { inventory.setItem(3, ItemStack(Material.DIAMOND, 5)) }
        }
        hold(box)
        // Only the main-hand result is returned, and a left click must leave it uncancelled.
        assertFalse(rightClick(Action.LEFT_CLICK_AIR))
        assertTrue(rightClick())
        assertEquals("Shulker Box", player.openInventory!!.title)
        assertEquals(27, view().contents.size)
        assertEquals("3:DIAMOND:5", show(view()))

        player.closeInventory()
        hold(ItemStack(Material.STONE))
        assertFalse(rightClick())
        assertNull(player.openInventory)
    }

    @Test
    fun `the open box stays in its slot`() {
        hold(ItemStack(Material.SHULKER_BOX))
        rightClick()
        assertTrue(click(player.inventory, 4))
        // Hotbar button 4 would swap the held box into view slot 0, so this click is cancelled
        // too.
        assertTrue(click(view(), 0, 4))
        // Slot 5 does not hold the open box, so clicks there go through.
        assertFalse(click(player.inventory, 5))
    }

    @Test
    fun `closing the view saves the contents into the box`() {
        hold(ItemStack(Material.SHULKER_BOX))
        rightClick()
        view().setItem(0, ItemStack(Material.DIAMOND, 5))
        view().setItem(3, ItemStack(Material.STONE, 64))
        player.closeInventory()

        // The contents must land both in the box's block state and as text in its persistent data.
        val saved = "0:DIAMOND:5;3:STONE:64"
        val meta = player.inventory.getItem(4)!!.itemMeta as BlockStateMeta
        assertEquals(saved, show(meta.blockState.inventory))
        assertEquals(saved, meta.persistentDataContainer.get(key, STRING))
        rightClick()
        assertEquals(saved, show(view()))
        // The box leaves slot 4 before the view closes, so the save must not put an item back
        // there.
        hold(null)
        player.closeInventory()
        assertNull(player.inventory.getItem(4))
    }

    @Test
    fun `stored text loads without block state, and only the box view is saved`() {
        val box = ItemStack(Material.SHULKER_BOX)
        // Entries with a non-numeric slot or an unknown material are skipped and logged. The rest
        // load even though the block state is empty.
        box.itemMeta = box.itemMeta!!.apply { persistentDataContainer.set(key, STRING, "0:DIAMOND:5;x:DIRT:1;1:NOPE:2;3:STONE:64") }
        hold(box)
        rightClick()
        assertEquals("0:DIAMOND:5;3:STONE:64", show(view()))
        // drop(1) skips the enable message that loadPlugin logged.
        assertEquals(listOf("Failed to load item data: x:DIRT:1", "Failed to load item data: 1:NOPE:2"), log.drop(1))

        // Closing an unrelated chest view must not rewrite the held item, so the very same object
        // stays in slot 4.
        server.pluginManager.callEvent(InventoryCloseEvent(InventoryView(player, Bukkit.createInventory(null, 9, "Chest"))))
        assertSame(box, player.inventory.getItem(4))
    }
}
