/*
 * Shows the device's contacts as an alphabetised list with a letter side bar, and handles asking
 * for the contacts read permission. The READ_CONTACTS check runs through initData or requestData;
 * when granted, startToLoad sets up the views and loadData reads contacts on an IO coroutine. That
 * coroutine filters, deduplicates and groups the contacts, then hands the list to calendarAdapter
 * and the side bar on the main thread. When the permission is denied, the permission-request views
 * are shown or the app settings page is opened, and onActivityResult checks again on return.
 */
package com.cydalin.whatsapp.toios.display.contacts

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.FragmentA2iContactsListBinding
import com.cydalin.whatsapp.toios.display.contacts.data.ContactManager
import com.cydalin.whatsapp.toios.display.contacts.data.bean.TRawContact
import com.cydalin.whatsapp.toios.otherview.sidebar.SideBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class ContactsListFragment :
    BaseFragment<FragmentA2iContactsListBinding>() {

    /**
     * Holds the sorted contacts; the side bar and scroll listener look up the letter under each
     * position through it.
     */
    lateinit var calendarAdapter: CalendarAdapter

    lateinit var emptyView: View
    /**
     * Kept as a field because both the side bar jump (scrollToPositionWithOffset) and
     * showFirstWorkTag (findFirstVisibleItemPosition) need it after initView.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var contactManager: ContactManager
    override var insetStatusBar = true
    override var insetNavigationBar = true

    companion object {
        /**
         * Shared across instances and cleared and refilled from the adapter after every successful
         * load, so it mirrors the list last shown; internal so other code in the module can read
         * it.
         */
        internal val homeRawContacts = ArrayList<TRawContact>()
        val PERMISSION = arrayOf(
            Manifest.permission.READ_CONTACTS
        )

        /**
         * Request code passed to startActivityForResult when the settings page is opened;
         * onActivityResult only reacts to this code.
         */
        const val OPEN_APP_DETAIL_PAGE = 110012
    }

    /**
     * First permission check when the fragment starts; granted leads to requestData, which checks
     * again before loading, while denied shows the permission-request views.
     */
    override fun initData() {
        XXPermissions.with(this@ContactsListFragment)
            // 申请单个权限
            .permission(PERMISSION)
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: List<String>, all: Boolean) {

                    requestData()
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {

                    noContactPermission()
                }
            })
    }

    override fun initView() {
        // The toolbar navigation click goes back through Navigator instead of finishing the
        // activity directly.
        binding.toolbar.initToolBar().title(UIUtils.getString(context, R.string.my_contacts)).onNaviClick {
            Navigator.Back(this)
        }
        calendarAdapter = CalendarAdapter()
        linearLayoutManager = LinearLayoutManager(requireContext())
        binding.rvDataList.layoutManager = linearLayoutManager

        // Inflated with no parent and given to the adapter as its empty view; its tvEmptyInfo text
        // is switched between loading, no-permission and empty-list messages later.
        emptyView =
            layoutInflater.inflate(R.layout.wuts_to_ios_view_contact_empty, null)
        calendarAdapter.setEmptyView(emptyView)
        binding.rvDataList.adapter = calendarAdapter
        contactManager = ContactManager(UIUtils.getContext())

        binding.swipeRefresh.setOnRefreshListener {
            // The permission is checked without prompting, so a pull without permission only stops
            // the spinner and asks nothing.
            val per = ActivityCompat.checkSelfPermission(requireContext(), PERMISSION[0])
            if (per != PackageManager.PERMISSION_GRANTED) {
                binding.swipeRefresh.isRefreshing = false
                return@setOnRefreshListener
            }
            // Resetting pageIndex to 0 makes loadData replace the adapter data rather than append
            // to it.
            pageIndex = 0
            requestData()
        }
        binding.tvPermissionRequest.setOnClickListener {
            // Without the permission this opens the system app-details screen, where the user can
            // grant it; with it, the list simply loads again.
            if (!XXPermissions.isGrantedPermissions(requireContext(), PERMISSION[0])) {
                val packageURI = Uri.fromParts("package", UIUtils.getPackageName(), null)
                val pkgIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
                startActivityForResult(pkgIntent, OPEN_APP_DETAIL_PAGE)
            } else {
                requestData()
            }
        }

        binding.rvDataList.requestFocus()
        with(binding.hintSideBar) {
            this.setOnChooseLetterChangedListener(object :
                SideBar.OnChooseLetterChangedListener {
                override fun onChooseLetter(s: String?, y: Float) {
                    if (s != null) {
                        // Finds the first row whose group letter is s; an offset of 0 puts that
                        // row at the very top of the list, and tvStartName shows the chosen
                        // letter.
                        var position: Int = calendarAdapter.getFirstPositionByChar(s)
                        calendarAdapter.setVisibilityWord(s)
                        linearLayoutManager.scrollToPositionWithOffset(position, 0)
                        binding.tvStartName.text = s
                        binding.tvStartName.visibility = View.VISIBLE
                    }
                }

                override fun onNoChooseLetter() {
                }
            })
        }


        binding.rvDataList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The group letter is refreshed only once scrolling stops, not on every onScrolled
                // call.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showFirstWorkTag()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }
        })
    }

    /**
     * Counts loads so that contactManager caches are cleared on a regular cycle.
     */
    private var refreshTime = 0
    internal var pageIndex = 0


    /**
     * Reads the startWithWord of the first visible row, then marks that letter in the adapter, the
     * side bar and the tvStartName overlay. The size checks skip everything when the list is
     * empty; loadData gives every kept contact a non-empty startWithWord, which the !! relies on.
     */
    internal fun showFirstWorkTag() {
        val positionFirst = linearLayoutManager.findFirstVisibleItemPosition()
        if (positionFirst < calendarAdapter.data.size) {
            val sizex = calendarAdapter.data.size
            if (sizex > 0) {
                val item = (calendarAdapter.getItem(positionFirst) as TRawContact).startWithWord
                calendarAdapter.setVisibilityWord(item!!)
                binding.hintSideBar.setStartWork(item)
                binding.tvStartName.text = item
                binding.tvStartName.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Checks the permission again before every load; denial stops the refresh spinner and goes to
     * dealNoPermission.
     */
    private fun requestData() {
        XXPermissions.with(this@ContactsListFragment)
            // 申请单个权限
            .permission(PERMISSION)
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: List<String>, all: Boolean) {

                    startToLoad()
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    binding.swipeRefresh.isRefreshing = false
                    dealNoPermission()
                }
            })
    }

    // When the permission is still missing, open the app settings page after a short delay
    private fun dealNoPermission() {
        // After a one-second wait on IO, the main-thread block checks that the fragment is still
        // added, not detached or removing, still has a view and a live coroutine. Only then does
        // it start the settings activity, because startActivityForResult on a detached fragment
        // throws.
        if (!XXPermissions.isGrantedPermissions(requireContext(), PERMISSION[0])) {
            launchOnIo {
                delay(1000)
                withContext(Dispatchers.Main) {
                    if (!this@ContactsListFragment.isAdded || this@ContactsListFragment.isDetached || this@ContactsListFragment.isRemoving || this@ContactsListFragment.view == null || !isActive) {
                        return@withContext
                    }
                    if (!isActive) {
                        return@withContext
                    }
                    try {
                        val packageURI = Uri.fromParts("package", UIUtils.getPackageName(), null)
                        val pkgIntent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
                        this@ContactsListFragment.startActivityForResult(
                            pkgIntent,
                            OPEN_APP_DETAIL_PAGE
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                }
            }
        } else {
            noContactPermission()
        }
    }

    /**
     * Hides the permission-request views and sets the empty view to the loading text before the
     * asynchronous load begins, so an empty list reads as loading instead of as no contacts.
     */
    private fun startToLoad() {
        binding.viewPermissionRequest.visibility = View.GONE
        binding.tvMyContact.visibility = View.GONE
        binding.hintSideBar.visibility = View.VISIBLE
        emptyView.findViewById<TextView>(R.id.tvEmptyInfo).text = getString(R.string.loading)

        loadData()
    }

    private fun loadData() {

        launchOnIo {
            // Example: loads one and two read through the existing caches; load three clears them
            // first and sets the counter back to 0.
            refreshTime++

            // Every third load clears the contact manager caches
            if (refreshTime >= 3) {

                contactManager.clearCaches()
                refreshTime = 0
            }

            try {
                val rawContacts = contactManager.getContactList(true)
                val dataList = ArrayList<TRawContact>()
                //含有特殊字符的用户
                val specialList = ArrayList<TRawContact>()
                val dataStartWorkList = ArrayList<String>()


                val mSdResultMaps = HashMap<String, String>()
                if (rawContacts != null) {
                    for (rawContact in rawContacts) {
                        // Name fallbacks come before filtering: an empty displayName takes the
                        // first organization's company, then the phone number. Contacts still
                        // missing a number or a name are dropped.
                        val strPhoneNumber =
                            ContactsHelper.findUserPhoneNumber(rawContact.numbers)
                        if (TextUtils.isEmpty(rawContact.displayName) && rawContact.organizations != null && !rawContact.organizations
                                .isEmpty()
                        ) {
                            rawContact.displayName = rawContact.organizations[0].company
                        }
                        if (TextUtils.isEmpty(rawContact.displayName) && !TextUtils.isEmpty(
                                strPhoneNumber
                            )
                        ) {
                            rawContact.displayName = strPhoneNumber
                        }
                        if (TextUtils.isEmpty(strPhoneNumber) || TextUtils.isEmpty(
                                rawContact.displayName
                            )
                        ) {
                            continue
                        }
                        // Normalises the number for duplicate checks only; for example "+1 (555)
                        // 123-4567" becomes "15551234567". The contact keeps its original numbers.
                        val formatNumber = strPhoneNumber.trim().replace(" ", "").replace("+", "")
                            .replace("(", "").replace(")", "").replace("-", "")
                            .replace("#", "").replace("*", "").replace("=", "")
                        // The key joins the name and the normalised number, so each pair is
                        // shown once.
                        val pairKey = rawContact.displayName + "|" + formatNumber
                        if (mSdResultMaps.containsKey(pairKey)) {
                            //两个相同的联系人姓名和号码一样则只显示一个
                            continue
                        }

                        mSdResultMaps[pairKey] = formatNumber
                        if (!TextUtils.isEmpty(rawContact.displayName)) {
                            // The letter comes from ContactsHelper.sortContactsCN; anything
                            // containsInLetters rejects, or an empty result, becomes "#".
                            // dataStartWorkList collects each distinct letter once for the side
                            // bar.
                            rawContact.startWithWord =
                                ContactsHelper.sortContactsCN(rawContact.displayName)
                            if (!ContactsHelper.containsInLetters(rawContact.startWithWord)) {
                                rawContact.startWithWord = "#"
                            }
                            if (!dataStartWorkList.contains(rawContact.startWithWord))
                                dataStartWorkList.add(rawContact.startWithWord)
                        }
                        if (TextUtils.isEmpty(rawContact.startWithWord)) {
                            rawContact.startWithWord = "#"
                            if (!dataStartWorkList.contains(rawContact.startWithWord))
                                dataStartWorkList.add(rawContact.startWithWord)
                        }
                        // "#" contacts go into specialList so they can be sorted by name and
                        // placed after every lettered group.
                        if (rawContact.startWithWord == "#") {
                            specialList.add(rawContact)
                        } else {
                            dataList.add(rawContact)
                        }
                    }
                }
                KLog.d("dataList=" + dataList.size)
                if (!isActive) {
                    return@launchOnIo
                }
                if (dataList.size > 0) {
                    // Sorts lettered contacts by group letter, ignoring case, with a null letter
                    // placed last; for example "b" and "A" give "A" then "b".
                    dataList.sortWith { o1, o2 ->
                        if (o1?.startWithWord != null)
                            if (o2?.startWithWord == null)
                                -1 else o1.startWithWord.compareTo(
                                o2.startWithWord,
                                ignoreCase = true
                            )
                        else
                            1
                    }
                    specialList.sortWith { lhs, rhs ->
                        val name_l = if (lhs?.displayName != null) lhs.displayName else ""
                        val name_r = if (rhs?.displayName != null) rhs.displayName else ""

                        name_l.compareTo(name_r, ignoreCase = true)
                    }
                    dataList.addAll(specialList)
                    // Orders the side bar letters with "#" always last; for example ["#", "c",
                    // "A"] becomes ["A", "c", "#"], which matches the row order after specialList
                    // is appended.
                    dataStartWorkList.sortWith { o1, o2 ->
                        if (o1 == "#")
                            1
                        else
                            if (o2 == "#") -1 else o1.compareTo(o2, ignoreCase = true)
                    }
                    if (!isActive) {
                        return@launchOnIo
                    }
                    withContext(Dispatchers.Main) {
                        binding.hintSideBar.visibility = View.VISIBLE
                    }

                } else {

                    // With no lettered contacts at all, only "#" contacts remain; they are sorted
                    // by name and the side bar is hidden because it would hold a single entry.
                    dataList.addAll(specialList)
                    dataList.sortWith { lhs, rhs ->
                        val name_l = lhs?.displayName ?: ""
                        val name_r = rhs?.displayName ?: ""

                        name_l.compareTo(name_r, ignoreCase = true)
                    }
                    if (!isActive) {
                        return@launchOnIo
                    }
                    withContext(Dispatchers.Main) {
                        binding.hintSideBar.visibility = View.GONE
                    }
                }

                // Cancellation is checked before each switch to the main thread, so a cancelled
                // load never touches the views or the adapter.
                if (!isActive) {
                    return@launchOnIo
                }


                KLog.d("dataStartWorkList=" + dataStartWorkList)
                withContext(Dispatchers.Main) {
                    if (binding.swipeRefresh != null) {
                        // A nonzero pageIndex appends to the current data instead of replacing it.
                        if (pageIndex == 0) {
                            calendarAdapter.setNewData(dataList)
                        } else {
                            calendarAdapter.addData(dataList)
                        }
                        // homeRawContacts is copied from calendarAdapter.data after the update, so
                        // it holds exactly what the adapter shows.
                        homeRawContacts.clear()
                        homeRawContacts.addAll(calendarAdapter.data)

                        binding.hintSideBar.setData(dataStartWorkList)
                        hideLoading()
                        binding.swipeRefresh.isRefreshing = false
                        // After loading, the empty view changes from the loading text to the
                        // no-contacts text, so an empty result is shown as such.
                        emptyView!!.findViewById<TextView>(R.id.tvEmptyInfo).text =
                            UIUtils.getString(context, R.string.wuts_contact_list_null)
                        showFirstWorkTag()
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Shows the permission-request views, hides the side bar and puts the no-permission text into
     * the empty view.
     */
    private fun noContactPermission() {
        binding.viewPermissionRequest.visibility = View.VISIBLE

        binding.tvMyContact.visibility = View.VISIBLE

        binding.hintSideBar.visibility = View.GONE
        emptyView!!.findViewById<TextView>(R.id.tvEmptyInfo).text =
            UIUtils.getString(context, R.string.contact_permission_has_not_been_enabled)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The settings page does not report a meaningful result code, so every return is
            // handled.
            OPEN_APP_DETAIL_PAGE -> {
                // isSet is true when getDeniedPermissions reports nothing still denied, so the
                // list is loaded; otherwise the permission-request views stay.
                val isSet = !XXPermissions.getDeniedPermissions(requireContext(), PERMISSION).any()
                if (isSet) {
                    requestData()
                } else {
                    noContactPermission()
                }
            }
        }
    }
}
