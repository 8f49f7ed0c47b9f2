/*
 * Shows a native ad as a small dialog with the ad's icon and title, a close button and an ad click
 * callback, and reports that the dialog was shown. The constructor only stores its inputs and
 * builds image options. Views are found and filled in onCreate, and afterwards the click callback
 * reads the package-visible fields back.
 */
package gallalix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.duapps.ad.entity.strategy.NativeAd;

public class AdUnlockDialog extends Dialog {

    final Context context;
    final NativeAd nativeAd;
    final AdUnlockInfo unlockInfo;
    /**
     * Unlike the other inputs this field is not final; the click callback reads it when it reports
     * the click position.
     */
    String adPosition;
    private View.OnClickListener closeListener = new CloseClickListener(this);
    private DisplayOptions imageOptions;

    public AdUnlockDialog(Context context, NativeAd nativeAd, AdUnlockInfo unlockInfo, String adPosition) {
        super(context, R.style.MyTheme_FeedDialog);
        this.context = context;
        this.nativeAd = nativeAd;
        this.unlockInfo = unlockInfo;
        this.adPosition = adPosition;
        // The default APK icon is shown while loading, for an empty URL and on failure. Bitmaps
        // decode as RGB_565 and are cached on disk but not in memory.
        imageOptions = new DisplayOptionsBuilder().imageOnLoading(R.drawable.default_apk_icon)
                .imageForEmptyUri(R.drawable.default_apk_icon).imageOnFail(R.drawable.default_apk_icon)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false).cacheOnDisk(true).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds_dialog_adunlock);
        findViewById(R.id.adunlock_dialog_close_icon).setOnClickListener(closeListener);
        ImageView ad_icon = findViewById(R.id.ad_icon);
        TextView ad_name = findViewById(R.id.ad_name);
        IconLoader.getInstance(context).display(nativeAd.getAdIconUrl(), ad_icon, imageOptions);
        ad_name.setText(nativeAd.getAdTitle());
        View ad_layout = findViewById(R.id.ad_layout);
        nativeAd.registerViewForInteraction(ad_layout);
        nativeAd.setMobulaAdListener(new AdUnlockCallback(this));
        // Reported once per onCreate, with the same position and source type that the later click
        // reports use.
        AdUnlockStats.reportDialogShow(context, unlockInfo, adPosition, nativeAd.getSourceType());
    }
}
