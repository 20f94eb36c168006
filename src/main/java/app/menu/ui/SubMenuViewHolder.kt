/*
 * Renders a submenu header row in a RecyclerView, showing the submenu's headerTitle and, when the
 * model allows going back, a start-side back arrow with a clickable row. The title is disabled and
 * aligned start/center-vertical once in init. bind then sets text, drawable, padding and
 * clickability on every call, so a recycled holder never keeps the previous header's state.
 * getModel throws until bind has run.
 */
package app.menu.ui

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.R as AppCompatR
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.core.view.updatePaddingRelative
import androidx.recyclerview.widget.RecyclerView

import app.util.dpToPx

class SubMenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private lateinit var model: MenuAdapterItems.SubMenuItem
    private val titleView: TextView

    init {
        titleView = itemView.findViewById(android.R.id.title)

        // The title is disabled for every header, independent of whether the row itself is
        // clickable.
        titleView.isEnabled = false
        titleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL

    }

    private fun dpToPx(dp: Int): Int = itemView.context.dpToPx(dp)

    /**
     * Returns the model associated with this view holder.
     */

    fun getModel(): MenuAdapterItems.SubMenuItem {
        return model
    }

    fun getTitleView(): TextView {
        return titleView
    }

    fun bind(model: MenuAdapterItems.SubMenuItem) {
        this.model = model
        // Throws ClassCastException unless the submenu is a SubMenuBuilder.
        titleView.text = (model.subMenu as SubMenuBuilder).headerTitle

        // Both branches set padding and clickability, which resets recycled rows. With the arrow,
        // start padding drops from 16dp to 6dp, while end padding stays at 16dp.
        if (model.canGoBack) {
            // Throws NullPointerException if the back drawable cannot be resolved.
            setTitleDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_menu_back)!!)
            itemView.updatePaddingRelative(start = dpToPx(6), end = dpToPx(16))
            itemView.isClickable = model.canGoBack
        } else {
            // Clears any back arrow left on this holder by an earlier bind.
            setTitleDrawable(null)
            itemView.updatePaddingRelative(start = dpToPx(16), end = dpToPx(16))
            itemView.isClickable = model.canGoBack
        }
    }

    fun setTitleDrawable(drawable: Drawable?) {
        // The drawable goes in the start slot, sized to its intrinsic bounds. The other three
        // slots are cleared.
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    fun setItemBackground(drawable: Drawable) {
        itemView.background = drawable
    }

    companion object {

        /**
         * Inflates without attaching to the parent, so the parent only supplies layout params.
         * RecyclerView attaches the view itself.
         */
        fun create(parent: ViewGroup): SubMenuViewHolder {
            return SubMenuViewHolder(
                LayoutInflater.from(parent.context).cloneInContext(parent.context).inflate(AppCompatR.layout.abc_popup_menu_header_item_layout, parent, false)
            )
        }
    }
}
