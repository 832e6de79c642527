/*
 * Helpers shared by DownloadTest and MediaTest. LocalFiles serves byte arrays over HTTP on a
 * loopback port, and FilesTest empties FileProvider's static path cache before each test. AppTest
 * extensions wait on the main looper, reach list rows, pick long-press menu entries, confirm
 * HintDialog and write small files. waitFor and row advance Robolectric's main looper by fixed
 * steps, so posted and delayed work runs while background threads get real time.
 */
package com.brivito.sebrowser.files

import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivito.sebrowser.AppTest
import com.brivito.sebrowser.ui.adapter.PopTextAdapter
import com.brivito.sebrowser.ui.dialog.HintDialog
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** A file server on 127.0.0.1: [files] by path, Range requests answered with 206; others 404. */
internal class LocalFiles(val files: Map<String, ByteArray>) : AutoCloseable {
    /**
     * Counts every request, 404s included.
     */
    val hits = AtomicInteger()
    /** While set, bodies of full (non-Range) requests stop half way until it is cleared. */
    @Volatile var hold = false
    private val pool = Executors.newCachedThreadPool()
    /**
     * Port 0 picks a free port; url reads it back from the server address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            hits.incrementAndGet()
            val body = files[ex.requestURI.path]
            // Only the open-ended form bytes=N- is read, giving start offset N.
            val from = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.removeSuffix("-")?.toInt()
            // runCatching absorbs write errors, such as a client closing mid-body, so ex.close
            // still runs.
            runCatching {
                if (body == null) ex.sendResponseHeaders(404, -1) else {
                    // The length is the bytes left after the offset: for example, 300000 - 512 =
                    // 299488 for bytes=512-.
                    ex.sendResponseHeaders(if (from == null) 200 else 206, body.size - (from ?: 0).toLong())
                    val out = ex.responseBody
                    if (from != null) out.write(body, from, body.size - from) else {
                        out.write(body, 0, body.size / 2)
                        out.flush()
                        val end = System.currentTimeMillis() + 10_000
                        // hold is waited on for at most 10 s; after that the rest is sent anyway.
                        while (hold && System.currentTimeMillis() < end) Thread.sleep(20)
                        out.write(body, body.size / 2, body.size - body.size / 2)
                    }
                }
            }
            ex.close()
        }
        // With a cached pool, a stalled response does not block other requests.
        executor = pool
        start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    override fun close() {
        server.stop(0)
        // shutdownNow interrupts handler threads still sleeping in a hold.
        pool.shutdownNow()
    }
}

/** The app's process-wide FileProvider paths, kept from an earlier test's files dir, dropped. */
abstract class FilesTest : AppTest() {
    @Before
    fun freshFileProvider() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** Runs the main looper (and its clock) until [done], for at most 10 s. */
internal fun AppTest.waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // The real sleep lets worker threads progress, and idleFor then moves the looper clock 50
        // ms, so delayed posts also run.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

internal fun AppTest.row(act: FragmentActivity, list: String, pos: Int): View {
    val rv = act.byId(list) as RecyclerView
    // Scrolling to pos before the 100 ms idle lets the layout pass bind a holder for that
    // position.
    rv.scrollToPosition(pos)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return rv.findViewHolderForAdapterPosition(pos)!!.itemView
}

/** Taps the entry [text] of the long-press menu last shown. */
internal fun AppTest.pick(text: String) {
    idle()
    val rv = shadowOf(app).latestPopupWindow.contentView.byId("rec_view") as RecyclerView
    // The entry is found by its text in the adapter data; a missing text gives -1, and the !! on
    // the holder fails.
    val i = (rv.adapter as PopTextAdapter).data.indexOf(text)
    rv.findViewHolderForAdapterPosition(i)!!.itemView.click()
}

/** Confirms the HintDialog shown on [act]. */
internal fun AppTest.confirm(act: FragmentActivity) = act.dialog(HintDialog::class.java)!!.requireView().byId("commit").click()

/**
 * By default the file holds its own name as text; dir must already exist.
 */
internal fun file(dir: String, name: String, text: String = name) = File(dir, name).apply { writeText(text) }
