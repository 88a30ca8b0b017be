package app.check

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.nav.paper.AppsRepository
import com.rensania.galaxys10.data.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Checks whether the database holds any apps.
 *
 * If it does, watches the update flag on the main thread and calls [callback] when it is set;
 * otherwise calls [callback] at once. [scope] is cancelled afterwards.
 */
fun checkAps(scope: CoroutineScope, fragment: Fragment, callback: AppFetcher) {
    val dao = AppDatabase.getInstance().dao() as AppDaoImpl
    val holderId = dao.getFirstId()
    if (holderId != null && holderId.isNotEmpty()) {
        //data base is not empty
        GlobalScope.launch(Dispatchers.Main) {
            AppsRepository.instance.getUpdateAppsBtn().apply {
                this?.observe(fragment,
                        Observer { data: Int? ->
                            if (data != null) {
                                if (data == 1) {
                                    callback.fetch()
                                }
                            }
                            // Reset after every emission, including values other than 1, so a
                            // stored 1 triggers at most one fetch.
                            AppsRepository.instance.performUpdateAppsBtn(null)
                        }
                )
            }
            // Ends only this coroutine; the observer stays registered until the fragment's
            // lifecycle removes it.
            cancel()
        }
    } else {
        //data base is empty
        callback.fetch()
    }
    // Runs in both branches right after the launch; the GlobalScope coroutine is not a child of
    // scope, so it is unaffected.
    scope.cancel()
}
