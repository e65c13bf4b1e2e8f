package app.base

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.effectivegamesb.kingofthenight.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.snackbar.SnackbarManager

class SnackbarShowJob(
    private val activity: Activity,
    private val messageResId: Int,
    private val owner: PermissionSnackbarJob,
) {
    /**
     * Climbs from view through its parents. A CoordinatorLayout or the android.R.id.content
     * FrameLayout is returned at once. Otherwise the outermost other FrameLayout is used. Throws
     * if none is found.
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
        val inflater = LayoutInflater.from(snackbarParent.context)

        // getResourceId returns -1 when an attribute is not set in the theme.
        val styledAttributes = snackbarParent.context.obtainStyledAttributes(Snackbar.t)
        val background = styledAttributes.getResourceId(0, -1)
        val textColor = styledAttributes.getResourceId(1, -1)
        styledAttributes.recycle()
        // The mtrl layout is used only when both attributes resolve from the theme. Otherwise the
        // design layout is used.
        val snackbarLayoutId =
            if (background != -1 && textColor != -1) {
                R.layout.mtrl_layout_snackbar_include
            } else {
                R.layout.design_layout_snackbar_include
            }

        val content = inflater.inflate(snackbarLayoutId, snackbarParent,
            false) as SnackbarContentLayout

        val snackbar = Snackbar(snackbarParent, content, content)

        val messageLayout =
            (snackbar.view.getChildAt(0) as SnackbarContentLayout).messageView
        messageLayout.text = message

        snackbar.duration = 0

        val snackbarActionText = activity.getString(R.string.settings)
        val snackbarActionCallback = SnackbarActionListener(this)

        val snackbarContentLayout = snackbar.view.getChildAt(0) as SnackbarContentLayout
        val actionView = snackbarContentLayout.actionView
        // The action button is shown only when the label is non-empty. Otherwise it is hidden, its
        // listener is cleared and hasAction is false.
        if (!TextUtils.isEmpty(snackbarActionText)) {
            snackbar.hasAction = true
            actionView.visibility = View.VISIBLE
            actionView.text = snackbarActionText
            val clickListener = b.d.a.e.x.o(snackbar, snackbarActionCallback)
            actionView.setOnClickListener(clickListener)
        } else {
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null)
            snackbar.hasAction = false
        }

        val actionTextColorAlpha = androidx.core.content.ContextCompat.getColor(activity,
            android.R.color.holo_red_light)

        val snackbarContentLayout2 = snackbar.view.getChildAt(0) as SnackbarContentLayout

        snackbarContentLayout2.actionView.setTextColor(actionTextColorAlpha)

    // Hand the snackbar over to the manager queue to be shown.
    val queue = SnackbarManager.getInstance()
    val event = snackbar.duration
    val callback = snackbar.managerCallback

    // All queue fields are read and written under the manager's lock, because other snackbars use
    // the same shared queue.
    synchronized(queue.lock) {
        // If this snackbar is already showing, it gets the new duration. Its pending timeout
        // messages are dropped and a fresh timeout is scheduled.
        if (queue.isCurrentSnackbarLocked(callback)) {
            val currentSnackbar = queue.currentSnackbar
            currentSnackbar.duration = event
            queue.handler.removeCallbacksAndMessages(currentSnackbar)
            queue.scheduleTimeoutLocked(queue.currentSnackbar)
        } else {
            // An existing queued record for this callback is reused, so the same snackbar is never
            // queued twice.
            if (queue.isNextSnackbarLocked(callback)) {
                queue.nextSnackbar.duration = event
            } else {
                queue.nextSnackbar = SnackbarManager.SnackbarRecord(event, callback)
            }
            val current = queue.currentSnackbar
            // With no current snackbar, or one that cannot be cancelled with event 4, the next one
            // is shown now. Otherwise it is shown after the current one is dismissed.
            if (current == null || !queue.cancelSnackbarLocked(current, 4)) {
                queue.currentSnackbar = null
                queue.showNextSnackbarLocked()
            }
        }
    }

    }
}
