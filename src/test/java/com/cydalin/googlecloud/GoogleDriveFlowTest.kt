package com.cydalin.googlecloud

import android.app.Activity
import android.Manifest
import android.database.sqlite.SQLiteDatabase
import androidx.fragment.app.FragmentManager
import com.cydalin.dialog.AlertDialog
import com.cydalin.getkey.MainWhatsapp
import com.cydalin.mutsapper.ui.view.MainWATransActivity
import com.cydalin.mutsapper.ui.view.WaTransMainFragment
import com.cydalin.res.databinding.DialogAlertBinding
import com.cydalin.wa.data.keys.WaKeyDataRepository
import com.cydalin.whatsapp.toios.login.A2IPhoneNumberFragment
import com.cydalin.whatsapp.toios.login.A2ISendCodeAndDownloadKeyFragment
import org.junit.Assert.assertArrayEquals
import standin.wa.AccountServer
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cydalin.dm.otherview.permission.ILaunchActivityResultCallback
import com.cydalin.googlecloud.data.UserDrive
import com.cydalin.googlecloud.data.WaBackupData
import com.cydalin.googlecloud.ui.activity.BackupJsonFragment
import com.cydalin.googlecloud.ui.activity.GuideCloseEncryptedFragment
import com.cydalin.googlecloud.ui.activity.WebLoginFragment
import com.cydalin.googlecloud.ui.fragment.CloudLoginFragment
import com.cydalin.googlecloud.ui.fragment.DownloadFragment
import com.cydalin.googlecloud.util.DriveFileUtil
import com.cydalin.network.NetworkMonitor
import com.googlecloudapi.GCloudHelper
import com.cydalin.arch.base.app.AppProvider
import com.cydalin.arch.router.Navigator
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.A2IMainFragment
import kotlinx.coroutines.runBlocking
import mt.cydalin.baselibrary.utils.UIUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * The Drive pages against the bridge's stand-in: a made-up account with two backups (the second
 * one end-to-end encrypted) in a folder of this machine.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (no other test has this mode and package set): once the app's start has
