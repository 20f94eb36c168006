/*
 * Robolectric tests that build real rows from a MenuBuilder menu, bind them through
 * MenuAdapterItems models and check visibility, drawables, colours and padding in pixels. Every
 * holder is created against one shared RecyclerView parent. The header test rebinds one holder to
 * show that a second bind undoes state left by the first.
 */
package app.menu.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PaintDrawable
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Runs at xhdpi, 2 px a dp, so that a wrong dp conversion fails the padding checks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class MenuRowsTest {

    /**
     * An AppCompat theme is applied because the rows are inflated from this context and use
     * AppCompat ids.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), AppCompatR.style.Theme_AppCompat_Light)
    private val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private val menu = MenuBuilder(context)
    /**
     * Only this item has an icon, and it alone sits in group 0.
     */
    private val iconItem = menu.add(0, 1, 0, "Icon").setIcon(ColorDrawable(Color.RED))
    private val plainItem = menu.add(1, 2, 1, "Plain")
    /**
     * The header title differs from the item title so the header test can tell which one a bind
     * shows.
     */
    private val subMenu = menu.addSubMenu(1, 3, 2, "More").setHeaderTitle("More options")

    /**
     * Makes a fresh holder on each call and binds it at once; both flags default to false.
     */
    private fun bindItem(item: android.view.MenuItem, divider: Boolean = false, endAction: Boolean = false) =
        MenuItemViewHolder.create(parent).apply { bind(MenuAdapterItems.MenuItem2(item, divider, endAction)) }

    @Test
    fun menuItemRow() {
        val row = bindItem(iconItem, endAction = true)
        assertEquals("Icon", row.getTitleView().text.toString())
        assertEquals(View.VISIBLE, row.getIconView().visibility)
        assertTrue(row.getIconView().drawable != null)
        assertEquals(View.GONE, row.itemView.findViewById<View>(AppCompatR.id.group_divider).visibility)
        // At 2 px a dp these expect 12 dp after the icon, 14 dp after the title group and 28 dp at
        // the content end with an end action.
        assertEquals(24, row.getIconView().paddingRight)
        assertEquals(28, (row.getTitleView().parent as View).paddingRight)
        assertEquals(56, row.itemView.findViewById<View>(AppCompatR.id.content).paddingEnd)

        val plain = bindItem(plainItem, divider = true)
        assertEquals("Plain", plain.getTitleView().text.toString())
        // With no icon the icon view gets no right padding, and with no end action the content end
        // halves to 28 px.
        assertEquals(0, plain.getIconView().paddingRight)
        assertEquals(View.VISIBLE, plain.itemView.findViewById<View>(AppCompatR.id.group_divider).visibility)
        assertEquals(28, (plain.getTitleView().parent as View).paddingRight)
        assertEquals(28, plain.itemView.findViewById<View>(AppCompatR.id.content).paddingEnd)

        val more = bindItem(subMenu.item, endAction = true)
        val arrow = more.itemView.findViewById<android.widget.ImageView>(AppCompatR.id.submenuarrow)
        assertEquals(View.VISIBLE, arrow.visibility)
        assertEquals(R.drawable.ic_submenu_arrow, shadowOf(arrow.drawable).createdFromResId)
        // Though endAction is true, a submenu item expects 8 px (4 dp) here, not the 56 px of the
        // icon row.
        assertEquals(8, more.itemView.findViewById<View>(AppCompatR.id.content).paddingEnd)
    }

    @Test
    fun applyLayoutPaddingRepadsABoundRow() {
        val row = bindItem(iconItem)
        val group = row.getTitleView().parent as View
        // Sets the other sides first so the check below shows only the right side changes.
        group.setPadding(4, 6, 0, 8)
        row.applyLayoutPadding(10, 20, 30)
        assertEquals(10, row.getIconView().paddingRight)
        // On an icon row the first value pads the icon, the second the content end and the third
        // the title group.
        assertEquals(listOf(4, 6, 30, 8), listOf(group.paddingLeft, group.paddingTop, group.paddingRight, group.paddingBottom))
        assertEquals(20, row.itemView.findViewById<View>(AppCompatR.id.content).paddingEnd)

        val plain = bindItem(plainItem)
        plain.applyLayoutPadding(10, 20, 30)
        // With no icon, the first value, 10, goes to the title group instead.
        assertEquals(0, plain.getIconView().paddingRight)
        assertEquals(10, (plain.getTitleView().parent as View).paddingRight)
    }

    @Test
    fun rowColours() {
        val row = bindItem(iconItem)
        val divider = row.itemView.findViewById<View>(AppCompatR.id.group_divider)
        assertFalse(divider.background is PaintDrawable)
        // The first colour call swaps the divider background for a PaintDrawable; later calls
        // recolour that same instance.
        row.setBackgroundColor(Color.BLUE)
        val paint = divider.background as PaintDrawable
        assertEquals(Color.BLUE, paint.paint.color)
        row.setBackgroundColor(Color.GREEN)
        assertSame(paint, divider.background)
        assertEquals(Color.GREEN, paint.paint.color)

        val background = ColorDrawable(Color.YELLOW)
        row.setItemBackground(background)
        assertSame(background, row.itemView.background)
    }

    @Test
    fun subMenuHeader() {
        val header = SubMenuViewHolder.create(parent)
        header.bind(MenuAdapterItems.SubMenuItem(subMenu, canGoBack = true))
        val title = header.getTitleView()
        assertEquals("More options", title.text.toString())
        // canGoBack puts the back arrow at the start, start padding 12 px against 32 px at the
        // end, and makes the header clickable; the title stays disabled.
        assertEquals(R.drawable.ic_menu_back, shadowOf(title.compoundDrawablesRelative[0]).createdFromResId)
        assertEquals(12, header.itemView.paddingStart)
        assertEquals(32, header.itemView.paddingEnd)
        assertTrue(header.itemView.isClickable)
        assertFalse(title.isEnabled)

        // Rebinding with canGoBack false must clear the arrow, widen the start to 32 px and drop
        // clickability.
        header.bind(MenuAdapterItems.SubMenuItem(subMenu, canGoBack = false))
        assertNull(title.compoundDrawablesRelative[0])
        assertEquals(32, header.itemView.paddingStart)
        assertEquals(32, header.itemView.paddingEnd)
        assertFalse(header.itemView.isClickable)
        assertFalse(title.isEnabled)

        val drawable = ColorDrawable(Color.RED)
        header.setTitleDrawable(drawable)
        assertSame(drawable, title.compoundDrawablesRelative[0])
        header.setTitleDrawable(null)
        assertNull(title.compoundDrawablesRelative[0])
    }
}
