/*
 * Network-safety recommendation dialog: supplies the fallback icon, content, button label and
 * background, and wires the action button. The show report and recorded clicks use "NetsafeEntry".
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

public class NetsafeDialogFragment extends RecommendDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.shell_scenery_dl_netsafe_icon;
    }

    @Override
    protected Spanned getContentText() {
        return Html.fromHtml(getString(R.string
                .shell_dlsdk_battery_netsafe_content));
    }

    @Override
    protected Spanned getButtonText() {
        return Html.fromHtml(getString(R.string
                .shell_dlsdk_battery_netsafe_button));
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
                // With ad data, an empty clickUrl opens nothing and records no click; "usedefault"
                // opens the store page, anything else is opened as a link.
                if (adData != null) {
                    if (TextUtils.isEmpty(adData.clickUrl)) {
                        // no link, nothing to open
                    } else {
                        if ("usedefault".equals(adData.clickUrl)) {
                            InstalledApps.openInGooglePlay(context,
                                    recommendPkg, "MemoryEntry", "a");
                        } else {
                            InstalledApps.openUrl(context, adData.clickUrl);
                        }
                        recordClick(context, recommendPkg, "NetsafeEntry");
                    }
                } else {
                    // Without ad data, the click is acted on only when recommendPkg equals the
                    // booster package name resource; otherwise the dialog just closes.
                    if (TextUtils.equals(context
                                    .getString(R.string.shell_dlsdk_pkgname_booster),
                            recommendPkg)) {
                        InstalledApps.openInGooglePlay(context, recommendPkg,
                                "MemoryEntry", "a");
                        recordClick(context, recommendPkg, "NetsafeEntry");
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
                recommendPkg, "NetsafeEntry");
    }
}
