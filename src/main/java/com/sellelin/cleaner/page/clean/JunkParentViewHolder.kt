package com.sellelin.cleaner.page.clean

import com.sellelin.cleaner.base.expandablerecyclerview.ExpandableAdapter
import com.sellelin.cleaner.databinding.JunkCleanParentItemBinding

class JunkParentViewHolder(val binding: JunkCleanParentItemBinding) : ExpandableAdapter.ViewHolder(binding.root)
