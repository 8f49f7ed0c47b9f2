/*
 * Stand-in for the search SDK's search page (no search service or web view here): it shows the
 * URL it was started with, or the engine's empty search URL when none was given.
 */
package com.duapps.search.ui.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import gallalix.SearchUrlHelper;

public class SearchFragmentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle search = getIntent().getBundleExtra("yahooBundleKey");
        String url = search == null ? null : search.getString("searchUrl");
        TextView view = new TextView(this);
        view.setText(url != null ? url : SearchUrlHelper.buildUrl(this, ""));
        setContentView(view);
    }
}
