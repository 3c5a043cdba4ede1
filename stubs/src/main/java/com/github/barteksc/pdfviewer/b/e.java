// Stand-in for the outside library com.github.barteksc.pdfviewer (not served by any registry); it is NOT the real library.
// Listener (obfuscated name kept): the shown page changed; reports the page (0-based) and the page count.
package com.github.barteksc.pdfviewer.b;

public interface e {
    void a(int page, int pageCount);
}
