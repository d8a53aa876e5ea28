package com.cydalin.network

import fi.iki.elonen.NanoHTTPD
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import java.math.BigInteger
import java.security.MessageDigest

/** The signed HTTP client against a server on this machine's loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiNetworkTest {
    interface Api {
        @GET("api/v1/ping")
        fun ping(@Query("name") name: String): Call<ApiResponse<String>>
    }

    private val seen = mutableListOf<NanoHTTPD.IHTTPSession>()
    private var status = NanoHTTPD.Response.Status.OK
    private val server = object : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: IHTTPSession): Response {
            seen.add(session)
            return newFixedLengthResponse(status, "application/json", """{"code":${if (status == Response.Status.OK) 0 else 401},"msg":"m","data":"pong"}""")
        }
    }.apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, false) }

    @After
    fun stop() = server.stop()

    @Test
    fun eachRequestCarriesTheClientHeadersAndTheVcSignatureOfItsQuery() {
        ApiNetwork.init(RuntimeEnvironment.getApplication(), false, "http://127.0.0.1:${server.listeningPort}/",
            "key1", "secret1", 7, "mid", "midSecret", "Agent/1")
        val response = ApiNetwork.createService(Api::class.java).ping("a b").execute().body()!!
        assertTrue(response.isSuccess)
        assertEquals("pong", response.data)

        val request = seen.single()
        assertEquals("key1", request.headers["x-app-key"])
        assertEquals("7", request.headers["x-prod-id"])
        val timestamp = request.parms["timestamp"]!!
        val expected = md5("key1;name:a b;timestamp:$timestamp;secret1")
        assertEquals(expected, request.parms["vc"])

        // an error status still yields the server's envelope, read from the error body
        status = NanoHTTPD.Response.Status.UNAUTHORIZED
        val failed = ApiNetwork.createService(Api::class.java).ping("x").execute().body()!!
        assertFalse(failed.isSuccess)
        assertEquals(401, failed.code)
    }

    private fun md5(text: String) =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())))
}
