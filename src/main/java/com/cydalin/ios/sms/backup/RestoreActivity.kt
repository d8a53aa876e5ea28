/*
 * Lists the backup database files found in MobileTrans/Backup on external storage, newest first,
 * lets the user pick one of them, and passes the chosen path to ProgressActivity to restore. The
 * folder scan runs inside launch from onCreate and switches to Dispatchers.Main to fill
 * BackupFileAdapter and to switch between the empty layout and the list layout. A restore click
 * may first show an overwrite warning, then runs checkDefaultSms. If the backup holds SMS data and
 * this app is not the default SMS app, the user is sent to change the default, and onResume
 * continues the restore when they come back. selectBackupFile and fileMap are shared by the
 * activity and the adapter and are updated together, so only one file is marked as checked.
 */
package com.cydalin.ios.sms.backup

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cydalin.ios.sms.BaseTitleActivity
import com.cydalin.ios.sms.R
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.ios.sms.ViewDialogUtils
import com.cydalin.ios.sms.databinding.ActivityRestoreBinding

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.cydalin.logger.KLog
import cydalin.common.utils.ChangeDefaultSMSActivity
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import cydalin.common.utils.SaveUtils
import com.cydalin.dm.utils.TimeUtil

class RestoreActivity : BaseTitleActivity() {

    /**
     * Set just before the default-SMS screen is opened, so that onResume knows to continue the
     * restore; it is cleared only once this app is the default.
     */
    private var isClickSmsDefault = false

    lateinit var binding: ActivityRestoreBinding

    /**
     * Stays null until the scan finds at least one file; while it is null, checkDefaultSms and
     * startRestore do nothing.
     */
    private var selectBackupFile : File? = null
    /**
     * Holds the checked state of each listed file, read by onBindViewHolder; after the scan only
     * the newest file maps to true.
     */
    private val fileMap = hashMapOf<File,Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRestoreBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolBar(this, getString(R.string.mt_select_data))

        val layoutManager = LinearLayoutManager(this)
        binding.rvRestore.layoutManager = layoutManager
        val dataAdapter = BackupFileAdapter()
        binding.rvRestore.adapter = dataAdapter

        val file = File(Environment.getExternalStorageDirectory(), "MobileTrans/Backup/")
        if (file.exists()){
            launch {
                // Only names that start with "Backup" and end with ".db" are kept; a null result
                // from listFiles falls into the empty branch below, the same as finding no match.
                val files = file.listFiles { pathname ->
                    pathname.name.startsWith("Backup") && pathname.name.endsWith(".db")
                }
                if(files.isNullOrEmpty().not()){
                    KLog.d("restore list != empty")
                    // newest first, null entries last
                    val execute = files!!.sortedWith { p0, p1 ->
                        if (p0 != null && p1 != null) {
                            // The arguments are swapped so that the later time sorts first: for
                            // times 200 and 100 this gives 100.compareTo(200) = -1, so the file at
                            // 200 comes first.
                            p1.lastModified().compareTo(p0.lastModified())
                        } else if (p0 == null && p1 == null) {
                            0
                        } else if (p0 == null) {
                            1
                        } else {
                            -1
                        }
                    }
                    KLog.d("restore list sort success")
                    // Only index 0, the newest file, is marked; this matches the selectBackupFile
                    // value set below.
                    execute.forEachIndexed { index, file ->
                        fileMap[file] = index == 0
                    }
                    withContext(Dispatchers.Main){
                        selectBackupFile = execute.first()
                        dataAdapter.setData(execute)
                        binding.llNoRestore.visibility = View.GONE
                        binding.llRestoreList.visibility = View.VISIBLE
                    }
                }else{
                    withContext(Dispatchers.Main){
                        binding.llNoRestore.visibility = View.VISIBLE
                        binding.llRestoreList.visibility = View.GONE
                    }
                }
            }
        }else{
            // The folder is missing, so the empty layout is shown directly, without any background
            // work.
            binding.llNoRestore.visibility = View.VISIBLE
            binding.llRestoreList.visibility = View.GONE
        }

