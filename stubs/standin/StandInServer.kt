// Stand-in for the app's servers, on this machine: the brain-teaser list (from stubs/brains.json),
// the portrait-effects server and the feedback server.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import javax.imageio.ImageIO

object StandInServer {
    /** The key that the list server accepts and the app-key stand-in hands out. */
    const val APP_KEY = "standin-app-key"

    /** Every feedback received, in order. */
    val feedbacks = mutableListOf<JsonObject>()

    private val gson = Gson()
    private var server: HttpServer? = null

    @Synchronized
    fun start(port: Int) {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/brains") { reply(it, 200, brains(query(it))) }
            createContext("/effects") { effects(it) }
            createContext("/feedback") { feedback(it) }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun brains(query: Map<String, String>): Any {
        if (query["appkey"] != APP_KEY) return mapOf("msg" to "appkey error", "result" to mapOf("list" to null))
        val all = gson.fromJson(File("stubs/brains.json").readText(), List::class.java)
        val size = query["pagesize"]?.toIntOrNull() ?: 10
        val from = ((query["pagenum"]?.toIntOrNull() ?: 1) - 1) * size
        return mapOf("msg" to "ok", "result" to mapOf("list" to all.drop(from).take(size)))
    }

    private fun effects(exchange: HttpExchange) {
        val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        val change = styles[body.get("style")?.asString]
        val image = try {
            ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(body.get("image")?.asString.orEmpty())))
        } catch (e: Exception) {
            null
        }
        if (change == null || image == null) return reply(exchange, 400, mapOf("code" to 1, "msg" to "bad style or picture"))
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until image.width) for (y in 0 until image.height) {
            val rgb = image.getRGB(x, y)
            val (r, g, b) = change(rgb shr 16 and 255, rgb shr 8 and 255, rgb and 255)
            out.setRGB(x, y, (r.coerceIn(0, 255) shl 16) or (g.coerceIn(0, 255) shl 8) or b.coerceIn(0, 255))
        }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(out, "png", it) }.toByteArray()
        reply(exchange, 200, mapOf("code" to 0, "image" to Base64.getEncoder().encodeToString(bytes)))
    }

    /** A simple colour change for each style the effects server knows. */
    private val styles: Map<String, (Int, Int, Int) -> Triple<Int, Int, Int>> = mapOf(
        "pixar" to { r, g, b -> Triple(r + 40, g + 40, b + 40) },
        "3d_cartoon" to { r, g, b -> Triple(r / 64 * 64, g / 64 * 64, b / 64 * 64) },
        "angel" to { r, g, b -> Triple((r + 255) / 2, (g + 255) / 2, (b + 255) / 2) },
        "demon" to { r, g, b -> Triple(r, g / 2, b / 2) },
        "amcartoon" to { r, g, b -> Triple(b, g, r) },
        "bopu_cartoon" to { r, g, b -> Triple(255 - r, 255 - g, 255 - b) },
        "ukiyoe_cartoon" to { r, g, b -> ((r * 3 + g * 6 + b) / 10).let { Triple(it + 30, it + 15, it) } },
    )

    private fun feedback(exchange: HttpExchange) {
        val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        if (body?.get("content")?.asString.isNullOrBlank()) return reply(exchange, 400, "反馈内容不能为空")
        synchronized(feedbacks) { feedbacks.add(body) }
        reply(exchange, 200, "感谢您的反馈")
    }

    private fun reply(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
