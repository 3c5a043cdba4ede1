// Stand-in for the outside library com.github.barteksc.pdfviewer (not served by any registry); it is NOT the real
// library and renders nothing of the document. load() reads the file, counts its pages ("/Type /Page" objects, not
// "/Pages"), reports the page count and the first page to the listeners, or calls the error listener when the file
// is no PDF. The view draws a white page with the page number. Obfuscated chain names are kept as the app calls them.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.b.d;
import com.github.barteksc.pdfviewer.b.e;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    /** A page object; the negative look-ahead leaves out "/Pages" tree nodes. */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Counts the page objects of a PDF file. */
    static int countPages(File file) throws IOException {
        byte[] bytes;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("File is not a PDF: " + file.getName());
        }
        int count = 0;
        Matcher matcher = PAGE_OBJECT.matcher(text);
        while (matcher.find()) {
            count++;
        }
        // This byte scan cannot see page dictionaries held in compressed object streams, so such a
        // file gets the no-page error in this stub, while the library reads it through its PDF
        // engine.
        if (count == 0) {
            throw new IOException("PDF has no page: " + file.getName());
        }
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        float margin = 16 * getResources().getDisplayMetrics().density;
        canvas.drawColor(Color.LTGRAY);
        paint.setColor(Color.WHITE);
        canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(margin);
        canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
    }

    /** Collects the options and listeners of one load. */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private e onPageChange;
        private d onLoad;
        private OnErrorListener errorListener;

        Configurator(File file) {
            this.file = file;
        }

        /** First page to show (0-based). */
        public Configurator a(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator a(e onPageChangeListener) {
            this.onPageChange = onPageChangeListener;
            return this;
        }

        public Configurator a(d onLoadCompleteListener) {
            this.onLoad = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.errorListener = onErrorListener;
            return this;
        }

        /** A display option of the real renderer; nothing is rendered here, so it is ignored. */
        public Configurator a(boolean option) {
            return this;
        }

        /** A display option of the real renderer; nothing is rendered here, so it is ignored. */
        public Configurator b(boolean option) {
            return this;
        }

        /** Loads the file and reports to the listeners, on the main thread. */
        public void a() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        load();
                    }
                });
                return;
            }
            // On the main thread this stub reports to the listeners before a() returns, whereas
            // the library decodes the file in a background task and reports afterwards.
            load();
        }

        private void load() {
            int count;
            try {
                if (file == null) {
                    throw new IOException("No file");
                }
                count = countPages(file);
            } catch (IOException ex) {
                pageCount = 0;
                invalidate();
                if (errorListener != null) {
                    errorListener.onError(ex);
                } else {
                    Log.e("PDFView", "load failed", ex);
                }
                return;
            }
            pageCount = count;
            currentPage = Math.max(0, Math.min(defaultPage, count - 1));
            invalidate();
            if (onLoad != null) {
                onLoad.a(count);
            }
            if (onPageChange != null) {
                // The view cannot scroll, so this stub calls the page-change listener only here,
                // once per load, whereas the library calls it each time the user moves to another
                // page.
                onPageChange.a(currentPage, count);
            }
        }
    }
}
