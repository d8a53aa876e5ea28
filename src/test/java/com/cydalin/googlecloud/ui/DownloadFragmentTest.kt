package com.cydalin.googlecloud.ui

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.cydalin.googlecloud.GDCloud2IViewModel
import com.cydalin.googlecloud.StepPage
import com.cydalin.googlecloud.progress.DownloadProgressStatus
import com.cydalin.googlecloud.ui.fragment.DownloadFragment
import mt.cydalin.baselibrary.utils.UIUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The download page: a failed download shows the retry panel, a finished one moves on to parsing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadFragmentTest {
    @Test
    fun failureShowsRetryAndSuccessGoesToParse() {
        UIUtils.init(RuntimeEnvironment.getApplication(), 1, "1.0", false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = DownloadFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val viewModel = ViewModelProvider(activity)[GDCloud2IViewModel::class.java]

        viewModel.setDownloadStatus(DownloadProgressStatus(DownloadProgressStatus.statusDownloadFailed))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, page.binding.failedOpt.visibility)

        viewModel.setDownloadStatus(DownloadProgressStatus(DownloadProgressStatus.statusSuccess))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(StepPage.Parse, viewModel.stepPage.value)
    }
}
