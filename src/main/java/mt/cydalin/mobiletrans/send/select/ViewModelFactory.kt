package mt.cydalin.mobiletrans.send.select

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Gives every newer send page (the type list, the file-selection detail and the engine's selection
 * pages it shows) the one TypeSelectViewModel, so a choice made on one page stands on the others.
 * Other view models are made as usual.
 */
class ViewModelFactory private constructor() : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val application = UIUtils.getContext().applicationContext as android.app.Application
        if (modelClass.isAssignableFrom(TypeSelectViewModel::class.java)) {
            val model = (shared ?: TypeSelectViewModel(application).also { shared = it }).also { it.holders++ }
            return model as T
        }
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(modelClass)
    }

    companion object {
        private var shared: TypeSelectViewModel? = null

        /** A cleared model is shared no more; the next page gets a new one. */
        internal fun release(model: TypeSelectViewModel) {
            if (shared === model) shared = null
        }

        @JvmStatic
        fun newInstance() = ViewModelFactory()
    }
}
