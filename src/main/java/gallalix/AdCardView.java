/*
 * Builds a half-screen native ad card. createView picks a theme from the ad type, inflates the
 * layout, hides the root and sizes the image to the screen width. bindData then creates a
 * DuNativeAd for sourceType, hands it a HalfUiAdListener bound to this card, and loads it.
 * onDismissed destroys that ad by reflection and drops the listeners and image views. The type "A"
 * selects the current theme and any other value the default one, applied before inflation.
 * createView leaves the root GONE, and this class itself never makes it visible.
 */
package gallalix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.duapps.ad.DuNativeAd;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

import java.lang.reflect.InvocationTargetException;

/**
 * 广告卡片
 */
public class AdCardView extends BaseCallCardView {
    static final String TAG;

    static {
        TAG = AdCardView.class.getSimpleName();
    }

    RelativeLayout rootView = null;
    ImageView iconView;
    TextView titleView;
    TextView descView;
    TextView downloadView;
    ImageView imageView;
    FrameLayout adChoicesView;
    private DuNativeAd nativeAd;

    /**
     * While this stays false, a dismissal that still has a dismiss listener attached logs the
     * addis event.
     */
    boolean adShown = false;

    public AdCardView(PhoneNumberInfo phoneNumberInfo, int sourceType, int callType, boolean isMissed, long callDuration, long timestamp, boolean isOutgoing) {
        super(phoneNumberInfo, sourceType, callType, isMissed, callDuration, timestamp, isOutgoing);
    }

    @Override
    protected final void createView() {
        // contextRef is a WeakReference, so this check covers the reference field, not the Context
        // it holds, which get() can still return as null.
        if (contextRef != null) {
            String adType = CallCardUtils.getInstance().getAdType();
            if ("A".equals(adType)) {
                ThemeHelper.applyCurrentTheme(contextRef.get());
            } else {
                ThemeHelper.applyDefaultTheme(contextRef.get());
            }
            LayoutInflater inflater = LayoutInflater.from(contextRef.get());
            if (inflater != null) {
                // Inflating with a null parent means the root's own layout_ attributes from the
                // XML are not applied as layout params here.
                rootView = (RelativeLayout) inflater.inflate(R.layout.ducaller_adhalf_layout, null);
                adChoicesView = rootView.findViewById(R.id.ducaller_adChoices);
                adChoicesView.setVisibility(View.GONE);

                iconView = rootView.findViewById(R.id.du_caller_half_icon);
                titleView = rootView.findViewById(R.id.du_caller_banner_title);
                descView = rootView.findViewById(R.id.du_caller_banner_desc);
                downloadView = rootView.findViewById(R.id.du_caller_half_download);
                imageView = rootView.findViewById(R.id.du_caller_half_img);
                downloadView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                rootView.setVisibility(View.GONE);
                // 测量图片
                int dp24Dimension = rootView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_24);
                // The image spans the screen width less dp_24 and its height follows from the
                // fixed ratio; with a 1080 px screen and dp_24 at 72 px, width is 1008 and height
                // is (int)(1008 * 0.5236) = 527, the cast truncating 527.79.
                int imgWidth = CallerDeviceUtils.getScreenSize().x - dp24Dimension;
                float imageRatio = 0.5236F;
                int imgHeight = (int) (imgWidth * imageRatio);
                // getLayoutParams must be non-null here, which holds because the image view has a
                // parent in the inflated layout; the returned params object is edited in place.
                ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
                imgParams.width = imgWidth;
                imgParams.height = imgHeight;
            }
        }
    }

    @Override
    protected final void onDismissed(int reason) {
        // An ad exists only if bindData ran with a non-null root, so a card dismissed before
        // binding skips the destroy step.
        if (nativeAd != null) {
            AdConfig adConfig = AdConfig.getInstance();
            DuNativeAd ad = nativeAd;
            try {
                // The legacyDestroy flag chooses which method name is invoked reflectively; any of
                // the three reflection exceptions is only printed, so the rest of the dismissal
                // still runs.
                if (adConfig.legacyDestroy) {
                    ReflectInvoker.invoke(ad, "destory");
                } else {
                    ReflectInvoker.invoke(ad, "destroy");
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // The addis event is logged only for a card whose ad was not marked shown and which still
        // has a dismiss listener, checked before that listener is cleared below.
        if (!adShown && dismissListener != null) {
            AdEventLogger.logEvent("addis");
        }

        // After this, listener calls from this card reach nothing and iconView and imageView read
        // as null, so code running after dismissal must not rely on them.
        cardListener = null;
        dismissListener = null;
        iconView = null;
        imageView = null;
    }

    @Override
    protected final View getView() {
        return rootView;
    }

    @Override
    protected final void setBackgroundRes(int drawableId) {
        if (rootView != null) {
            rootView.setBackgroundResource(drawableId);
        }
    }

    @Override
    protected final void bindData() {
        if (rootView != null) {
            // bindData depends on createView having run, since a null root skips the load
            // entirely; the ad is created against the weakly held context.
            nativeAd = new DuNativeAd(contextRef.get(), sourceType, 1);
            nativeAd.setMobulaAdListener(new HalfUiAdListener(this));
            nativeAd.load();
        }
    }
}
