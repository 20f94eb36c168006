/*
 * Provides a helper for changing a view's padding one side at a time.
 */
package app.menu.ui

import android.view.View

/**
 * Sets the view's padding; each side that is not given keeps the view's current padding.
 */
fun applyPadding(
    view: View,
    left: Int = view.paddingLeft,
    top: Int = view.paddingTop,
    right: Int = view.paddingRight,
    bottom: Int = view.paddingBottom
) {
    // These are absolute left and right sides, not start and end, so layout direction does not
    // swap them.
    view.setPadding(left, top, right, bottom)
}
