/*
 * Checks three things: the Koin graph the app starts, the feedback view model against
 * StandInServer, and the coroutine services from ServiceProviders. SYTestBase stops Koin after
 * each test, and each run of the app starts it again. That is why koin is looked up on every use
 * rather than kept.
 */
package com.jp.camera.shinecolor

import android.os.Looper
import app.di.file.CompressionService
import app.di.file.FeedbackRepository
import app.di.file.core.FileCompressor
import app.di.file.core.HsRepository
import com.example.app.core.data.DefinitionBuilder
import com.example.app.core.data.FileCompressorRepository
import com.example.app.core.data.ModuleDefinition
import com.example.app.core.data.source.ModuleDefinitionSource
import com.jp.camera.shinecolor.model.SYFeedback
import com.jp.camera.shinecolor.viewmodel.FeedbackViewModel
import com.jp.camera.shinecolor.viewmodel.HsAiViewModel
import com.jp.camera.shinecolor.viewmodel.MainViewModel
import com.jp.camera.shinecolor.viewmodel.SplashViewModel
import com.jp.camera.shinecolor.viewmodel.TranslationViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.internal.MainDispatcherFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import unnamed.ServiceProviders
import kotlin.coroutines.EmptyCoroutineContext
import com.example.app.core.data.FileCallback as CoreFileCallback
import com.example.app.core.data.source.FileCompressor as CoreFileCompressor

class KoinTest : SYTestBase() {
    private val koin get() = GlobalContext.get().koin

    @Test
    fun everyDeclaredDefinitionResolvesFromTheStartedKoin() {
        // Each declared type must resolve to an instance of itself, with no qualifier and no
        // parameters.
        for (type in listOf(FeedbackViewModel::class, SplashViewModel::class, MainViewModel::class, HsAiViewModel::class,
                TranslationViewModel::class, FeedbackRepository::class, HsRepository::class, CompressionService::class,
                FileCompressor::class, CoreFileCompressor::class, FileCompressorRepository::class, CoreFileCallback::class,
                DefinitionBuilder::class, ModuleDefinition::class, ModuleDefinitionSource::class)) {
            assertTrue(type.isInstance(koin.get<Any>(type, null, null)))
        }
        // HsRepository holds the very FileCompressor that the graph hands out, so one instance is
        // shared.
        assertSame(koin.get<FileCompressor>(), koin.get<HsRepository>().client)
    }

    @Test
    fun feedbackPostsServerTextOnSuccessOnly() {
        val model = koin.get<FeedbackViewModel>()
        // The result is the server's reply text, and the server keeps the posted content.
        model.getFeedback(SYFeedback("保存后找不到图片", "user@example.com"))
        waitUntil { model.resultLiveData.value != null }
        assertEquals("感谢您的反馈", model.resultLiveData.value)
        assertEquals("保存后找不到图片", StandInServer.feedbacks.last().get("content").asString)

        // Blank content gives a finished job with no result and nothing new on the server. The
        // test relies on a fresh get returning a separate model, whose result starts null.
        val refused = koin.get<FeedbackViewModel>()
        val held = StandInServer.feedbacks.size
        refused.getFeedback(SYFeedback(" ", "user@example.com")).let { job -> waitUntil { job.isCompleted } }
        assertNull(refused.resultLiveData.value)
        assertEquals(held, StandInServer.feedbacks.size)
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun serviceProvidersYieldWorkingPreHandlerAndMainDispatcher() {
        val handler = ServiceProviders.exceptionHandlerIterator().next() as CoroutineExceptionHandler
        // Handling an exception must return normally.
        handler.handleException(EmptyCoroutineContext, IllegalStateException("reported"))
        val factory = ServiceProviders.mainDispatcherFactoryIterator().next() as MainDispatcherFactory
        val dispatcher = factory.createDispatcher(emptyList())
        var ranOn: Looper? = null
        // The block is dispatched from another thread and must run on the main looper once that
        // looper is idled.
        Thread { dispatcher.dispatch(EmptyCoroutineContext, Runnable { ranOn = Looper.myLooper() }) }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper(), ranOn)
    }
}
