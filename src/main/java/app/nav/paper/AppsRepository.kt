/*
 * One process-wide LiveData flag, reached through instance, that observers watch and
 * performUpdateAppsBtn sets; setValue must run on the main thread, so callers must be on it.
 */
package app.nav.paper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Holds the update flag that checkAps watches: 1 asks for a new fetch of the recommended apps.
 */
class AppsRepository {

    /**
     * Starts with no value, so an observer added early gets no call until the first
     * performUpdateAppsBtn.
     */
    private val updateAppsBtn = MutableLiveData<Int?>()

    fun getUpdateAppsBtn(): LiveData<Int?> = updateAppsBtn

    // A value equal to the current one is not set again, so resetting to null emits only once.
    fun performUpdateAppsBtn(value: Int?) {
        if (updateAppsBtn.value != value) {
            updateAppsBtn.value = value
        }
    }

    companion object {
        val instance = AppsRepository()
    }
}
