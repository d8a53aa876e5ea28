/*
 * Lets the user pick SMS and/or call logs to back up and then hands the choice to
 * ProgressActivity.startBackUp. onCreate adds two item rows to the binding's llItems container and
 * fills them with placeholder text while the refresh icon spins. initTransferData then reads the
 * record counts in a coroutine and fills the rows on Dispatchers.Main. It records each type that
 * has records in selectStatesMap, and modifySelectAllIconAndSendBtn turns that map, through
 * getSelectState, into the select-all icon and the enabled state of the done button. The checkbox,
 * select-all and refresh handlers all edit the same map and then call the same update method.
 */
package com.cydalin.ios.sms.backup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.cydalin.ios.sms.BaseTitleActivity
import com.cydalin.ios.sms.R
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.ios.sms.databinding.ActivityBackupBinding
import com.cydalin.ios.sms.databinding.FragmentSendSmsItemBinding
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cydalin.base.data.management.SelectState
import cydalin.base.data.management.TransferType
import com.cydalin.logger.KLog

class BackupActivity : BaseTitleActivity() {
    private lateinit var binding: ActivityBackupBinding
    private lateinit var smsBinding: FragmentSendSmsItemBinding
    private lateinit var callBinding: FragmentSendSmsItemBinding
    /**
     * A key exists only for a type whose count was above zero on the last load, and its value says
     * whether that type is selected. The map is emptied at the start of each load, so during a
     * load it holds no keys.
     */
    val selectStatesMap = HashMap<TransferType, Boolean>(2)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackupBinding.inflate(layoutInflater)
        // binding has to be inflated first because addItemView adds each row to binding.llItems;
        // the rows appear in the order they are added, SMS first and call logs second.
        smsBinding = FragmentSendSmsItemBinding.bind(addItemView())
        callBinding = FragmentSendSmsItemBinding.bind(addItemView())
        setContentView(binding.root)
        initToolBar(this, getString(R.string.mt_select_data))
        initViews()
        initListeners()
    }
    /**
     * With a null parent the row's root layout attributes are not applied; addView then gives the
     * row the container's default layout params.
     */
    private fun addItemView():View{
        val inflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.fragment_send_sms_item, null)
        binding.llItems.addView(view)
        return view
    }
    private fun initViews(){
        smsBinding.imageIcon.setImageResource(R.mipmap.type_sms)
        smsBinding.textName.text = getString(R.string.type_sms)
        smsBinding.textContent.text = getString(R.string.scan_tips)
        smsBinding.imageCheckbox.setImageResource(R.mipmap.ic_check_off)

        callBinding.imageIcon.setImageResource(R.mipmap.type_call_logs)
        callBinding.textName.text = getString(R.string.type_call_logs)
        callBinding.textContent.text = getString(R.string.scan_tips)
        callBinding.imageCheckbox.setImageResource(R.mipmap.ic_check_off)
        // The call-log row is the last row, so its divider is hidden.
        callBinding.line.setVisibility(View.INVISIBLE)
        startAnim()
        initTransferData()
    }
    private fun initListeners(){
        binding.imageAll.setOnClickListener{
            selectAllEvent()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        smsBinding.imageCheckbox.setOnClickListener {
            // A missing key counts as not selected. The checkbox is disabled for a type with no
            // records, so in practice only types present in the map reach this toggle.
            if (selectStatesMap[TransferType.Sms] == true) {
                selectStatesMap[TransferType.Sms] = false
                smsBinding.imageCheckbox.setImageResource(SelectState.None.imgResource)
            } else {
                selectStatesMap[TransferType.Sms] = true
                smsBinding.imageCheckbox.setImageResource(SelectState.ALL.imgResource)
            }
            // Passing false changes the select-all icon and the done button, but not whether
            // select-all itself is enabled.
            modifySelectAllIconAndSendBtn(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        callBinding.imageCheckbox.setOnClickListener {
            if (selectStatesMap[TransferType.CallLogs] == true) {
                selectStatesMap[TransferType.CallLogs] = false
                callBinding.imageCheckbox.setImageResource(SelectState.None.imgResource)
            } else {
                selectStatesMap[TransferType.CallLogs] = true
                callBinding.imageCheckbox.setImageResource(SelectState.ALL.imgResource)
            }
            modifySelectAllIconAndSendBtn(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        binding.imageRefresh.setOnClickListener{
            refreshEvent()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.selectDoneButton.setOnClickListener{
            // A type absent from the map is treated as not selected.
            val isSelectedSms = selectStatesMap[TransferType.Sms] ?: false
            val isSelectedCall = selectStatesMap[TransferType.CallLogs] ?: false

            // For example, Sms=true and CallLogs=false gives "SMS". Both false also falls to
            // "Calllogs", but the done button is disabled in that state.
            val eventValue = when {
                isSelectedSms && isSelectedCall -> "All"
                isSelectedSms -> "SMS"
                else -> "Calllogs"
            }
            sendDateCollectEvent("Backup_Type",eventValue)
            sendDateCollectEvent("BackupPage_Click_Backup","")
            // finish() runs right after the backup screen is started, so this screen does not stay
            // on the back stack.
            ProgressActivity.startBackUp(this, isSelectedSms, isSelectedCall)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    /**
     * Sets every icon back to unselected and disables the done button before reloading.
     * initTransferData later recomputes all of this, including whether select-all is enabled.
     */
    private fun refreshEvent(){
        binding.imageAll.setImageResource(
            SelectState.None.imgResource)
        smsBinding.imageCheckbox.setImageResource(SelectState.None.imgResource)
        callBinding.imageCheckbox.setImageResource(SelectState.None.imgResource)
        smsBinding.textContent.text = getString(R.string.scan_tips)
        callBinding.textContent.text = getString(R.string.scan_tips)
        startAnim()
        binding.selectDoneButton.isEnabled = false
        binding.selectDoneButton.alpha = 0.5f
        initTransferData()
    }

    private fun selectAllEvent(){
        // No type has records, so select-all has nothing to toggle.
        if(selectStatesMap.size==0){
            return
        }
        // If any present type is unselected, every present type gets selected; otherwise every
        // present type gets deselected. For example, {Sms=true, CallLogs=false} becomes both true.
        // Keys are only overwritten, never added, so types with no records stay absent.
        if(selectStatesMap.values.contains(false)){
            if(selectStatesMap.containsKey(TransferType.Sms)){
                selectStatesMap[TransferType.Sms] = true
                smsBinding.imageCheckbox.setImageResource(SelectState.ALL.imgResource)
            }
            if(selectStatesMap.containsKey(TransferType.CallLogs)){
                selectStatesMap[TransferType.CallLogs] = true
                callBinding.imageCheckbox.setImageResource(SelectState.ALL.imgResource)
            }
        }else{
            if(selectStatesMap.containsKey(TransferType.Sms)){
                selectStatesMap[TransferType.Sms] = false
                smsBinding.imageCheckbox.setImageResource(SelectState.None.imgResource)
            }
            if(selectStatesMap.containsKey(TransferType.CallLogs)){
                selectStatesMap[TransferType.CallLogs] = false
                callBinding.imageCheckbox.setImageResource(SelectState.None.imgResource)
            }
        }
        modifySelectAllIconAndSendBtn(false)
    }

    private fun startAnim() {
        // The icon turns once per 1000 ms around its own center at a constant speed and repeats
        // until stopAnim clears it.
        val anim = RotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
            repeatCount = RotateAnimation.INFINITE
            duration = 1000
            interpolator = LinearInterpolator()
        }
        binding.imageRefresh.startAnimation(anim)
    }

    fun stopAnim() {
        binding.imageRefresh.animation?.cancel()
        binding.imageRefresh.clearAnimation()
    }

    private fun initTransferData(){
        launch {
            // Clearing first removes keys left over from a previous load, so a type whose count
            // has dropped to zero is not kept as selectable.
            selectStatesMap.clear()
            val smsCount = BackupManager.getInstance(this@BackupActivity).getSmsCount()
            val callCount = BackupManager.getInstance(this@BackupActivity).getCallCount()
            // All view and map updates after the counts are read run on the main dispatcher.
            withContext(Dispatchers.Main) {
                // Each record is estimated at 500 bytes
                if (smsCount > 0) {
                    smsBinding.imageCheckbox.setImageResource(R.mipmap.ic_check_on)
                    // The size is an estimate: 120 messages × 500 gives 60,000 bytes, which
                    // TransferTool.getSizeString formats. The Long literal makes the product a
                    // Long.
                    val size = TransferTool.getSizeString(
                        this@BackupActivity,
                        smsCount * 500L
                    )
                    smsBinding.textContent.text = getString(R.string.record_description, smsCount,smsCount,size)
                    // Every type that has records starts out selected after each load.
                    selectStatesMap[TransferType.Sms] = true
                    smsBinding.imageCheckbox.isEnabled = true
                    smsBinding.root.alpha = 1.0f
                } else {
                    smsBinding.textContent.text = getItemEmptyString()
                    smsBinding.imageCheckbox.isEnabled = false
                    smsBinding.root.alpha = 0.5f
                }
                if (callCount > 0) {
                    callBinding.imageCheckbox.setImageResource(R.mipmap.ic_check_on)
                    val size = TransferTool.getSizeString(
                        this@BackupActivity,
                        callCount * 500L
                    )
                    callBinding.textContent.text = getString(R.string.record_description, callCount,callCount,size)
                    selectStatesMap[TransferType.CallLogs] = true
                    callBinding.imageCheckbox.isEnabled = true
                    callBinding.root.alpha = 1.0f
                } else {
                    callBinding.textContent.text = getItemEmptyString()
                    callBinding.imageCheckbox.isEnabled = false
                    callBinding.root.alpha = 0.5f
                }
                stopAnim()
                // Passing true also disables select-all when no type is selectable.
                modifySelectAllIconAndSendBtn(true)
            }
            KLog.d("call count=" + callCount + ",sms count=" + smsCount)
        }
    }

    /**
     * Uses the same format string as a filled row, with zero counts and a fixed size of "0KB".
     */
    fun getItemEmptyString(): String {
        return getString(R.string.record_description, 0, 0, "0KB")
    }

    /**
     * The done button is enabled for ALL and Section and disabled for None. modifyEnable decides
     * whether the select-all button's enabled state is also updated.
     */
    fun modifySelectAllIconAndSendBtn(modifyEnable: Boolean) {
        val state: SelectState = getSelectState()
        binding.imageAll.setImageResource(state.imgResource)
        when (state) {
            SelectState.ALL -> {
                if (modifyEnable) {
                    binding.imageAll.isEnabled = true
                }
                binding.selectDoneButton.isEnabled = true
                binding.selectDoneButton.alpha = 1f
            }

            SelectState.Section -> {
                if (modifyEnable) {
                    binding.imageAll.isEnabled = true
                }
                binding.selectDoneButton.isEnabled = true
                binding.selectDoneButton.alpha = 1f
            }

            SelectState.None -> {
                if (modifyEnable) {
                    binding.imageAll.isEnabled = false
                }
                binding.selectDoneButton.isEnabled = false
                binding.selectDoneButton.alpha = 0.5f
            }

            else -> {}
        }
    }

    /**
     * With one key, the state is ALL or None depending on its value. With two keys, the state is
     * ALL if both are true, None if both are false, and Section if they differ, so {Sms=true,
     * CallLogs=false} gives Section. An empty map gives None.
     */
    private fun getSelectState(): SelectState {
        when (selectStatesMap.size) {
            1 -> {
                return if (selectStatesMap.values.contains(true)) SelectState.ALL else SelectState.None
            }
            2 -> {
                return when {
                    !selectStatesMap.values.contains(false) -> SelectState.ALL
                    !selectStatesMap.values.contains(true) -> SelectState.None
                    else -> SelectState.Section
                }
            }
            else -> {
                return SelectState.None
            }
        }
    }
}
