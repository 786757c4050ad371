// Stand-in for the game server's API.
package org.bukkit.persistence

import org.bukkit.NamespacedKey

class PersistentDataType<T : Any>(val type: Class<T>) {
    companion object {
        val STRING = PersistentDataType(String::class.java)
    }
}

class PersistentDataContainer(private val values: MutableMap<NamespacedKey, Any> = mutableMapOf()) {
    fun <T : Any> set(key: NamespacedKey, type: PersistentDataType<T>, value: T) { values[key] = value }
    /**
     * A stored value of the wrong type throws ClassCastException here, not Bukkit's
     * IllegalArgumentException.
     */
    fun <T : Any> get(key: NamespacedKey, type: PersistentDataType<T>): T? = values[key]?.let(type.type::cast)
    fun clone() = PersistentDataContainer(values.toMutableMap())
}
