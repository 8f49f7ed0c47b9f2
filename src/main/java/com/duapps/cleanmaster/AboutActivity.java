/*
 * Shows the about screen with a title bar and appends the installed version name to the version
 * label's text from the layout. If the package lookup fails, the label is hidden instead.
 */
package com.duapps.cleanmaster;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

import gallalix.BaseActivity;
import gallalix.TitleBarHelper;

public class AboutActivity extends BaseActivity {

    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.about);

        TitleBarHelper titleBarHelper = TitleBarHelper.attach(this, R.id.titlebar, R.string.opda_global_about, this);
        titleBarHelper.apply();

        versionView = findViewById(R.id.about_us_version);
        CharSequence charSequence = versionView.getText();
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            // Appends to the layout's existing text. Example: text "Version " and version name 2.1
            // give "Version 2.1"; a null versionName would append the word null.
            versionView.setText(charSequence + version);
        } catch (PackageManager.NameNotFoundException e) {
            versionView.setVisibility(View.GONE);
        }
    }
}
