package com.sellelin.cleaner.page.clean

import com.sellelin.cleaner.base.expandablerecyclerview.ExpandableAdapter
import com.sellelin.cleaner.databinding.JunkCleanChildItemBinding
import com.sellelin.cleaner.databinding.JunkCleanParentItemBinding

/** Group row of the junk list. */
class MarketParentVH(val binding: JunkCleanParentItemBinding) : ExpandableAdapter.ViewHolder(binding.root)

/** Child row of the junk list. */
class MarketChildVH(val binding: JunkCleanChildItemBinding) : ExpandableAdapter.ViewHolder(binding.root)
