/*
 * Copies a streamed HTTP body to a cache file on the thread that delivers it, which RxHttpUtils
 * makes an io thread. onNext does all the writing in one pass, and every report and error hops to
 * the main thread through report or onError(Throwable). Each of those checks the stored Disposable
 * when it runs, not when posted. Progress is throttled to one report per new whole percent, with
 * 100 kept for the final report.
 */
package com.obtaria.http.download;

import com.obtaria.global.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Writes a downloaded body to fileName in the app's cache dir. On the main thread it reports progress
 * through onSuccess (finish false), then once more with finish true and the file's path, or onError;
 * nothing is reported once the screen has cancelled the download.
 */
public abstract class DownloadObserver implements Observer<ResponseBody> {
    private final String fileName;
    private Disposable disposable;

    public DownloadObserver(String fileName) {
        this.fileName = fileName;
    }

    /** The subscription, so the screen can cancel it. */
    protected abstract void getDisposable(Disposable disposable);

    protected abstract void onError(String errorMsg);

    protected abstract void onSuccess(long current, long total, float progress, boolean finish, String filePath);

    @Override
    public void onSubscribe(Disposable d) {
        // Stored before any item arrives, so the main-thread callbacks can tell whether the screen
        // has cancelled since.
        disposable = d;
        getDisposable(d);
    }

    @Override
    public void onNext(ResponseBody body) {
        File file = new File(MyApplication.getInstance().getCacheDir(), fileName);
        // contentLength is -1 when the server sends no length; every percent is then 0, so only
        // the first chunk is reported before the final one.
        long total = body.contentLength();
        long current = 0;
        int reported = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                // Example: total 1000, after 250 bytes the percent is 25; long arithmetic keeps
                // current * 100 from overflowing on large files.
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                // 100 is held back for the final report, so no progress report ever carries 100
                // with finish false.
                if (percent > reported && percent < 100) {
                    reported = percent;
                    report(current, total, percent, false, file.getPath());
                }
            }
        } catch (IOException e) {
            // The partial file is removed so no truncated file is left behind.
            file.delete();
            // Goes through onError(Throwable), so the message also reaches the main thread and
            // respects cancellation.
            onError(e);
            return;
        }
        // The final report uses current as total, so it is exact even when contentLength was
        // unknown.
        report(current, current, 100, true, file.getPath());
    }

    @Override
    public void onError(Throwable e) {
        final String message = e.getMessage() != null ? e.getMessage() : e.toString();
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, so a cancel between posting and running
                // suppresses the message.
                if (!disposable.isDisposed()) onError(message);
            }
        });
    }

    /**
     * Nothing to do: onNext has already sent the final report.
     */
    @Override
    public void onComplete() {
    }

    private void report(final long current, final long total, final float progress, final boolean finish, final String path) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (!disposable.isDisposed()) onSuccess(current, total, progress, finish, path);
            }
        });
    }
}
