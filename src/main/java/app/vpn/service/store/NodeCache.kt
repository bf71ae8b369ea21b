package app.vpn.service.store

import app.core.storage.Prefs
import app.vpn.service.AppContext
import com.google.gson.Gson
import proxylib.core.service.model.ServerNode

/**
 * The server of the last connect, kept across restarts so the client can show it again when it
 * binds to a running VPN service.
 */
class NodeCache {
    companion object {
        private fun prefs() = Prefs(AppContext.INSTANCE.context, "vpn_node")

        fun save(node: ServerNode?) {
            prefs().putString("node", if (node == null) null else Gson().toJson(node))
        }

        fun load(): ServerNode? {
            val json = prefs().getString("node", null) ?: return null
            return try {
                Gson().fromJson(json, ServerNode::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
