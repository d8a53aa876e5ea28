/*
 * Shows the data-type list for sending basic data to iOS. It embeds a SendDataTypeSelectFragment
 * and starts loading through TypeSelectViewModel when its view is created. The global
 * ConstantInfo.isIntoSendPage flag is set on view creation and cleared on pause. onDestroy reads
 * that flag, so DataScanManager updates close only when no send page has set it again since.
 */
package mt.cydalin.mobiletrans.send

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.cydalin.tracking.TrackingA2IEvents
import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseFragment
import mt.cydalin.mobiletrans.databinding.FragmentSendBasicDataBinding
import mt.cydalin.mobiletrans.send.select.TypeSelectViewModel
import mt.cydalin.mobiletrans.send.select.ViewModelFactory
import cydalin.android.data.management.DataScanManager
import com.cydalin.logger.KLog
import cydalin.data.transfer.management.ConstantInfo

class SendBasicDataToIosFragment : BaseFragment() {

    private lateinit var sendSelectListBinding: FragmentSendBasicDataBinding
    /**
     * Created with the fragment itself, so a single child instance is added in onViewCreated and
     * later looked up by refreshData.
     */
    private val mTypeSelectFragment = SendDataTypeSelectFragment.newInstance(true)
    private val mHandler = Handler(Looper.getMainLooper())

    companion object {
        fun newInstance(): SendBasicDataToIosFragment {
            return SendBasicDataToIosFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sendSelectListBinding = FragmentSendBasicDataBinding.inflate(layoutInflater)
        return sendSelectListBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // commitNow attaches the child at once, so findFragmentById in refreshData can find it
        // right after this returns.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction().add(R.id.container, mTypeSelectFragment)
                .commitNow()
        }

        // Scoped to this fragment, so it lives as long as this fragment does.
        val viewModel = ViewModelProvider(this, ViewModelFactory.newInstance()).get(
            TypeSelectViewModel::class.java)


        viewModel.requestAllDate(false)
        viewModel.setAppSortType(0)
        ConstantInfo.isIntoSendPage = true
    }

    fun refreshData() {
        val fragment = childFragmentManager.findFragmentById(R.id.container)
        // Does nothing when the container is empty or holds some other fragment type.
        if (fragment != null && fragment is SendDataTypeSelectFragment) {
            fragment.loadData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        TrackingA2IEvents.DataLoading.eventSendBasicPageShow()
    }

    override fun onPause() {
        super.onPause()
        KLog.d("SendDataTypeSelectActivity onPause")
        // Cleared here and checked in onDestroy. If another send page sets it true in between,
        // this page skips closeUpdate.
        ConstantInfo.isIntoSendPage = false
    }

    override fun onStop() {
        super.onStop()
        KLog.d("SendDataTypeSelectActivity onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        KLog.d("SendDataTypeSelectActivity onDestroy")
        // A null token removes every pending callback and message posted to this handler.
        mHandler.removeCallbacksAndMessages(null)
        if (!ConstantInfo.isIntoSendPage) {
            KLog.d("SendDataTypeSelectActivity closeUpdate")
            DataScanManager.getInstance().closeUpdate()
        }
    }
}
