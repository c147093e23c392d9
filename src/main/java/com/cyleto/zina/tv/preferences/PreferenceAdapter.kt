package com.cyleto.zina.tv.preferences

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.PreferenceItemBinding
import prefmodel.ActionType
import prefmodel.PreferenceItem

/** Rows of one settings screen; a click flips a switch row or runs an action row. */
class PreferenceAdapter(private val onClick: (PreferenceItem) -> Unit) :
    RecyclerView.Adapter<PreferenceAdapter.ViewHolder>() {

    class ViewHolder(val binding: PreferenceItemBinding) : RecyclerView.ViewHolder(binding.root)

    /** Rows are redrawn on every new list: the switches change inside the same items. */
    var items: List<PreferenceItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(PreferenceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.preferenceTitle.setText(item.title)
        val action = item.action
        holder.binding.preferenceSwitch.visibility = if (action is ActionType.WithSwitch) View.VISIBLE else View.GONE
        holder.binding.preferenceSwitch.isChecked = action is ActionType.WithSwitch && action.enabled
        holder.binding.root.setOnClickListener { onClick(item) }
    }
}
