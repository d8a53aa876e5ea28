package com.cydalin.feedback

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.cydalin.feedback.core.FeedbackValidationException
import com.cydalin.feedback.core.config.FeedbackConfig
import com.cydalin.feedback.core.config.FeedbackConfigBuilder
import com.cydalin.feedback.core.config.LogLevel
import com.cydalin.feedback.core.network.FeedbackNetworkManager
import com.cydalin.feedback.core.utils.FeedbackLogger
import java.io.File
import java.util.TimeZone
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.feedback.FeedbackServer

@RunWith(RobolectricTestRunner::class)
class FeedbackSDKTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var server: FeedbackServer
    private lateinit var config: FeedbackConfig
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = FeedbackServer(tmp.newFolder("server"), LOG_SECRET)
        config = FeedbackConfigBuilder().baseUrl(server.baseUrl()).userAgent("MobileTrans").productId(12)
            .productVersion("1.0").deviceId("device-1").logAccessKeyId("log-key-id-0000001").logAccessKeySecret(LOG_SECRET)
            .wsAccessKeyId("ws-key-id-00000001").wsAccessKeySecret("ws-secret-0000000000000000000001").build()
        FeedbackSDK.initializeWithUserProvider(context, config, { "token" }, { 42L }, { 1 })
    }

    @After
    fun stop() {
        FeedbackSDK.release()
        server.stop()
    }

    @Test
    fun feedbackWithTwoImagesAndALogReachesTheServer() = runBlocking {
        val images = listOf("content://gallery/1", "content://gallery/2").mapIndexed { i, uri ->
            shadowOf(context.contentResolver).registerInputStream(Uri.parse(uri), "picture-$i".byteInputStream())
            uri
        }
        val log = tmp.newFile("app.log").apply { writeText("started\n") }
        val zip = File(tmp.root, "logs.zip").path
        assertTrue(FeedbackSDK.zipLogFiles(listOf(log.path), zip))

        val results = FeedbackSDK.submitFeedback(
            FeedbackRequest("user@example.com", "The transfer stops at half", FeedbackProblemType.BUG_REPORT, images, true, zip)
        ).toList()

        assertEquals(FeedbackResult.Success, results.last())
        val topics = server.submissions.single().getAsJsonArray("result").map { it.asJsonObject }
        assertEquals(102, topics[0].getAsJsonArray("oids")[0].asInt)
        assertEquals("The transfer stops at half", topics[1].get("gap_filling_answer").asString)
        val urls = topics[2].getAsJsonArray("file_url").map { it.asString.substringAfter("${server.address()}/") }
        assertEquals(listOf("picture-0", "picture-1"), urls.map { server.`object`(it).readText() })
        assertEquals("user@example.com", topics[3].get("email").asString)
        val logKey = server.logRelations.values.single().substringAfter("${server.address()}/")
        assertTrue(server.`object`(logKey).length() > 0)
    }

    @Test
    fun emptyEmailIsRefusedWithItsMessage() = runBlocking {
        val result = FeedbackSDK.submitFeedback(FeedbackRequest("", "The transfer stops at half", FeedbackProblemType.GENERAL)).toList().last()

        val error = result as FeedbackResult.Error
        assertEquals(listOf(FeedbackValidationError.EMAIL_EMPTY), (error.exception as FeedbackValidationException).errors)
        assertEquals("反馈验证失败: EMAIL_EMPTY", error.exception.message)
        assertEquals(false, error.retryable)
        assertTrue(server.submissions.isEmpty())
    }

    @Test
    fun anStsTokenStaysCachedUntilItsUtcExpiryOnAPhoneEastOfUtc() = runBlocking {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        try {
            // the server's token is good for an hour, its expiry written in UTC with a literal Z
            val network = FeedbackNetworkManager(config, FeedbackLogger(false, LogLevel.ERROR))
            assertSame(network.getStsToken(), network.getStsToken())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    private companion object {
        const val LOG_SECRET = "log-secret-000000000000000000001"
    }
}
