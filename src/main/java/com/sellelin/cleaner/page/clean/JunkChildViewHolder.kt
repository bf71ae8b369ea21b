package com.sellelin.cleaner.page.clean

import com.sellelin.cleaner.base.expandablerecyclerview.ExpandableAdapter
import com.sellelin.cleaner.databinding.JunkCleanChildItemBinding

class JunkChildViewHolder(val binding: JunkCleanChildItemBinding) : ExpandableAdapter.ViewHolder(binding.root)
