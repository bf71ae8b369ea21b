package com.sellelin.cleaner.page.vpn

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.MyApplication
import com.sellelin.cleaner.base.adapter.BaseAdapter
import com.sellelin.cleaner.base.adapter.BaseViewHolder
import com.sellelin.cleaner.databinding.ItemVpnServerBinding
import app.log.GlideUtils
import vpn.core.ProxyServer

/**
 * Marks the row whose city matches the server chosen when the screen opened.
 */
class VPNServersAdapter : BaseAdapter<ProxyServer>() {
    private var selectedServer: ProxyServer? = null

    /**
     * False if either server is null or has a null or empty geo or city.
     */
    private fun isSameRegion(regionA: ProxyServer?, regionB: ProxyServer?): Boolean {
        if (regionA == null || regionB == null) {
            return false
        }

        val geoA = regionA.countryCode
        val geoB = regionB.countryCode
        if (geoA == null || geoA.isEmpty() || geoB == null || geoB.isEmpty()) {
            return false
        }

        val cityA = regionA.city
        val cityB = regionB.city
        if (cityA == null || cityA.isEmpty() || cityB == null || cityB.isEmpty()) {
            return false
        }

        // geo must be present on both, but only city is compared.
        return cityA == cityB
    }


    fun setSelectedServer(server: ProxyServer) {
        selectedServer = server
    }



    override fun createItemViewHolder(viewGroup: ViewGroup?, viewType: Int): BaseViewHolder {
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(viewGroup!!.context),
            R.layout.item_vpn_server,viewGroup,false
        )
        return BaseViewHolder(dataBinding)
    }

    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BaseViewHolder
        val binding = holder.binding as ItemVpnServerBinding
        if (dataList == null) {
            return
        }
        val item: ProxyServer = dataList!![position]
        // city is shown as the row's text, including the fast entry's label.
        binding.tvItemServerCity.setText(item.city)
        // flag icon is looked up by name from the region code, with a default fallback
        val regionName = item.countryCode!!.lowercase()
        val iconName = "flag_$regionName"
        var imageId = MyApplication.get().resources
            .getIdentifier(iconName, "mipmap", MyApplication.get().packageName)
        // getIdentifier returns 0 when no resource has that name.
        if (imageId == 0) {
            imageId = R.mipmap.flag_default
        }
        GlideUtils.instance.loadImageSimple(imageId,binding.ivItemNation)
        // mark the currently selected server
        val equalsRegion = isSameRegion(selectedServer, item)
        binding.ivItemRight.setImageResource(
            if (equalsRegion) R.drawable.ic_nation_selected
            else R.drawable.ic_nation_selected_not
        )

    }


}
