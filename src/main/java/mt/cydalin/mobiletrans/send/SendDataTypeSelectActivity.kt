package mt.cydalin.mobiletrans.send

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.databinding.FragmentSendBasicDataBinding
import mt.cydalin.mobiletrans.send.select.ViewModelFactory

/** Choosing the data to send to an Android phone (SendDataTypeSelectFragment), after the data permissions. */
class SendDataTypeSelectActivity : BaseActivity() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FragmentSendBasicDataBinding.inflate(layoutInflater).root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SendDataTypeSelectFragment.newInstance(false)).commit()
        }
    }
}
