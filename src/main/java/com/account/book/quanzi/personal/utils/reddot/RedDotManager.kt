/*
 * Keeps a red-dot count for each key, taken from the server, and pushes a show or hide flag to one
 * listener per key. Both fetchRedDots and closeRedDot send the server's list into applyEntities,
 * which updates the counts and notifies listeners. addListener reports the current state right
 * away, so a listener added before any fetch gets false. Both maps are shared by every call, and
 * the code shown does no locking.
 */
package com.account.book.quanzi.personal.utils.reddot

import com.account.book.quanzi.network.HttpBuilder
import com.account.book.quanzi.network.rxjava.BaseObserver
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object RedDotManager {
    private val redDotCounts: MutableMap<String, Int> = HashMap()
    private val listeners: MutableMap<String, (Boolean) -> Unit> = HashMap()

    @JvmStatic
    fun fetchRedDots() {
        HttpBuilder("/red/dot")
            .requestList(RedDotEntity::class.java)
            .subscribe(object : BaseObserver<List<RedDotEntity>>() {
                override fun onSuccess(list: List<RedDotEntity>) {
                    applyEntities(list)
                }
            })
    }

    @JvmStatic
    fun addListener(key: String, event: (Boolean) -> Unit) {
        // A key holds only one listener, so a second addListener for the same key replaces the
        // first.
        listeners[key] = event
        notifyListener(key)
    }

    private fun applyEntities(list: List<RedDotEntity>) {
        for (entity in list) {
            val key: String = entity.key
            val redDotCount: Int = entity.count
            val previousCount: Int = getCount(key)
            redDotCounts[key] = redDotCount
            // Listeners are told only when the previous count was zero. For example, a change from
            // 0 to 2 sends true, while a change from 2 to 5 sends nothing.
            if (previousCount == 0) {
                notifyListener(key)
            }
        }
        // A key that has a listener but is missing from the server list is reset. For example, if
        // key "a" had 2 and the list lacks "a", it is set to 0 and its listener gets false.
        for (key in listeners.keys) {
            val first = list.find { it.key == key }
            if (first == null && getCount(key) > 0) {
                redDotCounts[key] = 0
                notifyListener(key)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun closeRedDot(key: String, localChange: Boolean = true) {
        HttpBuilder("/red/dot/close/$key")
            .submitList(RedDotEntity::class.java)
            .subscribe(object : BaseObserver<List<RedDotEntity>>() {
                override fun onSuccess(list: List<RedDotEntity>) {
                    applyEntities(list)
                }
            })

        // With localChange, the dot hides at once instead of waiting for the server. With false,
        // it stays until the server's reply reaches applyEntities.
        if (localChange) {
            redDotCounts[key] = 0
            notifyListener(key)
        }
    }

    private fun getCount(key: String): Int {
        return redDotCounts[key] ?: 0
    }

    private fun notifyListener(key: String) {
        // A key with no listener makes this call do nothing.
        val func = listeners[key]
        if (getCount(key) > 0) {
            func?.invoke(true)
        } else {
            func?.invoke(false)
        }
    }
}
