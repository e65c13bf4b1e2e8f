/*
 * Base screen that sets the layout the subclass supplies, then runs initViews, initGame and
 * completeStartup in that order on the lifecycle scope. A back press calls finishAffinity instead
 * of the default back handling.
 */
package app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.util.completeStartup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseActivity : AppCompatActivity() {

    companion object {

    }

    abstract val layoutId: Int

    /**
     * Built on first access, so applicationContext is read only after the activity is attached.
     */
    val managerLazy = lazy { AppManager(applicationContext) }

    override fun onBackPressed() {
        lifecycleScope.launch {
            finishAffinity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        lifecycleScope.launch {
            initViews()
            initGame()
            this@BaseActivity.completeStartup()
        }
    }

    /**
     * The default hooks do nothing; subclasses override them.
     */
    open suspend fun initViews() {
        withContext(Dispatchers.Main) {

        }
    }

    open suspend fun initGame() {
        withContext(Dispatchers.Main) {

        }
    }

}
