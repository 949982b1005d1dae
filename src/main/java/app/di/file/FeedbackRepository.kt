/*
 * Sends feedback through the shared client's service and returns the server's text as Success, or
 * any thrown Exception as Error, so callers branch on the result instead of catching.
 */
package app.di.file

import app.di.file.core.FileCompressor
import com.jp.camera.shinecolor.model.SYCommonResultData
import com.jp.camera.shinecolor.model.SYFeedback

/** The feedback repository. */
class FeedbackRepository(private val client: FileCompressor) {
    suspend fun submitFeedback(feedback: SYFeedback): SYCommonResultData<String> = try {
        SYCommonResultData.Success(client.service.submitFeedback(feedback))
    } catch (e: Exception) {
        SYCommonResultData.Error(e)
    }
}
