/*
 * Shows the files from a finished transfer for one transfer type, either the ones that succeeded
 * or the ones that failed, with a size, name and icon on each row. The factory stores the type and
 * success flag as arguments, and onCreate reads them before onViewCreated loads the list. The list
 * is loaded on GlobalExecutorService and handed to the adapter through mHandler. For App and
 * Document types, the same background task first fills mAppList with locally collected items. The
 * inner adapter then looks rows up in it by path through getAppItem.
 */
package com.cydalin.mobiletrans.ui.send.progress

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService
import com.cydalin.mobiletrans.core.collect.FileItem
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.collect.app.ApkHelp
import com.cydalin.mobiletrans.core.collect.app.ApkItem
import com.cydalin.mobiletrans.core.collect.media.DocumentHelp
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo
import com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.send.select.DocumentType
import java.io.File

class DoneOldFileListFragment : BaseListFragment<FileSendInfo>() {
    companion object {
        const val ARG_TYPE = "ARG_TYPE"
        const val ARG_SUCCESS = "ARG_SUCCESS"

        @JvmStatic
        fun newInstance(type: String, success: Boolean): DoneOldFileListFragment {
            val args = Bundle()
            args.putString(ARG_TYPE, type)
            args.putBoolean(ARG_SUCCESS, success)
            val fragment = DoneOldFileListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var mType = ""
    private var mSuccess = false
    /**
     * Filled on the worker thread before the list is posted, so rows bound from that update can
     * find their entries. The list is never cleared, so running onViewCreated again appends a
     * second copy.
     */
    private var mAppList = ArrayList<Any>()


    override fun getAdapter(): BaseListAdapter<FileSendInfo> {
        return DoneListAdapter(this, ArrayList(), mType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = TransferType.getType(mType)
        initToolBar(view, getString(type.nameId))

        // Loading runs off the main thread, and the adapter is only updated inside mHandler.post.
        GlobalExecutorService.execute {
            val list = if (mSuccess) {
                TransferProgressHelp.getInstance().getSuccessList(context, type)
            } else {
                TransferProgressHelp.getInstance().getFailList(context, type)
            }

            if (type == TransferType.App) {
                mAppList.addAll(ApkHelp().getItemList(context))
            } else if (type == TransferType.Document) {
                mAppList.addAll(DocumentHelp().getItemList(context))
            }

            mHandler.post {
                mAdapter.update(list)
            }
        }
    }

    /**
     * Scans by exact path and returns the first FileItem that matches. It returns null when
     * nothing matches or the list is not filled yet.
     */
    fun getAppItem(path: String): FileItem? {
        mAppList.forEach {
            if (it is FileItem && it.mPath == path) {
                return it
            }
        }

        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing ARG_TYPE becomes the text "null" here, not an empty string.
            mType = it.getString(ARG_TYPE).toString()
            mSuccess = it.getBoolean(ARG_SUCCESS)
        }
    }

    inner class DoneListAdapter(
        mFragment: Fragment,
        mList: MutableList<FileSendInfo>,
        type: String
    ) : BaseListAdapter<FileSendInfo>(mFragment, mList, type, false) {
        /**
         * Hides the selection and state views and shows the file's size from File.length, which is
         * 0 for a file that no longer exists. The name and icon depend on the type. App rows
         * change only when getAppItem finds an ApkItem; otherwise they keep what the base binding
         * set. Other types not listed below also keep the base binding.
         */
        override fun onBindViewHolder(holder: BaseAdapter.ListViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.checkBox.visibility = View.GONE
            holder.state.visibility = View.GONE

            val item = mList[position]
            val file = File(item.path)
            holder.contentView.text =
                TransferTool.getSizeString(mFragment.context!!, file.length())
            val type = TransferType.getType(this.type)
            if (type == TransferType.App) {
                this@DoneOldFileListFragment.getAppItem(item.path)?.let { localItem ->
                    if (localItem is ApkItem) {
                        holder.nameView.text = localItem.mName
                        holder.icon.setImageDrawable(getAppIcon(localItem.packageName))
                    }
                }
            } else if (type == TransferType.Audio) {
                holder.nameView.text = file.name
                holder.icon.setImageResource(R.mipmap.icon40_music)
            } else if (type == TransferType.Document) {
                // The text after the last dot, lowercased, picks the MIME type and so the icon.
                // For example, "Report.PDF" splits into ["Report","PDF"], giving "pdf". A name
                // with no dot passes the whole name in as the extension.
                val suffix = file.name.split(".")
                if (suffix.isNotEmpty()) {
                    val docType =
                        DocumentType.getType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.last().lowercase()))
                    holder.nameView.text = file.name
                    holder.icon.setImageResource(docType.icon)
                }
            }
        }

        /**
         * Looks up the installed package's icon. Any exception, such as the package not being
         * installed, returns null, which clears the row's icon.
         */
        private fun getAppIcon(packageName: String): Drawable? {
            try {
                val pm = (mFragment.context!!.packageManager)
                return pm.getApplicationInfo(packageName, 0)
                    .loadIcon(pm)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
