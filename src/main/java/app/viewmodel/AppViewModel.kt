/*
 * One instance per activity, shared through ViewModelProviders.of(activity): the lists observe
 * getApps, a tap stores the app with select, and FullPaperFragment reads selected back. getApps
 * maps the DAO's live rows to AppInfo on first access. load hands the fragment to checkAps on an
 * IO coroutine, and delete removes one row by id in a transaction on another, so both return
 * before their work ends.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.check.AppDaoImpl
import app.check.AppFetcher
import app.check.checkAps
import app.model.AppInfo
import com.rensania.galaxys10.data.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The apps of ads_apps for the lists of one activity, and the app chosen for the detail screen.
 */
class AppViewModel : ViewModel() {

    /**
     * The mapped LiveData follows getAll, which AppDataTest shows emitting again after inserts,
     * replaces and deletes; that is why delete needs no refresh of its own.
     */
    private val appList: LiveData<List<AppInfo>> by lazy {
        Transformations.map((AppDatabase.getInstance().dao() as AppDaoImpl).getAll()) { rows ->
            rows.map { AppInfo(it.id, it.icon) }
        }
    }

    var selected: AppInfo? = null
        private set

    fun getApps(): LiveData<List<AppInfo>> = appList

    // checkAps queries the database, so it runs off the main thread.
    fun load(fragment: Fragment) {
        CoroutineScope(Dispatchers.IO).launch { checkAps(this, fragment, AppFetcher()) }
    }

    fun select(app: AppInfo?) {
        selected = app
    }

    fun delete(id: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val database = AppDatabase.getInstance()
            database.runInTransaction(Runnable {
                database.openHelper.writableDatabase.delete("ads_apps", "id = ?", arrayOf(id))
            })
        }
    }
}
