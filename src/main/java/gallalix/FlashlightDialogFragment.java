/*
 * Flashlight recommendation dialog: supplies the fallback icon, content, button label and
 * background, hides the warning icon, and tags clicks and the show report with "FlashlightEntry".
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

public class FlashlightDialogFragment extends RecommendDialogFragment {

    /**
     * The base call must come first, since it assigns warningIcon and binds content and clicks;
     * hiding the icon afterwards applies in both ad and fallback mode.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        warningIcon.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    protected int getIconRes() {
        return R.drawable.shell_scenery_dl_flashlight_icon;
    }

    @Override
    protected Spanned getContentText() {
        return Html.fromHtml(getString(R.string
                .shell_dlsdk_battery_flashlight_content));
    }

    @Override
    protected Spanned getButtonText() {
        return Html.fromHtml(getString(R.string
                .shell_dlsdk_battery_flashlight_button));
    }

    @Override
    protected int getButtonBackground() {
        return R.drawable.shell_scenery_flashlight_button_bg;
    }

    @Override
    protected void bindClickListener() {
        jumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                // A click with no ad data opens nothing and records nothing here; the activity is
                // still finished.
                if (adData != null) {
                    if (TextUtils.isEmpty(adData.clickUrl)) {
                        // no link, nothing to open
                    } else {
                        // "usedefault" selects the store page for recommendPkg instead of opening
                        // clickUrl as a link.
                        if ("usedefault".equals(adData.clickUrl)) {
                            InstalledApps.openInGooglePlay(context,
                                    recommendPkg, "FlashlightEntry", "a");
                        } else {
                            InstalledApps.openUrl(context, adData.clickUrl);
                        }
                        recordClick(context, recommendPkg, "FlashlightEntry");
                    }
                } else {
                    // Dont process if adData is null
                }
                // Reached on every path, so any tap closes the host activity.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void reportEntry() {
        SceneReporter.reportShow(getActivity(),
                recommendPkg, "FlashlightEntry");
    }
}
