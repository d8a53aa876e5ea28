package com.cydalin.whatsapp.toios.login

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.keys.WaKeyDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.A2iViewModel
import kotlinx.coroutines.runBlocking
import mt.cydalin.baselibrary.utils.UIUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.wa.AccountServer
import java.time.Duration

/** The two-step PIN page: a wrong PIN keeps the user there, the right one goes on to decoding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class A2ICheckSecondCodeTest {
    private val server = AccountServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun onlyTheAccountsPinLeadsToTheBackupDecoding() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        UIUtils.init(app, 1, "1.0", false)
        WaKeyDataRepository.accountServerUrl = server.url()
        WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA)
        val keys = WaRepositoryProvider.keyRepository(app)
        keys.setPhoneCode("44")
        keys.setPhoneNumber("7700900123")
        server.setPin("447700900123", "246810")
        keys.sendWaPhoneCode("44", "7700900123", true)
        keys.checkPhoneCode(server.codeSentTo("447700900123"))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = A2ICheckSecondCodeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val steps = ViewModelProvider(activity)[A2iViewModel::class.java]
        fun enter(pin: String) {
            val boxes = with(page.binding) { listOf(etNum1, etNum2, etNum3, etNum4, etNum5, etNum6) }
            boxes.forEachIndexed { i, box -> box.setText(pin[i].toString()) }
            for (i in 0 until 60) { // the server asks for a 30 s wait after a wrong PIN
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                Thread.sleep(30)
            }
        }
        enter("111111")
        assertEquals(0, steps.a2iUiState.value.stepPage.index)
        enter("246810")
        assertEquals(0, steps.a2iUiState.value.stepPage.step)
        assertEquals(1, steps.a2iUiState.value.stepPage.index)
    }
}
