/*
 * Shows one transfer type's successfully received files as a list, where each row offers an
 * install button for APKs or opens the file when tapped. The type key comes in through the
 * arguments bundle that newInstance builds, and onCreate reads it. onViewCreated turns the key
 * into a TransferType for the toolbar title. It then loads the success list on
 * GlobalExecutorService and posts it to mHandler for the adapter. DoneListAdapter derives each
 * row's path, size, name, icon and click action from that type. onResume rebinds every row so
 * install buttons match what is installed now.
 */
package com.cydalin.mobiletrans.ui.send.progress

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Button
import androidx.fragment.app.Fragment
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.collect.app.ApkHelp
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo
import com.cydalin.mobiletrans.core.logic.transfer.FilePathHelp
import com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.send.select.DocumentType
import java.io.File

class DoneNewFileListFragment : BaseListFragment<FileSendInfo>() {

    private var mAppList: List<Any> = ArrayList()
    private var mType = ""

    override fun getAdapter(): BaseListAdapter<FileSendInfo> {
        // The adapter gets mType as its type string, and each row picks its branch from
        // TransferType.getType of that same string.
        return DoneListAdapter(this, ArrayList(), mType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = TransferType.getType(mType)
        val title = getString(type.nameId)
        initToolBar(view, title)
        GlobalExecutorService.execute {
            // The list is read on the executor and reaches the adapter only through mHandler.post,
            // so update does not run on the executor thread.
            val list = TransferProgressHelp.getInstance().getSuccessList(context, type)
            mHandler.post { mAdapter.update(list) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString returns null when ARG_TYPE is absent, and toString on that null gives the text
        // "null", so mType does not stay empty.
        arguments?.apply { mType = getString(ARG_TYPE).toString() }
    }

    override fun onResume() {
        super.onResume()
        // Rebinding re-runs the version comparison in onBindViewHolder, so after an install the
        // button switches to installed without reloading the list.
        mAdapter.notifyDataSetChanged()
    }

    inner class DoneListAdapter(mFragment: Fragment, mList: List<FileSendInfo>, type: String)
        : BaseListAdapter<FileSendInfo>(mFragment, mList, type, false) {
        override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.apply {
                checkBox.visibility = View.GONE
                state.visibility = View.GONE
                val item = mList[position]
                val file = FilePathHelp.getAndCreateFile(item.path)
                // The resolved path is written back into the item, so the size, the APK parsing
                // and the open actions all use it on later binds and clicks.
                item.path = file.path
                val localFile = File(item.path)
                // File.length returns 0 for a missing file, so an absent file shows a zero size
                // instead of failing.
                contentView.text = TransferTool.getSizeString(mFragment.context!!, localFile.length())
                val typeId : TransferType = TransferType.getType(type)
                if (typeId == TransferType.App) {
                    // getPackageArchiveInfo parses the archive without installing it and returns
                    // null when the file is not a readable package.
                    val apkInfo: PackageInfo? =
                        mFragment.context!!.packageManager.getPackageArchiveInfo(item.path, PackageManager.GET_ACTIVITIES)
                    if (apkInfo == null) {
                        // Rows are recycled, so the button is hidden and its listener cleared
                        // here; otherwise a non-package row could keep an earlier APK's button and
                        // click action.
                        itemView.findViewById<Button>(R.id.button_install).apply {
                            visibility = View.GONE
                            setOnClickListener(null)
                        }
                        nameView.text = localFile.name
                        icon.setImageDrawable(null)
                    }
                    apkInfo?.apply {
                        val pkgName = this.applicationInfo.packageName
                        val code = this.versionCode
                        val apkFile = File(localFile.path)
                        // Installable only when the archive is newer than the installed version
                        val newerVersion =
                            code - ApkHelp.getVersionCode(mFragment.context!!, pkgName) > 0
                        val apkInstallBtn = itemView.findViewById<Button>(R.id.button_install)
                        apkInstallBtn.visibility = View.VISIBLE
                        if (newerVersion) {
                            apkInstallBtn.text = getString(R.string.done_new_item_install)
                            apkInstallBtn.isEnabled = true
                        } else {
                            apkInstallBtn.isEnabled = false
                            apkInstallBtn.text = getString(R.string.done_new_item_installed)
                        }
                        // In App rows only this button opens the archive, because the row itself
                        // gets no click listener.
                        apkInstallBtn.setOnClickListener {
                            TransferTool.openFile(
                                apkFile,
                                mFragment.context!!
                            )
                        }
                        nameView.text = ApkHelp.getApkName(mFragment.context!!, item.path)
                        icon.setImageDrawable(ApkHelp.getApkIcon(mFragment.context!!, item.path))
                    }
                } else {
                    nameView.text = localFile.name
                    if (typeId == TransferType.Audio) {
                        icon.setImageResource(R.mipmap.icon40_music)
                    } else if (typeId == TransferType.Document) {
                        // Only the text after the last dot is used: "Notes.PDF" splits to
                        // ["Notes", "PDF"] and looks up "pdf", while a name with no dot passes the
                        // whole name to the lookup.
                        val str = localFile.name.split(".")
                        if (str.isNotEmpty()) {
                            // The MIME type from MimeTypeMap is null for an unknown extension, and
                            // DocumentType.getType turns whatever it receives into the icon shown.
                            val type = DocumentType.getType(
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                    str.last().lowercase()
                                ))
                            nameView.text = localFile.name
                            icon.setImageResource(type.icon)
                        }
                    }
                    // Non-App rows open the file on a tap anywhere in the row, and item.path is
                    // read when the tap happens.
                    itemView.setOnClickListener {
                        TransferTool.openFile(
                            File(item.path),
                            mFragment.context!!
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val ARG_TYPE = "ARG_TYPE"

        @JvmStatic
        fun newInstance(
            type: String
        ) =
            DoneNewFileListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type)
                }
            }
    }
}
