package app.base

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The settings snackbar's action: opens the app's settings screen.
 */
class SnackbarActionListener(private val job: SnackbarShowJob) : View.OnClickListener {
    override fun onClick(view: View) {
        MainScope().launch {
            SettingsActionJob(job.owner.state.manager, job.activity).run()
        }
    }
}
