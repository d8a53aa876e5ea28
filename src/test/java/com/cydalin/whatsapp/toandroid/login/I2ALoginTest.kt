package com.cydalin.whatsapp.toandroid.login

import android.view.View
import android.widget.TextView
import com.cydalin.dialog.AlertDialog
import com.cydalin.res.databinding.DialogAlertBinding
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.keys.WaKeyDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toandroid.I2ATestHost
import com.cydalin.toandroid.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import standin.wa.AccountServer

/** The crypt14 route's login: the number, the code the account server sends, the two-step PIN, then the key. */
@RunWith(RobolectricTestRunner::class)
class I2ALoginTest {
    private val server = AccountServer()
    private val app get() = RuntimeEnvironment.getApplication()
    private val number = "447700900123"

    @Before
    fun setUp() = runBlocking {
        WaKeyDataRepository.accountServerUrl = server.url()
        ShadowEnvironment.addExternalDir("emulated") // the phone's shared storage, which the conversion page checks
        WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA)
        I2ATestHost.signOut("7700900123")
    }

    @After
    fun tearDown() {
        server.stop()
        I2ATestHost.signOut("7700900123") // the key's path outlives the test in the chat data layer's store
    }

    private fun I2ATestHost.confirm() {
        waitFor("confirm dialog") { top()!!.childFragmentManager.fragments.any { it is AlertDialog } }
        val dialog = top()!!.childFragmentManager.fragments.first { it is AlertDialog } as AlertDialog
        (dialog.binding as DialogAlertBinding).btnDialogOk.performClick()
    }

    /** The conversion page opens and sets up its folders on the IO thread, then the user leaves. */
    private fun I2ATestHost.endOnTheConversion() {
        val parse = page<I2AParseAndCreateDataFragment>(30)
        waitFor("the conversion's folders") { parse.dbPath.isNotEmpty() }
        close()
    }

    private fun enterNumber(): I2ATestHost {
        val flow = I2ATestHost(I2APhoneNumberFragment())
        flow.page<I2APhoneNumberFragment>().binding.tvCounty.performClick()
        val countries = flow.page<I2AChooseCountryFragment>()
        flow.waitFor("country list") { countries.binding.lvCountry.count > 0 }
        countries.binding.etSearch.setText("United Kingdom")
        countries.binding.lvCountry.performItemClick(null, 0, 0)
        val phone = flow.page<I2APhoneNumberFragment>()
        flow.waitFor("chosen code") { phone.binding.tvCountycode.text.toString() == "44" }
        phone.binding.etPhone.setText("7700900123")
        phone.binding.nextBtn.performClick()
        flow.confirm()
        return flow
    }

    @Test
    fun wrongCodeIsRefusedAndTheSentCodeOpensTheConversion() {
        val flow = enterNumber()
        val page = flow.page<I2ASendCodeAndDLKeyFragment>()
        val boxes = with(page.binding) { arrayOf(etNum1, etNum2, etNum3, etNum4, etNum5, etNum6) }
        flow.waitFor("code sent") { server.codeSentTo(number) != null && boxes[0].isEnabled }
        "000000".forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        flow.waitFor("code refused") { page.binding.tvKeyFailed.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.key_code_error_tip), page.binding.tvKeyFailed.text.toString())
        boxes.reversed().forEach { it.setText("") } // the user deletes the wrong code
        server.codeSentTo(number).forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        flow.endOnTheConversion()
    }

    @Test
    fun accountWithTwoStepPinAsksForItBeforeTheKey() {
        server.setPin(number, "135790")
        val flow = enterNumber()
        val page = flow.page<I2ASendCodeAndDLKeyFragment>()
        val boxes = with(page.binding) { arrayOf(etNum1, etNum2, etNum3, etNum4, etNum5, etNum6) }
        flow.waitFor("code sent") { server.codeSentTo(number) != null && boxes[0].isEnabled }
        server.codeSentTo(number).forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        val pin = flow.page<I2ACheckSecondCodeFragment>()
        val pinBoxes = with(pin.binding) { arrayOf(etNum1, etNum2, etNum3, etNum4, etNum5, etNum6) }
        "135790".forEachIndexed { i, c -> pinBoxes[i].setText(c.toString()) }
        flow.endOnTheConversion()
    }
}
