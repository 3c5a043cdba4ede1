// Stand-in for the outside library com.github.barteksc.pdfviewer (not served by any registry); it is NOT the real library.
// Listener (obfuscated name kept): the document could not be loaded.
package com.github.barteksc.pdfviewer.b;

public interface c {
    void a(Throwable t);
}
