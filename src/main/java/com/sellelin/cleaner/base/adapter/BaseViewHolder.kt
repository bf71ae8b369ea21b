/*
 * Holds a data binding and uses its root view as the row view.
 */
package com.sellelin.cleaner.base.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(var binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