        binding.restoreButton.setOnClickListener {
            sendDateCollectEvent("RestorePage_Click_Restore", "")
            // The warning is skipped once the never-remind flag is stored; confirming continues to
            // checkDefaultSms, while onError only records the checkbox value and stops.
            if (!SaveUtils.getInstance(this).getBoolean("sms_overwrite_never_remind",false)){
                ViewDialogUtils.getInstance().showSmsOverwriteDialog(this, object :RequestCallBack<String>{
                    override fun success(isCheck: String?) {
                        checkNeverRemind(isCheck)
                        checkDefaultSms()
                    }

                    override fun onError(isCheck: String?) {
                        checkNeverRemind(isCheck)
                    }

                })
            }else{
                checkDefaultSms()
            }
        }
    }

    /**
     * The user is asked to set this app as the default only when RestoreManager reports SMS data
     * in the selected backup and another package is the default; confirming leaves the restore to
     * onResume, and cancelling does nothing.
     */
    private fun checkDefaultSms(){
        selectBackupFile?.run {
            val isContainSms = RestoreManager.getInstance(this@RestoreActivity)
                .containsSmsData(this.path)
            if (isContainSms){
                // 非默认短信
                if (getDefaultSmsApp() != packageName){
                    sendDateCollectEvent("Default_SMS_Set_Popup", "Restore_Page")
                    ViewDialogUtils.getInstance().showCommonDialog(this@RestoreActivity,
                        getString(R.string.need_sms_default_permission),
                        object : RequestCallBack<Int>{
                            override fun success(extra: Int?) {
                                setSmsDefaultApp(packageName)
                            }

                            override fun onError(errorMsg: String?) {
                            }
                        })
                } else {
                    startRestore()
                }
            } else {
                startRestore()
            }
        }
    }

    private fun checkNeverRemind(isCheck: String?) {
        // Only the exact string "1" stores the flag; null or any other value leaves it unset.
        if ("1" == isCheck) {
            SaveUtils.getInstance(this)
                .putBoolean("sms_overwrite_never_remind", true)
        }
    }

    /**
     * On API 29 and above, ChangeDefaultSMSActivity is opened; below that, the system
     * ACTION_CHANGE_DEFAULT screen is opened with the given package. The return value is always 0.
     */
    private fun setSmsDefaultApp(packageName: String?): Int {
        isClickSmsDefault = true
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            val currentIntent = Intent(this, ChangeDefaultSMSActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(currentIntent)
        }else{
            val intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT).apply {
                putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        }
        return 0
    }

    private fun getDefaultSmsApp(): String? {
        // The secure setting is the starting value and is what remains if neither branch below
        // replaces it.
        var packageName: String? = Settings.Secure.getString(contentResolver, "sms_default_application")
        if (Build.VERSION.SDK_INT >= 29) {
            val manager = getSystemService(RoleManager::class.java)
            // On API 29 and above, the own package name is returned only while the SMS role is
            // available and held; otherwise the setting value is kept.
            if(manager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                if(manager.isRoleHeld(RoleManager.ROLE_SMS)){
                    packageName = getPackageName()
                }
            }
        }else{
            try {
                // Below API 29, Telephony.Sms.getDefaultSmsPackage is called by reflection; if
                // that call throws, the setting value read above is kept.
                val method = Telephony.Sms::class.java.getMethod("getDefaultSmsPackage", Context::class.java)
                packageName = method.invoke(null, this) as String?
            } catch (e: Exception) {
                KLog.e("exception=" + e.localizedMessage)
            }
        }
        KLog.d("packageName:$packageName")
        return packageName
    }

    override fun onResume() {
        super.onResume()
        // The restore continues only after a trip to the default-SMS screen that ended with this
        // app as the default; if the user declined, the flag stays set and a later resume
        // continues once the app is the default.
        if (isClickSmsDefault && getDefaultSmsApp() == packageName){
            sendDateCollectEvent("Default_SMS_Set_Success", "Restore_Page")
            isClickSmsDefault = false
            startRestore()
        }
    }

    private fun startRestore(){
        selectBackupFile?.run {
            // finish() removes this list screen once the progress screen has been started for the
            // selected path.
            ProgressActivity.startRestore(this@RestoreActivity, this.path)
            finish()
        }
    }

    /**
     * Shows the sorted files and draws the check icon from fileMap, so fileMap must be updated
     * before any notify call.
     */
    inner class BackupFileAdapter : RecyclerView.Adapter<BackupFileHolder>(){

        private val data = mutableListOf<File>()

        fun setData(fileList : List<File>){
            data.clear()
            data.addAll(fileList)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BackupFileHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_restore_file_select,parent,false)
            return BackupFileHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: BackupFileHolder, position: Int) {
            val file = data[position]
            if (fileMap[file] == true){
                holder.checkBox.setImageResource(R.mipmap.ic_check_on)
            }else{
                holder.checkBox.setImageResource(R.mipmap.ic_check_off)
            }
            // The text is cut before the first ".db", so "Backup_1.db" is shown as "Backup_1".
            holder.nameView.text = file.name.substringBefore(".db")
            // Builds a line with the size text from TransferTool and the last-modified time in the
            // pattern yyyy/MM/dd HH:mm.
            holder.contentView.text = TransferTool.getSizeString(this@RestoreActivity, file.length()) +
                    ", " +
                    TimeUtil.longToTimeStr(file.lastModified(), "yyyy/MM/dd HH:mm")
            holder.checkBox.setOnClickListener {
                // Tapping the row that is already checked, or tapping while nothing is selected,
                // does nothing; otherwise the old file is unchecked, the tapped one is checked and
                // becomes the restore target, and every row is redrawn.
                if (fileMap[file]!= true && selectBackupFile != null){
                    fileMap[selectBackupFile!!] = false
                    fileMap[file] = true
                    selectBackupFile = file
                    notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Looks up the row's views once, so onBindViewHolder can set them directly each time the row
     * is reused.
     */
    inner class BackupFileHolder(val view : View) : RecyclerView.ViewHolder(view){
        val line : View = view.findViewById(R.id.line)
        var checkBox : ImageView = view.findViewById(R.id.image_checkbox)
        var icon : ImageView = view.findViewById(R.id.image_icon)
        var nameView : TextView = view.findViewById(R.id.text_name)
        var contentView : TextView = view.findViewById(R.id.text_content)
    }

}
