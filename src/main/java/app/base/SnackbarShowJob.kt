/*
 * Builds and shows a long snackbar with a message and a settings action. Tapping the action calls
 * a SnackbarActionListener and then dismisses the bar. The parent view is found by walking up from
 * the content view, and the action label is styled through the snackbar's inner content layout.
 */
package app.base

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.effectivegamesb.kingofthenight.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

class SnackbarShowJob(
    val activity: Activity,
    private val messageResId: Int,
    val owner: PermissionSnackbarJob,
) {
    /**
     * Walks up the view tree from view and returns the first CoordinatorLayout or the first
     * FrameLayout with the content id. Otherwise it returns the outermost FrameLayout it saw, and
     * throws if it found none.
     */
    private fun findSuitableParent(view: View?): ViewGroup {
        var current: View? = view
        var fallback: View? = null
        do {
            when {
                current is CoordinatorLayout -> return current
                current is FrameLayout -> {
                    if (current.id == android.R.id.content) return current
                    fallback = current
                }
            }
            // A parent that is not a View, such as the view root, ends the walk.
            current = (current?.parent as? View)
        } while (current != null)

        return fallback as? ViewGroup
            ?: throw IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view.",
            )
    }

    suspend fun run() {
        val rootView = activity.findViewById<View>(android.R.id.content)
        val message = rootView.resources.getText(messageResId)
        val snackbarParent = findSuitableParent(rootView)

        val snackbar = Snackbar.make(snackbarParent, message, Snackbar.LENGTH_LONG)

        // The first child of the snackbar view is its SnackbarContentLayout, and its message view
        // gets the text again after make.
        val messageLayout =
            ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView
        messageLayout.text = message

        snackbar.duration = Snackbar.LENGTH_LONG

        val snackbarActionText = activity.getString(R.string.settings)
        val snackbarActionCallback = SnackbarActionListener(this)

        val snackbarContentLayout = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
        val actionView = snackbarContentLayout.actionView
        // The action button is shown only when the label is non-empty. Otherwise it is hidden, its
        // listener is cleared.
        if (!TextUtils.isEmpty(snackbarActionText)) {
            actionView.visibility = View.VISIBLE
            actionView.text = snackbarActionText
            val clickListener = View.OnClickListener {
                snackbarActionCallback.onClick(it)
                // Dismissing after the listener runs closes the bar on every action tap.
                snackbar.dismiss()
            }
            actionView.setOnClickListener(clickListener)
        } else {
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null)
        }

        // The resolved color value, not a resource id, is applied to the action label below.
        val actionTextColorAlpha = androidx.core.content.ContextCompat.getColor(activity,
            android.R.color.holo_red_light)

        val snackbarContentLayout2 = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout

        snackbarContentLayout2.actionView.setTextColor(actionTextColorAlpha)

    // Hand the snackbar over to the manager queue to be shown.
    snackbar.show()

    }
}