// collected the network monitor in a sandbox, it keeps that test's state for the later ones
@Config(application = android.app.Application::class, instrumentedPackages = ["com.cydalin.network"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GoogleDriveFlowTest {
    private lateinit var account: File
    private lateinit var activity: AppCompatActivity
    private val number = "447700900444" // a number that no other test logs in with: the phone keeps a number's key
    private val results = ArrayList<Int>()
    private val callback = object : ILaunchActivityResultCallback {
        override fun onResult(resultCode: Int, data: Intent?) { results.add(resultCode) }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // the storage-access check reads the first external storage
        ShadowEnvironment.addExternalDir(Files.createTempDirectory("sdcard").toString())
        UIUtils.init(app, 1, "1.0", false)
        NetworkMonitor.init(app)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        DriveFileUtil.deleteAll()
        DriveFileUtil.clearRootPath()
        WaBackupData.backupData = null
        val drive = Files.createTempDirectory("gdrive").toFile()
        System.setProperty("gdrive.root", drive.path)
        account = File(drive, "ann@example.com").apply { mkdirs() }
        File(account, "password").writeText("secret")
        for (phone in listOf(number, "15550002")) {
            File(account, "backups/$phone/files/Databases").mkdirs()
            File(account, "backups/$phone/files/Databases/msgstore.db.crypt14").writeText("chats of $phone")
        }
        File(account, "backups/15550002/encrypted").createNewFile()
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000)
        // the router keeps its last navigation times across tests while the emulated clock restarts
        for (name in listOf("lastNavigationTime", "lastBackTime")) {
            Navigator::class.java.getDeclaredField(name).apply { isAccessible = true }.setLong(null, 0L)
        }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private var chatHost: ActivityController<MainWATransActivity>? = null

    /** The chat pages end with their screen, so that their work does not outlive the test. */
    @After
    fun tearDown() {
        chatHost?.pause()?.stop()?.destroy()
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun show(page: Fragment) {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Navigator lets one page go after another only 200 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Every page of the activity, the pages inside pages too. */
    private fun all(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) all(it.childFragmentManager) else emptyList() }

    private inline fun <reified T> find() = all().filterIsInstance<T>().firstOrNull()

    private fun signIn(password: String) {
        val page = find<WebLoginFragment>()!!
        page.binding.etEmail.setText("ann@example.com")
        page.binding.etPassword.setText(password)
        page.binding.btnSignIn.performClick()
        waitFor { page.view == null || page.binding.tvTip.text.isNotEmpty() }
    }

    @Test
    fun aWrongPasswordShowsItsErrorAndKeepsThePage() {
        val loginPage = CloudLoginFragment()
        show(loginPage)
        WebLoginFragment.start(loginPage, callback)
        waitFor { true }

        signIn("wrong")
        val page = find<WebLoginFragment>()!!
        assertEquals(activity.getString(R.string.p13_sign_in_failed), page.binding.tvTip.text.toString())
        assertTrue(results.isEmpty())
    }

    @Test
    fun twoStepVerificationAsksAgainUntilApproved() {
        File(account, "two-step").createNewFile()
        val loginPage = CloudLoginFragment()
        show(loginPage)
        WebLoginFragment.start(loginPage, callback)
        waitFor { true }

        signIn("secret")
        assertEquals(activity.getString(R.string.p13_two_step), find<WebLoginFragment>()!!.binding.tvTip.text.toString())
        File(account, "two-step").delete()
        signIn("secret")
        assertEquals(listOf(Activity.RESULT_OK), results)
    }

    private fun signedInList(): BackupJsonFragment {
        val userJson = UserDrive("ann@example.com", "secret").toUserJsonAndGetPath()!!
        GCloudHelper.getInstance().LoginGoogleCloudwc(userJson)
        GCloudHelper.getInstance().GetWhatsappBackupjson(userJson, DriveFileUtil.getBackupJsonPath())
        return BackupJsonFragment.getFragment(callback).also { show(it) }
    }

    @Test
    fun backupListShowsBothAndTipsTheEncryptedOne() {
        val made = 1_714_557_600_999L  // the backup's time, 999 ms into its second
        File(account, "backups/15550002").setLastModified(made)
        val page = signedInList()
        waitFor { page.adapter != null && page.binding.rv.childCount == 2 }
        val rows = (0..1).map { page.binding.rv.getChildAt(it) }
        val encrypted = rows.single { it.findViewById<TextView>(R.id.tvPhone).text == "+15550002" }
        assertTrue(encrypted.findViewById<TextView>(R.id.tvSizeTime).text.endsWith(java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(made)))
        assertEquals(View.VISIBLE, encrypted.findViewById<View>(R.id.ivTip).visibility)
        encrypted.findViewById<View>(R.id.ivTip).performClick()
        waitFor { true }
        assertEquals(1, all().filterIsInstance<GuideCloseEncryptedFragment>().size)
    }

    @Test
    fun backupTooBigForTheFreeStorageIsWarned() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1, 0, 0)
        val page = signedInList()
        waitFor { page.adapter != null }
        page.binding.btnNext.performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(results.isEmpty())
        ShadowDialog.getLatestDialog().dismiss()
    }

    @Test
    fun listFailingTwiceOffersToSignInAgain() {
        val backups = File(account, "backups")
        val hidden = File(account, "hidden").also { backups.renameTo(it) }
        val page = signedInList()
        waitFor { page.binding.errorPage.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.binding.btnRetry.visibility)

        page.binding.btnRetry.performClick()
        waitFor { page.binding.btnRetry.visibility == View.GONE }
        val text = page.binding.tvFailed.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals(activity.getString(R.string.load_drive_json_backup_failed_sub_login),
            text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())

        hidden.renameTo(backups)
        link.onClick(page.binding.tvFailed)
        waitFor { page.binding.rv.childCount == 2 }
        assertTrue(page.binding.btnNext.isEnabled)
    }

    @Test
    fun downloadFailsWhileTheBackupIsGoneThenRetryFetchesIt() {
        val list = signedInList()
        waitFor { list.adapter != null }
        WaBackupData.backupData = list.adapter!!.getCheckedItem()
        val backup = File(account, "backups/$number")
        val away = File(account, "away").also { backup.renameTo(it) }
        val page = DownloadFragment().also { show(it) }
        val viewModel = ViewModelProvider(activity)[GDCloud2IViewModel::class.java]

        page.startDownload(activity)
        waitFor { page.binding.failedOpt.visibility == View.VISIBLE }
        assertEquals(null, viewModel.stepPage.value)

        away.renameTo(backup)
        page.binding.failedOpt.findViewById<View>(R.id.btnTryFail).performClick()
        waitFor { viewModel.stepPage.value == StepPage.Parse }
        assertTrue(page.hadDownloadFinish())
        val cryptDir = runBlocking { viewModel.getCloudCryptSourceDir() }
        assertEquals("chats of $number", File(cryptDir, "Databases/msgstore.db.crypt14").readText())
    }

    /** The chat home as the program hosts it, on Google Drive: its card opens the steps (no backup is downloaded yet). */
    private fun startHost(): Cloud2iosStepFragment {
        AppProvider.instance.init(RuntimeEnvironment.getApplication()) // as the program's start does: the home reads its colours through it
        runBlocking { with(WaRepositoryProvider.profileRepository(activity)) { saveTransType(TransType.GD); File(getCloudCryptSourceDir()).deleteRecursively() } }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the router opens no page in a phone's first 200 ms
        MainWATransActivity.startActivity(activity, WaTransMainFragment())
        chatHost = Robolectric.buildActivity(MainWATransActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        activity = chatHost!!.get()
        waitFor { find<WaTransMainFragment>()?.binding?.cardWaGd2i?.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        find<WaTransMainFragment>()!!.binding.cardWaGd2i.performClick()
        waitFor { find<Cloud2iosStepFragment>() != null }
        return find<Cloud2iosStepFragment>()!!
    }

    private inline fun <reified T> Cloud2iosStepFragment.page() =
        childFragmentManager.fragments.filterIsInstance<T>().singleOrNull()

    /** The iPhone flow takes the downloaded backup: its owner's number, the login with the code, the decoded chats. */
    @Test
    fun stepsRunFromSignInThroughDownloadToTheIphoneFlowThatDecodesTheBackup() {
        val server = AccountServer()
        try {
            WaKeyDataRepository.accountServerUrl = server.url()
            val db = File(activity.cacheDir, "chats.db").apply { delete() }
            SQLiteDatabase.openOrCreateDatabase(db, null).use { it.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY, text_data TEXT)") }
            val key = File(activity.cacheDir, "account.key").apply {
                writeBytes(server.keyOf(number).chunked(2).map { it.toInt(16).toByte() }.toByteArray())
            }
            MainWhatsapp.getMainWhatsapp().encrypt14(db.path, key.path,
                File(account, "backups/$number/files/Databases/msgstore.db.crypt14").path, number.takeLast(2))
            val host = startHost()
            waitFor { host.page<CloudLoginFragment>()?.view != null && !host.isShowLoading() }
            host.page<CloudLoginFragment>()!!.binding.btnLogin.performClick()
            waitFor { find<WebLoginFragment>() != null }
            signIn("secret")

            waitFor { host.page<BackupJsonFragment>()?.adapter != null }
            host.page<BackupJsonFragment>()!!.binding.btnNext.performClick()
            waitFor { find<A2IMainFragment>() != null }
            val next = find<A2IMainFragment>()!!
            assertTrue(next.requireArguments().getBoolean("fromGD") && next.requireArguments().getBoolean("fromGDStep"))

            // the phone page is filled with the downloaded backup's number
            waitFor { find<A2IPhoneNumberFragment>()?.run { phoneViewModel.countryInfoList.size > 10 && binding.etPhone.text.toString() == number.drop(2) } == true }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            find<A2IPhoneNumberFragment>()!!.binding.nextBtn.performClick()
            waitFor { find<AlertDialog>() != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            (find<AlertDialog>()!!.binding as DialogAlertBinding).btnDialogOk.performClick()
            waitFor { find<A2ISendCodeAndDownloadKeyFragment>() != null && server.codeSentTo(number) != null }
            val code = server.codeSentTo(number)!!
            with(find<A2ISendCodeAndDownloadKeyFragment>()!!.binding) {
                listOf(etNum1, etNum2, etNum3, etNum4, etNum5, etNum6).forEachIndexed { i, box -> box.setText(code[i].toString()) }
            }
            val decoded = File(runBlocking { WaRepositoryProvider.profileRepository(activity).getMsgStoreDbPath() })
            waitFor { decoded.isFile && decoded.readBytes().contentEquals(db.readBytes()) }
            assertArrayEquals(db.readBytes(), decoded.readBytes())
        } finally {
            server.stop()
        }
    }

    @Test
    fun aStoredLoginOpensTheBackupListAtOnce() {
        val userJson = UserDrive("ann@example.com", "secret").toUserJsonAndGetPath()!!
        GCloudHelper.getInstance().LoginGoogleCloudwc(userJson)
        val host = startHost()
        waitFor { host.page<BackupJsonFragment>()?.adapter != null }
        assertEquals(2, host.page<BackupJsonFragment>()!!.adapter!!.itemCount)
    }

    /** Choosing the backup downloaded last time, still on the phone, goes on without downloading it again. */
    @Test
    fun theBackupDownloadedLastTimeIsNotDownloadedAgain() {
        GCloudHelper.getInstance().LoginGoogleCloudwc(UserDrive("ann@example.com", "secret").toUserJsonAndGetPath()!!)
        val host = startHost()
        waitFor { host.page<BackupJsonFragment>()?.adapter != null }
        val viewModel = ViewModelProvider(activity)[GDCloud2IViewModel::class.java]
        runBlocking {
            viewModel.setLastDownloadSuccessBackupPhone(number)
            viewModel.setLastDownloadSuccessBackupTime(host.page<BackupJsonFragment>()!!.adapter!!.getCheckedItem()!!.updateTime!!)
            File(viewModel.getCloudCryptSourceDir(), "Databases").mkdirs()
            File(viewModel.getCloudCryptSourceDir(), "Databases/msgstore.db.crypt14").writeText("chats of $number")
        }
        File(account, "backups/$number").deleteRecursively() // a download would fail now
        host.page<BackupJsonFragment>()!!.binding.btnNext.performClick()
        waitFor { find<A2IMainFragment>() != null }
        assertTrue(find<A2IMainFragment>() != null)
    }

    @Test
    fun aStoredLoginThatNoLongerWorksOpensTheSignInPage() {
        UserDrive("ann@example.com", "secret").toUserJsonAndGetPath()
        File(DriveFileUtil.getUserJsonFilePath()).writeText("""{"email":"ann@example.com","loginToken":"old"}""")
        startHost()
        waitFor { find<WebLoginFragment>() != null }
        assertTrue(find<WebLoginFragment>() != null)
    }

    @Test
    fun backFromAFailedDownloadGoesToTheListAndThenLeavesTheSteps() {
        val userJson = UserDrive("ann@example.com", "secret").toUserJsonAndGetPath()!!
        GCloudHelper.getInstance().LoginGoogleCloudwc(userJson)
        val host = startHost()
        waitFor { host.page<BackupJsonFragment>()?.adapter != null }
        File(account, "backups/$number").deleteRecursively()
        host.page<BackupJsonFragment>()!!.binding.btnNext.performClick()
        waitFor { host.page<DownloadFragment>()?.view?.findViewById<View>(R.id.failedOpt)?.visibility == View.VISIBLE }

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { host.page<BackupJsonFragment>()?.adapter != null }
        assertEquals(null, host.page<DownloadFragment>())
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { !host.isAdded }
        assertEquals(null, find<Cloud2iosStepFragment>())
    }
}
