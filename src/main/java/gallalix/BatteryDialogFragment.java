/*
 * Battery recommendation dialog: supplies the fallback icon, HTML content, button label and button
 * background that RecommendDialogFragment uses when no ad data exists, and wires the action
 * button. Clicks and the show report carry the entry name "BatterySharpDecEntry".
 */
package gallalix;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cleanmaster.trashcleaner.rambooster.R;

public class BatteryDialogFragment extends RecommendDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.shell_scenery_dl_batterysharpdec_icon;
    }

    @Override
    protected Spanned getContentText() {
        return Html.fromHtml(getString(R.string
                .shell_dlsdk_battery_sharpdec_content));
    }

    @Override
    protected Spanned getButtonText() {
        return Html.fromHtml(getString(R.string
                .shell_dlsdk_battery_sharpdec_button));
    }

    @Override
    protected int getButtonBackground() {
        return R.drawable.shell_scenery_batterysharpdec_button_bg;
    }

    @Override
    protected void bindClickListener() {
        jumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                // With ad data, an empty clickUrl opens nothing and records no click, but the
                // activity is still finished below.
                if (adData != null) {
                    if (TextUtils.isEmpty(adData.clickUrl)) {
                        // no link, nothing to open
                    } else {
                        // The literal "usedefault" means open the store page for recommendPkg
                        // rather than treat clickUrl as a link.
                        if ("usedefault".equals(adData.clickUrl)) {
                            InstalledApps.openInGooglePlay(context,
                                    recommendPkg, "BatterySharpDecEntry", "a");
                        } else {
                            InstalledApps.openUrl(context, adData.clickUrl);
                        }

                        recordClick(context, recommendPkg, "BatterySharpDecEntry");
                    }
                } else {
                    // Without ad data, the click is acted on only when recommendPkg equals the
                    // battery package name from resources; any other package just closes the
                    // dialog.
                    if (TextUtils.equals(context.getString(R.string
                                    .shell_dlsdk_pkgname_battery), recommendPkg))
                    {
                        InstalledApps.openInGooglePlay(context, recommendPkg,
                                "BatterySharpDecEntry", "a");
                        recordClick(context, recommendPkg, "BatterySharpDecEntry");
                    }
                }

                // Every branch ends here, so a tap always closes the host activity.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void reportEntry() {
        SceneReporter.reportShow(getActivity(),
                recommendPkg, "BatterySharpDecEntry");
    }
}
