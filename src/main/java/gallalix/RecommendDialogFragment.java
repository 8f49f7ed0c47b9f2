/*
 * Base for the recommendation dialogs. onCreateView inflates one shared layout, finds its views,
 * then in fixed order loads the intent data, fills the content, lets the subclass bind the action
 * click and report the show. Content comes from the ad data found for the recommended package when
 * there is any, otherwise from the subclass's fallback icon, text and label; the button background
 * always comes from the subclass. Subclasses call recordClick after acting on a tap to report it
 * and store when and from which entry it happened.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

public abstract class RecommendDialogFragment extends Fragment {

    public static final boolean DEBUG = Log.isEnabled();
    /**
     * Set through setIntent before the view is created; if still null, loadIntentData falls back
     * to the host activity's intent.
     */
    protected Intent intent;

    protected View rootView;
    protected ImageView closeButton;
    protected LinearLayout jumpLayout;
    protected TextView contentView;
    protected ImageView adImageView;
    protected ImageView warningIcon;
    protected ImageView headerImage;
    protected TextView headerText;
    protected TextView installButton;

    protected String recommendPkg;
    protected RecommendAdData adData;

    protected ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.shell_dl_dialog_fragment_layout,
                container,
                false);

        closeButton = rootView.findViewById(R.id.dialog_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        jumpLayout = rootView.findViewById(R.id.jump_to_google_play);
        contentView = rootView.findViewById(R.id.dialog_content);

        adImageView = rootView.findViewById(R.id.ad_dialogview);
        warningIcon = rootView.findViewById(R.id.warning_icon_view);
        headerImage = rootView.findViewById(R.id.image_header);
        headerText = rootView.findViewById(R.id.image_header_textview);
        installButton = rootView.findViewById(R.id.install_btn_textview);

        // Order matters: bindAdContent needs adData, and some subclasses' getContentText reads
        // intent, both set by loadIntentData; bindClickListener then uses jumpLayout and that
        // data.
        loadIntentData();
        bindAdContent();
        bindClickListener();
        reportEntry();

        return rootView;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    private void loadIntentData() {
        if (intent == null) {
            intent = getActivity().getIntent();
        }
        // recommendPkg is null if the extra is missing, and that value is then used for the ad
        // lookup and every report.
        recommendPkg= intent
                .getStringExtra("scenery_extra_recommend_package");

        adData = AdDataManager
                .getInstance().getAdData(recommendPkg);
        imageLoader = AdImageCache.getImageLoader(AppContext.get());

        if(DEBUG) {
            Log.d("ShellScene", "mRecommendPkg = " + recommendPkg);
            Log.d("ShellScene", "mAdData = " + adData);
        }
    }

    private void bindAdContent() {
        // Ad mode: the header image loads from its URL with the subclass icon as placeholder,
        // failure and empty-URL image; RGB_565 uses 2 bytes per pixel instead of 4, and images are
        // cached on disk only. With no header URL the header image stays unset.
        if (adData != null) {
            contentView.setText(Html.fromHtml(adData.content));
            installButton.setText(Html.fromHtml(adData.buttonText));

            if (!TextUtils.isEmpty(adData.headerImageUrl)) {
                DisplayOptions options;
                options = new DisplayOptionsBuilder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .decodingOptions(new BitmapFactory.Options())
                        .cacheInMemory(false)
                        .cacheOnDisk(true)
                        .imageOnLoading(getIconRes())
                        .imageOnFail(getIconRes())
                        .imageForEmptyUri(getIconRes())
                        .build();

                imageLoader.displayImage(adData.headerImageUrl, headerImage, options);
            }
        } else {
            // Fallback mode: every piece of content comes from the subclass.
            headerImage.setBackgroundResource(getIconRes());
            contentView.setText(getContentText());
            installButton.setText(getButtonText());
        }

        jumpLayout.setBackgroundResource(getButtonBackground());
    }

    /**
     * Reports the click, then stores the current wall-clock time and the entry name, both keyed by
     * package.
     */
    protected void recordClick(Context context, String recommendPkg,
                             String entry) {

        SceneReporter.reportClick(context, recommendPkg, entry);
        SceneStore.setClickTime(context,
                recommendPkg, System.currentTimeMillis());
        SceneStore.setClickEntry(context,
                recommendPkg, entry);
    }

    /**
     * Fallback header image, and placeholder for the ad header image while it loads or fails.
     */
    protected abstract int getIconRes();

    protected abstract Spanned getContentText();

    protected abstract Spanned getButtonText();

    protected abstract int getButtonBackground();

    protected abstract void bindClickListener();

    protected abstract void reportEntry();
}
