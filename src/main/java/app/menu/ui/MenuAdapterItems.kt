/*
 * Two row models, a menu item and a submenu header, under one sealed base for exhaustive matching.
 */
package app.menu.ui

import android.view.MenuItem
import android.view.SubMenu

/**
 * The models of a menu adapter's rows.
 */
sealed class MenuAdapterItems {

    class MenuItem2(val item: MenuItem, val groupDividerEnabled: Boolean, val hasEndAction: Boolean) : MenuAdapterItems()

    class SubMenuItem(val subMenu: SubMenu, val canGoBack: Boolean) : MenuAdapterItems()
}
