// Stand-in for the outside library com.bigkoo.pickerview (not served by any registry); it is NOT the real library.
// Listener (obfuscated name kept): a date was confirmed; v is the picker view.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface e {
    void a(Date date, View v);
}
