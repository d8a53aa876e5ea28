package mt.cydalin.mobiletrans.send.select

import android.app.Application
import androidx.lifecycle.Observer
import com.cydalin.mobiletrans.core.collect.FileItem
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.ui.send.select.SelectGroupItem

/**
 * The selection of the newer send screens: the transfer engine's TypeSelectViewModel (one group a
 * kind, gathered by DataCollect), shared by every page through ViewModelFactory, with the order of
 * the apps.
 */
class TypeSelectViewModel(application: Application) :
    com.cydalin.mobiletrans.ui.send.select.TypeSelectViewModel(application) {

    /** 0: apps by name; 1: apps by size, the largest first. */
    private var appSortType = 0

    /** Registered first, so the apps are in order before any page sees a new list. */
    private val appSorter = Observer<List<SelectGroupItem>> { sortApps(it) }

    init {
        selectData.observeForever(appSorter)
    }

    /** Gathers the phone's data; without refresh, data already gathered stays. */
    fun requestAllDate(refresh: Boolean) {
        if (refresh || selectData.value == null) {
            requestAllDate()
        }
    }

    fun setAppSortType(type: Int) {
        appSortType = type
        selectData.value?.let { sortApps(it) }
    }

    private fun sortApps(groups: List<SelectGroupItem>) {
        val apps = groups.firstOrNull { it.mType == TransferType.App }?.mChildList ?: return
        if (appSortType == 1) {
            apps.sortByDescending { it.length }
        } else {
            apps.sortBy { (it.value as? FileItem)?.mName?.lowercase() ?: "" }
        }
    }

    /** The pages' stores that ViewModelFactory gave this shared model to; the last one to clear it ends it. */
    internal var holders = 0

    override fun onCleared() {
        if (--holders > 0) return
        selectData.removeObserver(appSorter)
        ViewModelFactory.release(this)
    }
}
