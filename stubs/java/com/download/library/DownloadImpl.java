// Stand-in for the Downloader's DownloadImpl: runs tasks with OkHttp on a small pool, keyed by URL,
// and calls the task's listener on the main thread.
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Tasks are kept in a map keyed by URL, and their transfers run on three daemon threads. Every
 * status change goes through status(), which posts the listener call to the main looper. Pause
 * cancels the OkHttp call but keeps the file and mLoaded, so a later resume sends a Range request
 * and appends only if the server answers 206; any other success status restarts the file from
 * zero. Cancel deletes the file at once when no transfer is running. When a transfer is running,
 * run() deletes the file after its read loop stops. A task leaves the map only when cancelled or
 * finished without error.
 */
public class DownloadImpl {
    private static DownloadImpl sInstance;
    private static final Pattern FILENAME = Pattern.compile("filename\\*?=(?:UTF-8'')?\"?([^\";]+)");
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread th = new Thread(r, "download");
        th.setDaemon(true);
        return th;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();

    /**
     * The context is ignored in this stub, unlike the library, which keeps its application
     * context.
     */
    public static synchronized DownloadImpl getInstance(Context context) {
        if (sInstance == null) sInstance = new DownloadImpl();
        return sInstance;
    }

    /** Starts the task from the beginning. */
    public boolean enqueue(DownloadTask task) {
        task.mLoaded = 0;
        task.mTarget = null;
        tasks.put(task.getUrl(), task);
        submit(task);
        return true;
    }

    /** Stops the transfer, keeping the partial file. */
    public DownloadTask pause(String url) {
        DownloadTask t = tasks.get(url);
        if (t != null && (t.mStatus == DownloadTask.STATUS_PENDING || t.mStatus == DownloadTask.STATUS_DOWNLOADING)) {
            stop(t, DownloadTask.STATUS_PAUSED);
        }
        return t;
    }

    /** Continues a paused task where it stopped. */
    public boolean resume(String url) {
        DownloadTask t = tasks.get(url);
        if (t == null || t.mStatus != DownloadTask.STATUS_PAUSED) return false;
        submit(t);
        return true;
    }

    /** Stops the task and deletes its file. */
    public DownloadTask cancel(String url) {
        DownloadTask t = tasks.remove(url);
        if (t != null) {
            boolean running = t.mStatus == DownloadTask.STATUS_PENDING || t.mStatus == DownloadTask.STATUS_DOWNLOADING;
            stop(t, DownloadTask.STATUS_CANCELED);
            if (!running && t.mTarget != null) t.mTarget.delete();
        }
        return t;
    }

    public List<DownloadTask> cancelAll() {
        List<DownloadTask> all = new ArrayList<>(tasks.values());
        for (DownloadTask t : all) cancel(t.getUrl());
        return all;
    }

    private void submit(DownloadTask t) {
        status(t, DownloadTask.STATUS_PENDING);
        executor.execute(() -> run(t));
    }

    private void stop(DownloadTask t, int status) {
        status(t, status);
        if (t.mCall != null) t.mCall.cancel();
    }

    private void status(DownloadTask t, int status) {
        t.mStatus = status;
        post(t, l -> l.onDownloadStatusChanged(t, status));
    }

    private void post(DownloadTask t, Callback c) {
        main.post(() -> {
            if (t.mDownloadListenerAdapter != null) c.call(t.mDownloadListenerAdapter);
        });
    }

    private interface Callback { void call(DownloadListenerAdapter l); }

    /** The transfer, on a pool thread: appends with a Range request when part is already loaded. */
    private void run(DownloadTask t) {
        if (t.mStatus != DownloadTask.STATUS_PENDING) return;
        status(t, DownloadTask.STATUS_DOWNLOADING);
        long begin = System.nanoTime() / 1_000_000;
        Request.Builder rb = new Request.Builder().url(t.getUrl());
        if (t.mLoaded > 0 && t.mTarget != null) rb.header("Range", "bytes=" + t.mLoaded + "-");
        Request request = rb.build();
        Throwable error = null;
        t.mCall = client.newCall(request);
        try (Response r = t.mCall.execute()) {
            if (!r.isSuccessful()) throw new DownloadException(r.code(), "HTTP " + r.code(), null);
            boolean append = r.code() == 206;
            if (!append) t.mLoaded = 0;
            ResponseBody body = r.body();
            String disposition = r.header("Content-Disposition");
            MediaType type = body.contentType();
            String mime = type == null ? null : type.type() + "/" + type.subtype();
            if (t.mTarget == null) t.mTarget = target(t, disposition, mime);
            long length = body.contentLength() < 0 ? 0 : t.mLoaded + body.contentLength();
            t.mTotalsLength = length;
            post(t, l -> l.onStart(t.getUrl(), request.header("User-Agent"), disposition, mime, length == 0 ? -1 : length, t));
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(t.mTarget, append)) {
                byte[] buf = new byte[8192];
                long last = 0;
                for (int n; t.mStatus == DownloadTask.STATUS_DOWNLOADING && (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    long loaded = t.mLoaded += n, now = System.nanoTime() / 1_000_000;
                    if (t.mQuickProgress || now - last >= 500) {
                        last = now;
                        post(t, l -> l.onProgress(t.getUrl(), loaded, length, now - begin));
                    }
                }
            }
        } catch (Throwable e) {
            error = e;
        }
        if (t.mStatus == DownloadTask.STATUS_CANCELED) {
            if (t.mTarget != null) t.mTarget.delete();
        } else if (t.mStatus == DownloadTask.STATUS_DOWNLOADING) {
            Throwable fail = error == null || error instanceof DownloadException ? error : new DownloadException(-1, error.toString(), error);
            long loaded = t.mLoaded, used = System.nanoTime() / 1_000_000 - begin;
            if (fail == null) {
                tasks.remove(t.getUrl());
                post(t, l -> l.onProgress(t.getUrl(), loaded, t.mTotalsLength, used));
            } else if (Runtime.getInstance().debug) {
                Log.e("DownloadImpl", t.getUrl(), fail);
            }
            status(t, fail == null ? DownloadTask.STATUS_SUCCESSFUL : DownloadTask.STATUS_ERROR);
            Uri uri = fail == null ? Uri.fromFile(t.mTarget) : null;
            post(t, l -> l.onResult(fail, uri, t.getUrl(), t));
        }
    }

    /** The task's file, or in its directory a name from Content-Disposition or the URL. */
    private static File target(DownloadTask t, String disposition, String mime) {
        if (!t.mFile.isDirectory()) return t.mFile;
        Matcher m = disposition == null ? null : FILENAME.matcher(disposition);
        String name = m != null && m.find() ? Uri.decode(m.group(1).trim()) : Uri.parse(t.getUrl()).getLastPathSegment();
        if (name == null || name.isEmpty()) name = "download";
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        if (!name.contains(".") && ext != null) name += "." + ext;
        File f = new File(t.mFile, name);
        for (int i = 1; t.mUniquePath && f.exists(); i++) f = new File(t.mFile, i + "_" + name);
        return f;
    }
}
