/*
 * Lists news categories, each with a checkbox and an expandable two-column grid of its sources.
 * Two lists are read side by side by position. The category list gives the row count and the
 * sources, and the selection list gives each row's name and checked state. Checking or unchecking
 * a row writes the new state into the selection list and posts the whole list on the default
 * EventBus for subscribers.
 */
package com.caltelix.nepalkosambidhan2072.adapter.news_portable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.caltelix.nepalkosambidhan2072.R
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategory
import com.caltelix.nepalkosambidhan2072.entity.news_portable.NewsCategorySelection

import org.greenrobot.eventbus.EventBus

/**
 * listCategorySeleted must have at least as many entries as listCategory, because rows index it at
 * every position up to listCategory.size - 1 and would otherwise throw.
 */
class NewsCategoryAdapter(
    val context: Context,
    private val listCategorySeleted: List<NewsCategorySelection>,
    private val listCategory: List<NewsCategory>
) : RecyclerView.Adapter<NewsCategoryAdapter.ViewHolder>() {

    private var newsCategoryEvent = NewsCategorySelection()

    private var newsCategoryList: List<NewsCategorySelection> = ArrayList()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val tvCategory: TextView = itemView.findViewById(R.id.bCategory)
        val tvCategorySize: TextView = itemView.findViewById(R.id.bCategorySize)
        val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
        val recylerView: RecyclerView = itemView.findViewById(R.id.recycler_source)
        val imgExpandMore: ImageView = itemView.findViewById(R.id.img_expand_more)
        val imgExpandLess: ImageView = itemView.findViewById(R.id.img_expand_less)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsCategoryAdapter.ViewHolder {
        var v = LayoutInflater.from(context).inflate(R.layout.layout_cat_news, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return listCategory.size
    }

    override fun onBindViewHolder(holder: NewsCategoryAdapter.ViewHolder, position: Int) {

        // The count shows in brackets; a category with 3 sources displays "(3)".
        holder.tvCategorySize.text = "(" + listCategory[position].sources.size + ")"
        // Each bind builds a fresh two-column grid and a new NewsSourceRecylcerAdapter for this
        // category's sources.
        holder.recylerView.layoutManager = GridLayoutManager(context, 2)
        val adapter = NewsSourceRecylcerAdapter(context,listCategory[position].sources)
        holder.recylerView.adapter = adapter
        holder.recylerView.setHasFixedSize(true)
        // Detach the listener of a recycled row before restoring the checked state
        holder.checkbox.setOnCheckedChangeListener(null)
        holder.checkbox.isChecked = listCategorySeleted[position].isSelected

        // The two arrow icons take turns: expanding shows the source grid and the collapse arrow,
        // and collapsing reverses both changes.
        holder.imgExpandMore.setOnClickListener {
            holder.imgExpandLess.visibility = View.VISIBLE
            holder.imgExpandMore.visibility = View.GONE
            holder.recylerView.visibility = View.VISIBLE
        }

        holder.imgExpandLess.setOnClickListener {
            holder.imgExpandMore.visibility = View.VISIBLE
            holder.imgExpandLess.visibility = View.GONE
            holder.recylerView.visibility = View.GONE
        }

        holder.tvCategory.text = listCategorySeleted[position].name

        // position is captured at bind time, so the flag written is the one for the category this
        // row was bound to; the whole selection list is posted, not just the changed entry.
        holder.checkbox.setOnCheckedChangeListener { compoundButton, b ->
            listCategorySeleted[position].isSelected = b
            EventBus.getDefault().post(listCategorySeleted)
        }

    }

}
