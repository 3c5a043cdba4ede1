// Stand-in for the outside library com.github.barteksc.pdfviewer (not served by any registry); it is NOT the real library.
// Listener: the document could not be loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
