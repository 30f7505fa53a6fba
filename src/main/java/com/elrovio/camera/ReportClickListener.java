/*
 * Callback for a tap on a report entry; it receives the view that was tapped.
 */
package com.elrovio.camera;

import android.view.View;

public interface ReportClickListener {

    void clickReportCenter(View view);
}
