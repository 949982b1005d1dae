/*
 * Sends a feedback object to the repository from a coroutine started by launch, runs that call on
 * the IO dispatcher, and puts the returned string into resultLiveData for observers.
 */
package com.jp.camera.shinecolor.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jp.camera.shinecolor.model.SYCommonResultData
import com.jp.camera.shinecolor.model.SYFeedback
import com.jp.camera.shinecolor.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.di.file.FeedbackRepository

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : BaseViewModel() {

    val resultLiveData = MutableLiveData<String>()

    fun getFeedback(beanWm: SYFeedback) = launch {
        val data = withContext(Dispatchers.IO) {
            feedbackRepository.submitFeedback(beanWm)
        }
        // Any result other than Success is dropped here, so observers get no update when
        // submission fails.
        if (data is SYCommonResultData.Success) {
            resultLiveData.value = data.data
        }
    }
}
