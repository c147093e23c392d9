/*
 * Chains the three factories by hand, gson into retrofit into the service api, and calls the
 * service against a MockWebServer. The test checks that each get builds a new service and that the
 * JSON body fills the answer fields. It also checks that the map argument goes out as query
 * parameters on the given url.
 */
package com.cyleto.data.remote.di

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test

class RemoteModuleTest {
    @Test
    fun factoriesBuildAServiceThatReadsTheAnswer() {
        val factory = RemoteModule_ProvideServiceApiFactory.create(
            RemoteModule_ProvideRetrofitInstanceFactory.create(RemoteModule_ProvideGsonInstanceFactory.create())
        )
        assertNotSame(factory.get(), factory.get())
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"userCode":"123456","isDeleteKey":1,"category":[{"id":7,"name":"News"}]}"""))
            val answer = runBlocking { factory.get().getResponse(server.url("/login").toString(), mapOf("code" to "x")) }
            assertEquals("123456", answer.userCode)
            assertEquals(1, answer.isDeleteKey)
            assertEquals("News", answer.category!!.single().name)
            assertEquals("/login?code=x", server.takeRequest().path)
        }
    }
}
