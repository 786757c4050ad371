package fenvoza.accessShulker

import java.util.UUID

import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.NamespacedKey
import org.bukkit.block.ShulkerBox
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.EquipmentSlot
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.BlockStateMeta
import org.bukkit.persistence.PersistentDataType
import org.bukkit.plugin.java.JavaPlugin

class AccessShulker : JavaPlugin(), Listener {

    private val openShulkerBoxes = mutableMapOf<UUID, Pair<ItemStack, Int>>()
    private lateinit var shulkerDataKey: NamespacedKey

    override fun onEnable() {
        // Initialize the NamespacedKey for storing shulker contents
        shulkerDataKey = NamespacedKey(this, "shulker_contents")
        
        // Register events
        server.pluginManager.registerEvents(this, this)
        
        logger.info("AccessShulker plugin enabled!")
    }

    override fun onDisable() {
        openShulkerBoxes.keys.toList().forEach { server.getPlayer(it)?.closeInventory() }
        logger.info("AccessShulker plugin disabled!")
    }

    @EventHandler
    fun onPlayerInteract(event: PlayerInteractEvent) {
        if (event.action != Action.RIGHT_CLICK_AIR || event.hand != EquipmentSlot.HAND) return

        val player = event.player
        val itemInHand = player.inventory.itemInMainHand

        // Check if the item is a shulker box
        if (!isShulkerBox(itemInHand.type)) return

        // Cancel the default interaction
        event.isCancelled = true

        // Store the original item and slot
        openShulkerBoxes[player.uniqueId] = Pair(itemInHand.clone(), player.inventory.heldItemSlot)

        // Create a new inventory for the shulker box contents
        val inventory = Bukkit.createInventory(null, 27, "Shulker Box")
        
        // Load contents from the ItemStack metadata
        loadShulkerContents(itemInHand, inventory)

        // Open the inventory
        player.openInventory(inventory)
    }

    @EventHandler
    fun onInventoryClick(event: InventoryClickEvent) {
        val player = event.whoClicked as? Player ?: return
        val (_, slot) = openShulkerBoxes[player.uniqueId] ?: return

        // Keep the opened shulker box in its slot while its contents are shown
        if ((event.clickedInventory == player.inventory && event.slot == slot) || event.hotbarButton == slot) {
            event.isCancelled = true
        }
    }

    @EventHandler
    fun onInventoryClose(event: InventoryCloseEvent) {
        val player = event.player as? Player ?: return

        // Check if this was a shulker box that the player opened
        val (originalItem, slot) = openShulkerBoxes.remove(player.uniqueId) ?: return

        // Check if this was our custom shulker box inventory and the box is still in its slot
        if (event.view.title == "Shulker Box" && player.inventory.getItem(slot)?.type == originalItem.type) {
            // Save the contents back to the ItemStack
            val newItem = originalItem.clone()
            saveShulkerContents(newItem, event.inventory)
            
            // Update the player's inventory with the modified item
            player.inventory.setItem(slot, newItem)
        }
    }

    private fun saveShulkerContents(item: ItemStack, inventory: Inventory) {
        val meta = item.itemMeta ?: return
        
        // Convert inventory contents to a string for storage
        val contents = inventory.contents
        val contentsData = mutableListOf<String>()
        
        for (i in contents.indices) {
            val itemStack = contents[i]
            if (itemStack != null && itemStack.type != Material.AIR) {
                // Store slot index, material type, and amount
                contentsData.add("$i:${itemStack.type.name}:${itemStack.amount}")
            }
        }
        
        // Join all item data with semicolons
        val dataString = contentsData.joinToString(";")
        
        // Store as NBT data
        val persistentDataContainer = meta.persistentDataContainer
        persistentDataContainer.set(shulkerDataKey, PersistentDataType.STRING, dataString)
        
        // For BlockStateMeta items, also try to update the block state
        if (meta is BlockStateMeta) {
            val blockState = meta.blockState
            if (blockState is ShulkerBox) {
                // Clear and set all contents
                blockState.inventory.clear()
                for (i in contents.indices) {
                    val itemStack = contents[i]
                    if (itemStack != null && itemStack.type != Material.AIR) {
                        blockState.inventory.setItem(i, itemStack.clone())
                    }
                }
                blockState.update()
                meta.blockState = blockState
            }
        }
        
        item.itemMeta = meta
    }

    private fun loadShulkerContents(item: ItemStack, inventory: Inventory) {
        val meta = item.itemMeta ?: return
        
        // Try to load from BlockStateMeta first (for actual shulker boxes)
        var loadedFromVanilla = false
        if (meta is BlockStateMeta) {
            val blockState = meta.blockState
            if (blockState is ShulkerBox) {
                val vanillaContents = blockState.inventory.contents
                for (i in vanillaContents.indices) {
                    val itemStack = vanillaContents[i]
                    if (itemStack != null && itemStack.type != Material.AIR) {
                        inventory.setItem(i, itemStack.clone())
                        loadedFromVanilla = true
                    }
                }
            }
        }
        
        // If we didn't load from vanilla, try to load from our custom NBT data
        if (!loadedFromVanilla) {
            val persistentDataContainer = meta.persistentDataContainer
            val dataString = persistentDataContainer.get(shulkerDataKey, PersistentDataType.STRING)
            
            if (dataString != null && dataString.isNotEmpty()) {
                val contentsData = dataString.split(";")
                
                for (itemData in contentsData) {
                    if (itemData.isNotEmpty()) {
                        val parts = itemData.split(":")
                        if (parts.size >= 3) {
                            try {
                                val slot = parts[0].toInt()
                                val material = Material.valueOf(parts[1])
                                val amount = parts[2].toInt()
                                
                                inventory.setItem(slot, ItemStack(material, amount))
                            } catch (e: Exception) {
                                logger.warning("Failed to load item data: $itemData")
                            }
                        }
                    }
                }
            }
        }
    }

    private fun isShulkerBox(material: Material): Boolean {
        return when (material) {
            Material.SHULKER_BOX,
            Material.WHITE_SHULKER_BOX,
            Material.ORANGE_SHULKER_BOX,
            Material.MAGENTA_SHULKER_BOX,
            Material.LIGHT_BLUE_SHULKER_BOX,
            Material.YELLOW_SHULKER_BOX,
            Material.LIME_SHULKER_BOX,
            Material.PINK_SHULKER_BOX,
            Material.GRAY_SHULKER_BOX,
            Material.LIGHT_GRAY_SHULKER_BOX,
            Material.CYAN_SHULKER_BOX,
            Material.PURPLE_SHULKER_BOX,
            Material.BLUE_SHULKER_BOX,
            Material.BROWN_SHULKER_BOX,
            Material.GREEN_SHULKER_BOX,
            Material.RED_SHULKER_BOX,
            Material.BLACK_SHULKER_BOX -> true
            else -> false
        }
    }
}
