// Stand-in for the outside library com.github.barteksc.pdfviewer (not served by any registry); it is NOT the real library.
// Listener (obfuscated name kept): the document is loaded; reports its page count.
package com.github.barteksc.pdfviewer.b;

public interface d {
    void a(int nbPages);
}
