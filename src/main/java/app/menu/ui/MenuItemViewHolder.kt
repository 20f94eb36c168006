/*
 * Wraps an AppCompat popup menu row (ListMenuItemView) as a RecyclerView item, finding its title,
 * content, submenu arrow and divider child views once at construction. bind stores the model,
 * initializes the row from its menu item, then picks icon, title-parent and content padding based
 * on whether the item has an icon, a submenu or an end action. applyLayoutPadding reads the stored
 * model, so bind must run before it, and getModel throws until the first bind. setBackgroundColor
 * paints the divider view rather than the whole row.
 */
package app.menu.ui

import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.R as AppCompatR
import androidx.appcompat.view.menu.ListMenuItemView
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.view.updatePaddingRelative
import androidx.recyclerview.widget.RecyclerView

import app.util.dpToPx

class MenuItemViewHolder(view: ListMenuItemView) : RecyclerView.ViewHolder(view) {

    private val menuItemView: ListMenuItemView = view
    private lateinit var model: MenuAdapterItems.MenuItem2
    private val titleView: TextView
    private val parentGroup: ViewGroup
    private  val contentView: View
    /**
     * Looked up on first access without synchronization, so it must only be read from one thread.
     */
    private val iconLazy: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        menuItemView.findViewById(AppCompatR.id.icon)
    }
    private val submenuArrow: ImageView

    private val backgroundView: View

    init {
        titleView = view.findViewById(AppCompatR.id.title)
        parentGroup = titleView.parent as ViewGroup
        contentView = view.findViewById(AppCompatR.id.content)
        submenuArrow = view.findViewById(AppCompatR.id.submenuarrow)
        // This divider view is the one that setBackgroundColor later paints.
        backgroundView = view.findViewById(AppCompatR.id.group_divider)


        applyPadding(backgroundView, 0, 0)

    }

    private fun dpToPx(dp: Int): Int = menuItemView.context.dpToPx(dp)

    fun getIconView(): ImageView {
        return iconLazy
    }

    /**
     * Returns the model associated with this view holder.
     */

    fun getModel(): MenuAdapterItems.MenuItem2 {
        return model
    }

    fun getTitleView(): TextView {
        return titleView
    }

    fun bind(model: MenuAdapterItems.MenuItem2) {
        this.model = model

        menuItemView.setForceShowIcon(true)
        // Throws ClassCastException if the model's item is not a MenuItemImpl.
        menuItemView.initialize(model.item as MenuItemImpl, 0)
        menuItemView.setGroupDividerEnabled(model.groupDividerEnabled)

        // The arrow image is only set for submenu items, so a non-submenu bind leaves whatever
        // image the view already had.
        if (model.item.hasSubMenu()) {
            submenuArrow.setImageResource(R.drawable.ic_submenu_arrow)
        }

        applyPadding(submenuArrow, right = dpToPx(0)) // sub menu arrow

        // With an icon, 12dp becomes the icon's right padding. Without one, 14dp becomes the title
        // parent's right padding instead, as applyLayoutPadding shows.
        val paddingRight =  if(model.item.icon != null) dpToPx(12) else dpToPx(14)
        // A submenu takes precedence over an end action, so an item with both gets 4dp of end
        // padding, not 28dp.
        val paddingEnd = when {
            model.item.hasSubMenu() -> dpToPx(4)
            model.hasEndAction -> dpToPx(28)
            else -> dpToPx(14)
        }

        applyLayoutPadding(paddingRight, paddingEnd, dpToPx(14))
    }

    fun setItemBackground(drawable: Drawable) {
        itemView.background = drawable
    }

    /**
     * Reads model, so it fails if called before bind. With an icon, the icon's right padding is
     * paddingStart and the title parent's is shiftHorizontal. Without one, the icon gets 0 and the
     * title parent gets paddingStart. Both bind paths give the title parent 14dp when there is no
     * icon.
     */
    fun applyLayoutPadding(paddingStart: Int, paddingEnd: Int, shiftHorizontal : Int)
    {
        val hasIcon = model.item.icon != null
        applyPadding(getIconView(), right = if(hasIcon) paddingStart else 0, bottom = 0) // icon padding right [hidden for icon-less items]

        applyPadding(parentGroup, right = if(hasIcon) shiftHorizontal else paddingStart )//shift header title

        contentView.updatePaddingRelative(end = paddingEnd) // main layout padding end
    }

    /**
     * Reuses the divider's existing PaintDrawable and swaps any other background type for a new
     * PaintDrawable. Only the paint color is changed.
     */
    fun setBackgroundColor(colorInt: Int) {
        var background = backgroundView.background
        if (background !is PaintDrawable) {
            background = PaintDrawable()
        }
        background.paint.color = colorInt
        backgroundView.background = background
    }

    companion object {


        fun create(parent: ViewGroup): MenuItemViewHolder {
            return MenuItemViewHolder(
                LayoutInflater.from(parent.context).cloneInContext(parent.context).inflate(AppCompatR.layout.abc_popup_menu_item_layout, parent, false) as ListMenuItemView
            )
        }
    }
}
