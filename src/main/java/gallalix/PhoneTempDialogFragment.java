/*
 * Phone-temperature recommendation dialog: supplies the fallback icon, content, button label and
 * background, and wires the action button. In fallback mode the content includes a temperature
 * taken from the launching intent. Clicks and the show report carry "PhoneTempEntry".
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

public class PhoneTempDialogFragment extends RecommendDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.shell_scenery_dl_phonetemp_icon;
    }

    @Override
    protected Spanned getContentText() {
        // The temperature defaults to 40 when the extra is absent and is passed as an integer
        // format argument. The base class calls this only when adData is null, so ad content never
        // shows it.
        int temperature = intent.getIntExtra("scenery_extra_phonetemperature", 40);

        return Html.fromHtml(getString(R.string
                .shell_dlsdk_battery_phonetemp_content, temperature));
    }

    @Override
    protected Spanned getButtonText() {
        return Html.fromHtml(getString(R.string
                .shell_dlsdk_battery_phonetemp_button));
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
                                    recommendPkg, "PhoneTempEntry", "a");
                        } else {
                            InstalledApps.openUrl(context, adData.clickUrl);
                        }
                        recordClick(context, recommendPkg, "PhoneTempEntry");
                    }
                } else {
                    // Without ad data, acts only when recommendPkg equals the cooler package name
                    // resource; any other package just closes the dialog.
                    if (TextUtils.equals(context.getString(R.string
                                    .shell_dlsdk_pkgname_cooler), recommendPkg))
                    {
                        InstalledApps.openInGooglePlay(context, recommendPkg, "PhoneTempEntry", "a");
                        recordClick(context, recommendPkg, "PhoneTempEntry");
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
                recommendPkg, "PhoneTempEntry");
    }
}
