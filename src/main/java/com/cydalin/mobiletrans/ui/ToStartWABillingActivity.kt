/*
 * A trampoline with no layout of its own. It records the subscription source from the PAGE extra,
 * then launches FrontBillActivityV3 for a result. It reports 0 through the static callback only
 * when the result is RESULT_OK and AllOrderManager holds a WA or WB order; otherwise it reports
 * -1. It finishes in both cases.
 */
package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.cydalin.order.AllOrderManager
import com.cydalin.tracking.TrackingSubsEvents

import com.cydalin.logger.KLog

/**
 * 启动会员
 */
class ToStartWABillingActivity:AppCompatActivity() {
   companion object{
       /**
        * Static, so it must be set before this activity starts and is shared by every instance;
        * any instance's onDestroy clears it for all.
        */
       var callbackWrapper:WaUserUIProviderImpl.SubsCallbackWrapper?=null
   }
    /**
     * Registered as a field initializer, since registerForActivityResult must be called before the
     * activity reaches STARTED.
     */
    val requestDataLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK
                && (AllOrderManager.hasWaOrder || AllOrderManager.hasWbOrder)) {
                callbackWrapper?.invoke(0, null)
                finish()
            } else {
                callbackWrapper?.invoke(-1, null)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KLog.d("ToStartWABilling","start data:"+intent.extras)
        val extras=intent.extras
        extras?.let {
            // Missing extras or a missing PAGE default to A2I; any PAGE value containing I2A
            // selects I2A.
            if ((it.getString("PAGE","A2I")?:"A2I").contains("I2A")) {
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.WA_I2A)
            } else {
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.WA_A2I)
            }
        }?: kotlin.run {
            TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.WA_A2I)
        }
        val intent = Intent(this, FrontBillActivityV3::class.java)
        var key="iSFromPage"
        intent.putExtra(key,"WA")
        requestDataLauncher.launch(intent)
    }

    override fun onDestroy() {
        callbackWrapper=null
        super.onDestroy()
    }
}
