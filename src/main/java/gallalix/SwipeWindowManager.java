/*
 * Runs a swipe menu as system overlay windows, together with the thin edge windows that open it.
 * showTriggerViews adds the per-side trigger windows and a 1px edge view. The edge view's layout
 * listener keeps fullScreen current and hides or shows the trigger manager. showView checks lock
 * state, the enable switch, excluded packages and the full-screen mode, then rebuilds the menu
 * layout when the locale changed. It shows either the float point guide or the search bar and ad
 * column, swaps the triggers for the menu window and animates it in. removeView animates the menu
 * out, detaches the window in the animation callback and can restore the triggers. The flags
 * menuShowing, triggerViewsShown and longPressGuideShown are the shared state that stops each
 * window or guide from being added or removed twice.
 */
package gallalix;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.dianxinos.lazyswipe.EmptyActivity;
import com.dianxinos.lazyswipe.ui.DragCurveGridView;
import com.dianxinos.lazyswipe.ui.FavoriteCurveGridView;
import com.dianxinos.lazyswipe.ui.RecentCurveGridView;
import com.dianxinos.lazyswipe.ui.SlideMenuView;
import com.dianxinos.lazyswipe.ui.SwipeAdView;
import com.dianxinos.lazyswipe.ui.SwipeMainLayout;
import com.dianxinos.lazyswipe.ui.SwipeWindowTriggerView;
import com.dianxinos.lazyswipe.ui.ToolsCurveGridView;
import com.duapps.ad.DuNativeAd;
import com.duapps.search.ui.act.SearchFragmentActivity;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sole owner of every addView and removeView for the menu, trigger and edge windows, so those
 * flags stay true to what is attached. swipeMainLayout and the child views looked up from it exist
 * only after the first showView has run initMenuView.
 */
@SuppressLint("NewApi")
public class SwipeWindowManager {
    Context context;
    /**
     * Every overlay window in this class is added to and removed from this one instance, which the
     * constructor fetches once.
     */
    WindowManager windowManager;
    /**
     * Each side has three trigger windows. createTriggerViews creates a side's three together when
     * that side is enabled and leaves all three null otherwise, and removeTriggerViews relies on
     * that null.
     */
    private SwipeWindowTriggerView leftTriggerView;
    private SwipeWindowTriggerView leftAddTriggerView;
    private SwipeWindowTriggerView leftBottomTriggerView;
    private SwipeWindowTriggerView rightTriggerView;
    private SwipeWindowTriggerView rightAddTriggerView;
    private SwipeWindowTriggerView rightBottomTriggerView;
    /**
     * Layout params for the full-screen menu window. They are built once in the constructor and
     * reused on every showView.
     */
    private WindowManager.LayoutParams windowLayoutParams;
    /**
     * Set after showTriggerViews runs its add block, even if an add threw. It is cleared by
     * removeTriggerViews, so each method runs its body at most once per cycle.
     */
    private boolean triggerViewsShown = false;
    /**
     * Root of the menu window. It stays null until the first showView calls initMenuView, and a
     * new one replaces it whenever the locale's language-country pair changes.
     */
    SwipeMainLayout swipeMainLayout;

    SlideMenuView slideMenuView;

    /**
     * The side passed to the latest showView. showLongPressGuide reads it to pick the guide
     * layout, and createSwipeAd passes it to each new ad view.
     */
    private SlideSide slideSide;
    //show counts at which the float point guide is displayed
    private static final int[] guideShowCounts = new int[] { 3, 10 };
    /**
     * Settings singleton cached at construction and used by most methods.
     */
    SmartSettingsManager settings;
    private boolean isTablet;
    /**
     * Only set for non-tablets, so it stays 0 on tablets. hasNavigationBar and the
     * background-activity check in showView both test it for being greater than 0.
     */
    private int navigationBarHeight;
    /**
     * The "language-country" string, such as "en-US", recorded when the menu was last built.
     * showView compares the current locale against it to decide whether to rebuild.
     */
    private String lastLanguageCountry;
    /**
     * Reused buffer that showView clears and refills with the current language-country string on
     * every menu show.
     */
    private StringBuffer languageBuffer;
    private Locale locale;

    /**
     * The guide view currently added to contentLayout. It is only meaningful while
     * longPressGuideShown is true.
     */
    private View longPressGuideView;
    //layout that holds the long press guide
    FrameLayout contentLayout;
    //long press guide shown flag
    boolean longPressGuideShown;

    /**
     * Ad view inside the menu layout. Key handling, removeView and createSwipeAd all test it
     * against null before using it.
     */
    SwipeAdView swipeAdView;

    //search box
    View searchBarView;
    /**
     * True while the hint shows the default resource text and false once showNextHotWord has
     * displayed a hot word. Both search click handlers branch on it.
     */
    boolean useDefaultHint = true;
    /**
     * The hot word view last put into the hint. The logo click reads its text, and its tag may
     * hold a URL.
     */
    TextView currentHotWordView;
    TextView searchHintText;
    /**
     * Index of the next hot word to show. showNextHotWord wraps it modulo the list size.
     */
    private int hotWordIndex = 0;
    ImageView searchLogoView;
    /**
     * Replaced only when a load returns a non-empty list, so an earlier list survives an empty
     * result or an error.
     */
    List<TextView> hotWordViews;

    //ad column
    FrameLayout adColumnView;
    /**
     * A new controller is created on every initMenuView, so it always belongs to the current menu
     * layout.
     */
    AdColumnController adColumnController;

    //float point guide
    LinearLayout floatPointGuideView;
    /**
     * Created anew on each tap of the guide's button. The back-key handler closes it while it is
     * showing.
     */
    FloatPointGuideDialog floatPointGuideDialog;
    /**
     * Set when the guide is shown. removeView reports and clears it, and a non-zero radio choice
     * in the dialog clears it early.
     */
    boolean floatPointGuideShown;

    /**
     * Passed to the slide menu each time initMenuView builds a new one.
     */
    private MenuItemClickListener menuItemClickListener;
    //menu show flag
    boolean menuShowing;
    /**
     * A 1px-wide, full-height window whose measured height the global layout listener compares
     * with the screen size.
     */
    View edgeView;
    private WindowManager.LayoutParams edgeLayoutParams;
    //full_screen flag
    boolean fullScreen;
    /**
     * Display size measured once in the constructor. The layout listener compares the edge height
     * with both values, so full screen is detected in either orientation.
     */
    int screenHeight = 0;
    int screenWidth = 0;

    /**
     * Captures services and settings, then prepares the menu window params. The navigation bar
     * size must be read before the flags are chosen, because hasNavigationBar depends on
     * navigationBarHeight.
     */
    public SwipeWindowManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        settings = SmartSettingsManager.getInstance();

        // Tablets skip the navigation bar query, so for them hasNavigationBar is always false.
        isTablet = DeviceUtils.isTablet();
        if (!isTablet) {
            Point navigationBarSize = DeviceUtils.getNavigationBarSize(this.context);
            navigationBarHeight = navigationBarSize.y;

        }

        windowLayoutParams = new WindowManager.LayoutParams();
        // A phone-type overlay window, so the menu can be drawn above whatever app is in front.
        windowLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        // When hasNavigationBar holds (non-tablet, bar height above 0, API 21 or later), the
        // window draws the system bar backgrounds. Otherwise it is laid out in screen space.
        // Hardware acceleration is added in both cases.
        windowLayoutParams.flags = (hasNavigationBar() ? WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS :
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The menu window is locked to portrait, whatever the device orientation.
        windowLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // A transparent pixel format lets the app beneath show through wherever the menu layout
        // draws nothing.
        windowLayoutParams.format = PixelFormat.TRANSPARENT;
        windowLayoutParams.gravity = Gravity.CENTER;

        DisplayMetrics metrics = new DisplayMetrics();
        // Read only here and never refreshed, so a later change in display size is not reflected
        // in the full-screen check.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        languageBuffer = new StringBuffer();
    }

    /**
     * Builds the menu view tree and keeps references to its children. showView calls it only when
     * no layout exists yet or the locale changed. Every later use of searchBarView, adColumnView,
     * floatPointGuideView and slideMenuView depends on it having run.
     */
    private void initMenuView() {
        // showView sets locale just before calling this, so the fallback only matters if this is
        // reached some other way.
        if (locale == null) {
            locale = context.getResources().getConfiguration().locale;
        }

        // Recording the pair here is what stops showView from rebuilding again until the locale
        // changes once more.
        lastLanguageCountry = locale.getLanguage() + "-" + locale.getCountry();
        swipeMainLayout = (SwipeMainLayout) LayoutInflater.from(context).inflate(
                R.layout.full_screen_swipe_layout, null);
        // Hardware layers are only available from API 11, so the call is version gated.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            swipeMainLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Back key handling gives the ad view first claim, then an open guide dialog. Returning
        // false leaves the key unconsumed by this listener.
        swipeMainLayout.setOnKeyEventListener(new OnKeyEventListener() {

            @Override
            public boolean onKeyEvent() {
                // The ad view counts only when it is visible and its own handleBackKey reports
                // that it used the key.
                if (swipeAdView != null && swipeAdView.getVisibility() == View.VISIBLE && swipeAdView.handleBackKey()) {
					Statistics.reportEvent(context, "ds_acuk", "2");
                    return true;
                }
                if (floatPointGuideDialog != null
                        && floatPointGuideDialog.isShowing()) {
                    // Closing with true mirrors the radio handler's first choice further down.
                    floatPointGuideDialog.close(true);
                    return true;
                }
                return false;
            }
        });

        slideMenuView = (SlideMenuView) swipeMainLayout
                .findViewById(R.id.slide_menu_view);

        if (hasNavigationBar()) {
            if(Log.isEnabled())
                Log.i("DuSwipeWindowMgr", "api > 21 and navigation bar exist, draw background and reset layout");

            FrameLayout.LayoutParams slideMenuViewLayoutParam = (FrameLayout.LayoutParams) slideMenuView
                    .getLayoutParams();
            slideMenuView.setLayoutParams(slideMenuViewLayoutParam);
        }
        slideMenuView
                .setOnSwipeMenuItemClickListener(menuItemClickListener);

        slideMenuView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Counts views of the favorite screen so the long-press guide fires once, on the third
        // view. With a count of 0 or 1 the count just increments. At 2 the guide is shown, unless
        // the long-press guide state is 2, and the count becomes 3. From 3 upward nothing happens.
        slideMenuView.setSpecificGridViewListener(new OnSwipeEventListener() {

            @Override
            public void onSpecificGridViewShown(int specificScreen) {
                if (specificScreen == SlideMenuView.SCREEN_FAVORITE) {
                    int triggerTouchCount = settings.getFavoriteGuideCount();
                    if (triggerTouchCount <= 2) {
                        if (triggerTouchCount == 2
                            && SmartSettingsManager.getInstance().getLongPressGuideState() != 2) {
                            Log.d("DuSwipeWindowMgr",
                                "trigger favorite view guide");
                            // contentLayout is assigned only here. showLongPressGuide and
                            // hideLongPressGuide assume this branch has already run.
                            contentLayout = (FrameLayout) swipeMainLayout
                                .findViewById(R.id.swipe_content);

                            // When the slide menu reports the guide dismissed, the guide view is
                            // detached and the flag cleared.
                            slideMenuView
                                .setLongPressGuidePositionListener(new OnLongPressGuideListener() {

                                    @Override
                                    public void onGuideDismiss() {
                                        hideLongPressGuide();
                                    }
                                });
                            DragCurveGridView curveView = slideMenuView
                                    .getCurrentCurveView();
                            // The cast relies on the current curve view being the favorite grid
                            // whenever the favorite screen is reported.
                            showLongPressGuide(((FavoriteCurveGridView) curveView)
                                    .getLongPressGuidePosition());
                        }
                        settings.setFavoriteGuideCount(triggerTouchCount + 1);
                    }
                }
            }
        });

        // The search bar pieces are looked up here but wired up each time updateSearchBar runs.
        searchBarView = swipeMainLayout.findViewById(R.id.swipe_search_bar);

        searchLogoView = (ImageView) swipeMainLayout
                .findViewById(R.id.search_logo);
        searchHintText = (TextView) swipeMainLayout
                .findViewById(R.id.search_hint_text);

        // The ad column container is emptied and refilled by updateAdColumn on each show.
        adColumnView = (FrameLayout) swipeMainLayout
                .findViewById(R.id.ad_column_view);
        adColumnController = new AdColumnController(context);

        floatPointGuideView = (LinearLayout) swipeMainLayout
                .findViewById(R.id.float_point_guide_view);
    }

    /**
     * Places the guide next to a point given as {x, y}. A null position is only logged. Only the
     * LEFT and RIGHT sides inflate a guide view.
     */
    private void showLongPressGuide(int[] position) {
        if (!longPressGuideShown) {
            if (position == null) {
            	Log.d("DuSwipeWindowMgr", "position == null? = " + (position == null));
            } else {
            	Log.d("DuSwipeWindowMgr", "guide position x = " + position[0] + " -- y = " + position[1]);
            	
                Resources res = context.getResources();
                // Pixel offset subtracted from y to give the bottom margin, which is set the same
                // way for both sides.
                int guideTopFix = res.getDimensionPixelSize(R.dimen.duswipe_long_press_guide_top_fix);
            	
                FrameLayout.LayoutParams longPressGuideParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                switch (slideSide) {
                case LEFT:
            		longPressGuideView = LayoutInflater.from(context).inflate(
                            R.layout.long_press_left_guide_layout,
                            null);
                    longPressGuideParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    // Left side: the x offset minus a fixed correction becomes the left margin,
                    // with gravity at bottom-left.
                    longPressGuideParams.leftMargin = position[0]
                            - res.getDimensionPixelSize(R.dimen
                                    .duswipe_long_press_guide_left_fix);   
                    break;
                case RIGHT:
            		longPressGuideView = View.inflate(context, R.layout.long_press_right_guide_layout, null);
            		longPressGuideParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            		// Right side: the distance from x to the right screen edge becomes the margin.
            		// With a width of 1080, x of 900 and a correction of 40, rightMargin is 1080 -
            		// 900 - 40 = 140.
            		longPressGuideParams.rightMargin = ScreenUtils.getScreenWidth(context) - position[0]
                          - res.getDimensionPixelSize(R.dimen.duswipe_long_press_guide_right_fix);
    				break;
                default:
                    break;
                }
                // For example, a y of 600 and a correction of 50 give a bottomMargin of 550.
                longPressGuideParams.bottomMargin = position[1] - guideTopFix;
                longPressGuideView.setLayoutParams(longPressGuideParams);
                if(!longPressGuideShown){
	                // Adding the view and setting the flag together is what lets
	                // hideLongPressGuide remove exactly this view.
	                contentLayout.addView(longPressGuideView);
	                longPressGuideShown = true;
                }
            }
        }
    }

    /**
     * Called from the dismiss listener, the menu close listener and a runnable posted by
     * removeView. The flag makes every call after the first do nothing.
     */
    final void hideLongPressGuide() {
        if (longPressGuideShown) {
            // The slide menu is told first, then the view is detached from the same contentLayout
            // it was added to.
            slideMenuView.onLongPressGuideHidden();
            contentLayout.removeView(longPressGuideView);
            longPressGuideShown = false;
        }
    }

    /**
     * Decides whether this menu show should display the float point guide, and advances a
     * persisted counter as a side effect. showView calls it once per show.
     */
    private boolean shouldShowFloatPointGuide() {
        SmartSettingsManager settings = SmartSettingsManager.getInstance();

        // When the stored state equals 0xFF, it returns false and leaves the counter untouched.
        if (settings.getFloatPointGuideState() == 0xFF) {
            return false;
        } else {
            // The count is saved before the check, so every call consumes one step even when the
            // result is false.
            int floatPointGuideShowCount = settings.getFloatPointGuideShowCount() + 1;
            SmartSettingsManager.getInstance().setFloatPointGuideShowCount(floatPointGuideShowCount);

            // True only when the new count equals an entry of guideShowCounts. Counts 1 and 2 give
            // false, 3 gives true, 4 to 9 give false, 10 gives true, and every later count gives
            // false.
            for (int i = 0; i < guideShowCounts.length; i++) {
                if (guideShowCounts[i] == floatPointGuideShowCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empties the column, then shows a cached ad at once or starts a load. Offline it only reports
     * whether a cached ad existed. Because of removeAllViews, no view from the previous show is
     * kept.
     */
    private void updateAdColumn() {
        adColumnView.removeAllViews();
        if (NetworkUtils.isNetworkAvailable(context)) {
            View columnView = null;
            if (adColumnController.hasCachedAd()) {
                columnView = adColumnController.getCachedAdView();
                if (columnView != null) {
                    adColumnView.addView(columnView);
                    SmartSettingsManager.getInstance().setAdCacheTime(SmartSettingsManager.getInstance().getAdCacheTime());
                    Statistics.reportEvent(context, "ds_ock", "ds_ocsv");
                } else {
                    Statistics.reportEvent(context, "ds_ocsfk", "ds_oncuv");
                }
            } else {
                Statistics.reportEvent(context, "ds_ocsfk", "ds_ocuv");
            }

            // columnView is null both when nothing was cached and when the cache returned no view,
            // and either case falls through to a fresh load.
            if (columnView != null) {
                showAdColumn();
                Statistics.reportEvent(context, "ds_cacsfk", String.valueOf(4));
            } else {
                loadColumnAd();
            }
        } else {
            Statistics.reportEvent(context, "ds_ocsfk",
                    adColumnController.hasCachedAd() ? "ds_onnav" : "ds_onndv");
            Statistics.reportEvent(context, "ds_cacsfk", String.valueOf(2));
        }
    }

    /**
     * True only on a non-tablet with a positive bar height on API 21 or later. showView covers the
     * opposite case on older APIs by starting a background activity.
     */
    private boolean hasNavigationBar() {
        return !isTablet && navigationBarHeight > 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The load is posted to the column view's queue, so it starts on the UI thread after the
     * current work. When column ads are disabled, only an event is reported.
     */
    private void loadColumnAd() {
        if (SmartSettingsManager.getInstance().isColumnAdEnabled()) {
            adColumnView.post(new Runnable() {
                @Override
                public void run() {
                    adColumnController.loadAd(createAdListener());
                }
            });
        } else {
            Statistics.reportEvent(context, "ds_cacsfk", String.valueOf(1));
        }
    }

    /**
     * Each callback that touches the column posts to it, so view changes run on the UI thread
     * whatever thread delivers the callback.
     */
    final AdEventListener createAdListener() {
        return new AdEventListener() {

            @Override
            public void onAdLoaded(final View adView) {
                adColumnView.post(new Runnable() {
                    @Override
                    public void run() {
                        // An ad can arrive after removeView has cleared menuShowing, and in that
                        // case it is dropped rather than attached to a closed menu.
                        if (menuShowing) {
                            adColumnView.addView(adView);
                            showAdColumn();
                        }
                    }
                });
            }

            @Override
            public void onAdError(int errCode) {
                Statistics.reportEvent(context, "ds_cacsfsk",
                        String.valueOf(errCode));
                adColumnView.post(new Runnable() {
                    @Override
                    public void run() {
                        // On a load error the column is hidden rather than left empty.
                        adColumnView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAdClicked(DuNativeAd nativeAd) {
                // Reports the clicked ad's source type and whether ads are enabled. A
                // JSONException only drops that report.
                JSONObject adJsonObject = new JSONObject();
				try {
					adJsonObject.put("ds_cacchk",
							String.valueOf(nativeAd.getDuAdData()
									.getSourceType()));
					adJsonObject.put("ds_cacszk",
							adColumnController.isAdEnabled() ? 1 : 2);
	                Statistics.reportJson(context.getApplicationContext(), "ds_cacck",
	                		adJsonObject);
				} catch (JSONException e) {
					//ignore
				}
            }
        };
    }

    /**
     * The top margin depends on whether the search bar is visible. Callers therefore update the
     * search bar first, which refreshSearchAndAd does. The column then fades in over 500 ms.
     */
    public void showAdColumn() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adColumnView
                .getLayoutParams();
        if (searchBarView.getVisibility() == View.VISIBLE) {
            layoutParams
                    .topMargin = context
                    .getResources()
                    .getDimensionPixelOffset(
                            R.dimen.duswipe_column_ad_card_margin_top_search);
        } else {
            layoutParams
                    .topMargin = context
                    .getResources()
                    .getDimensionPixelOffset(
                            R.dimen.duswipe_column_ad_card_margin_top_no_search);
        }
        adColumnView.setLayoutParams(layoutParams);

        adColumnView.setVisibility(View.VISIBLE);
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        adColumnView.startAnimation(alphaAnimation);
    }

    /**
     * Sends one search statistic. The search engine is attached only for the hot-word value, and a
     * JSONException is only logged.
     */
    private void reportSearchEvent(String eventId, String eventValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ds_sbsck", eventValue);
            if (eventValue.equalsIgnoreCase("ds_shwcv") ) {
                jsonObject.put("ds_shwck", SearchHotWordManager.getInstance(context)
                        .getSearchEngine());
            }
            Statistics.reportJson(context, eventId, jsonObject);
        } catch (JSONException e) {
            if (Log.isEnabled()) {
            	Log.d("DuSwipeWindowMgr", "Report Search HotWord Exception: " + e);
            }
        }
    }

    /**
     * The bar is shown only when both search and hot words are enabled. Online, hot words load
     * asynchronously and showNextHotWord runs from either callback. Offline, showNextHotWord runs
     * at once with whatever list a previous load left. Listeners are replaced on every call.
     */
    private void updateSearchBar() {
        boolean isSearchEnable = SmartSettingsManager.getInstance().isSearchEnabled();
        boolean isHotWordEnable = SmartSettingsManager.getInstance().isHotWordEnabled();

        if (isSearchEnable && isHotWordEnable) {
            searchBarView.setVisibility(View.VISIBLE);
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (Log.isEnabled()) {
                	Log.d("DuSwipeWindowMgr", "Load Search Hot Word");
                }
                loadHotWords();
            } else {
                if (Log.isEnabled()) {
                	Log.d("DuSwipeWindowMgr", "No Load Search Hot Word");
                }
                showNextHotWord();
            }
            Log.d("DuSwipeWindowMgr", "SearchSwitch true");
            // On the default hint, the plain search screen opens and the menu closes with triggers
            // restored. Otherwise the tap is passed to the logo handler, which handles hot words.
            searchBarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					Log.d("DuSwipeWindowMgr", "mSearchBarView onClick");
                    if (useDefaultHint) {
                        reportSearchEvent("ds_sbck", useDefaultHint ? "ds_bsdv"
                                : "ds_shwcv");
                        openSearchActivity();
                        removeView(true);
                    } else {
                        searchLogoView.performClick();
                    }
                }
            });
            searchLogoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	if (Log.isEnabled()) {
                		Log.d("DuSwipeWindowMgr",
                                "mSearchBarView onClick");
                	}

                    // With a hot word showing, the URL comes from the view's tag when one is set.
                    // Otherwise it is the engine's prefix plus the word's text. Either way it then
                    // goes through buildUrl.
                    if (!useDefaultHint && currentHotWordView != null
                            && currentHotWordView.getText().toString() != null) {
                        reportSearchEvent("ds_sbck", "ds_shwcv");
                        TextView hotWordView = currentHotWordView;
                        Object searchUrlObj = hotWordView.getTag(R.string.search_buzz_head);
                        String hotWordUrl = null;
                        if (searchUrlObj != null) {
                            hotWordUrl = (String) searchUrlObj;
                        }else {
                            hotWordUrl = SearchConfig
                                    .getHotWordUrlPrefix(context, SearchHotWordManager.getInstance(context).getSearchEngine());
                            hotWordUrl += currentHotWordView.getText().toString();
                        }
                        hotWordUrl = SearchUrlHelper.buildUrl(context, hotWordUrl);
                        Intent intent = new Intent(context,
                                SearchFragmentActivity.class);
                        // NEW_TASK is required when an activity is started from a context that is
                        // not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The URL, the typed text and the source id are passed to the search
                        // activity in one bundle.
                        Bundle yahooFragment = new Bundle();
                        yahooFragment.putString(
                                "searchUrl",
                                hotWordUrl);
                        yahooFragment.putString(
                                "searchContentKey",
                                hotWordView.getText().toString());
                        yahooFragment.putString(
                                "searchSourceTagKey",
                                Integer.toString(SidsConfig.currentSearchSid));
                        intent.putExtra(
                                "yahooBundleKey",
                                yahooFragment);
                        context.startActivity(intent);
                    } else {
                        reportSearchEvent("ds_sbck", "ds_bsdv");
                        openSearchActivity();
                    }
                    // Both branches end by closing the menu and bringing the triggers back.
                    removeView(true);
                }
            });
            // Swaps the pressed and normal backgrounds on down and up. It returns false so the
            // view's own click handling still runs.
            searchBarView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // View.setBackground exists only from API 16, so older versions take the
                        // resource-id setter.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            searchBarView
                                    .setBackground(context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.du_swipe_search_bar_pressed_bg));
                        } else {
                            searchBarView
                                    .setBackgroundResource(R.drawable.du_swipe_search_bar_pressed_bg);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            searchBarView
                                    .setBackground(context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.du_swipe_search_bar_normal_bg));
                        } else {
                            searchBarView
                                    .setBackgroundResource(R.drawable.du_swipe_search_bar_normal_bg);
                        }
                        break;
                    }
                    return false;
                }
            });
        } else {
            searchBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the search screen with only the source tag and no URL or keyword, for the default-hint
     * path.
     */
    final void openSearchActivity() {
        Intent intent = new Intent(context, SearchFragmentActivity.class);
        Bundle yahooFragment = new Bundle();
        yahooFragment.putString(
                "searchSourceTagKey",
                Integer.toString(SidsConfig.currentSearchSid));
        intent.putExtra("yahooBundleKey",
                yahooFragment);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The search bar must be updated before the ad column, because showAdColumn reads the bar's
     * visibility to choose its margin.
     */
    final void refreshSearchAndAd() {
        updateSearchBar();
        updateAdColumn();
    }

    /**
     * Returns true only when the menu window was actually added. Each guard returns false before
     * any state changes, and a second call while the menu is showing also returns false.
     */
    public boolean showView(SlideSide side) {
        Log.d("DuSwipeWindowMgr", "FullScreenWindowManager:showView");

        // A locked keyguard blocks the menu.
        if (!isNotKeyguardLocked()) {
        	if (Log.isEnabled()) {
        		Log.d("DuSwipeWindowMgr",
                        "isKeyguardLocked: Can not show Swipe menu view");
        	}
            return false;
        }
        if (!SwipeManager.getInstance().isEnabled()) {
        	if (Log.isEnabled()) {
        		Log.d("DuSwipeWindowMgr",
                        "no window permission: Can not show Swipe menu view");
        	}
            return false;
        }
        // When package checking is not disabled, any top package on the excluded list blocks the
        // menu. A null array skips the check.
        String[] packageNames = DeviceUtils.getTopPackages(context);
        if (!DeviceUtils.isPackageCheckDisabled()) {
            List<String> packageList = SmartSettingsManager.getInstance()
                    .getExcludedPackages();
            if (packageNames != null) {
                for (String packageName : packageNames) {
                    if (packageList.contains(packageName)) {
                        return false;
                    }
                }
            }
        }
        // Unless the mask is disabled for these packages, a show mode of 0 blocks always and a
        // mode of 1 blocks while fullScreen is set. fullScreen is kept by the edge view's layout
        // listener.
        boolean disableMask = DeviceUtils.isMaskDisabled(context,
                packageNames);
        if (!disableMask) {
            int value = SmartSettingsManager.getInstance().getFullScreenShowMode();
            if (value == 0) {
                return false;
            } else {
                if (value == 1 && fullScreen) {
                    return false;
                }
            }
        }

        if (!menuShowing) {
            // Set before any view work, so nested or repeated calls return false straight away.
            menuShowing = true;
            slideSide = side;
            // Tablets, and devices before API 21 with a navigation bar, start a background
            // activity here. removeView finishes it after the hide animation.
            if (isTablet || (navigationBarHeight > 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
            	if (Log.isEnabled()) {
                    Log.i("DuSwipeWindowMgr", "api < 21 and navigation bar exist, start background activity");
                }
            	EmptyActivity.startBackground(context);
            } else if (Log.isEnabled()) {
                Log.i("DuSwipeWindowMgr", "api >= 21 or no navigation bar, not need background activity");
            }

            if (languageBuffer == null) {
                languageBuffer = new StringBuffer();
            }
            // The buffer is emptied and refilled with the current pair, so that it can be compared
            // with lastLanguageCountry.
            languageBuffer.delete(0, languageBuffer.length());
            locale = context
                    .getResources().getConfiguration().locale;
            languageBuffer.append(locale
                    .getLanguage());
            languageBuffer.append("-");
            languageBuffer.append(locale
                    .getCountry());
            Log.d("DuSwipeWindowMgr",
                    "last language - country = " + lastLanguageCountry
                            + " - current language - country = "
                            + languageBuffer.toString());

            // rebuild the menu when the language has changed
            if (swipeMainLayout == null
                    || (lastLanguageCountry != null
                            && languageBuffer != null && !lastLanguageCountry
                            .equals(languageBuffer.toString()))) {
            	Log.d("DuSwipeWindowMgr", "init menu view");
                initMenuView();
            }

            // The guide and the search and ad content are mutually exclusive for this show. A
            // guide show hides the search bar and the ad column and detaches the swipe ad view.
            boolean needShowFloatPointGuide = shouldShowFloatPointGuide();
            if (needShowFloatPointGuide) {
                floatPointGuideView.setVisibility(View.VISIBLE);
                Statistics.reportEvent(context, "ds_fpgpk", "ds_fpgps");
                floatPointGuideShown = true;
                TextView setNowView = (TextView) floatPointGuideView
                        .findViewById(R.id.float_point_guide_button);
                // Tapping the guide's button opens a dialog. When the dialog is dismissed while
                // the menu is still open, the guide fades out and the search bar and ad are
                // restored.
                setNowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statistics.reportEvent(context, "ds_fpgpk", "ds_fpgpc");
                        floatPointGuideDialog = new FloatPointGuideDialog(
                                context);
                        floatPointGuideDialog
                                .setGuideDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (menuShowing) {
                                            Animation alphaAnimation = new AlphaAnimation(
                                                    1.0f, 0.0f);
                                            alphaAnimation.setDuration(500);
                                            floatPointGuideView
                                                    .startAnimation(alphaAnimation);
                                            alphaAnimation
                                                    .setAnimationListener(new SimpleAnimationListener() {
                                                        @Override
                                                        public void onAnimationEnd(
                                                                Animation animation) {
                                                            super.onAnimationEnd(animation);
                                                            floatPointGuideView
                                                                    .setVisibility(View.GONE);
                                                        }
                                                    });
                                            refreshSearchAndAd();
                                        }
                                        // The dismiss listener unregisters itself after running
                                        // once, so it cannot fire again on a later dismiss.
                                        if (floatPointGuideDialog != null) {
                                            floatPointGuideDialog
                                                    .setGuideDismissListener(null);
                                        }
                                    }
                                });
                        floatPointGuideDialog
                                .setCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(
                                            RadioGroup group, int checkedId) {
                                        // A checked id of 0 closes with true. Any other id closes
                                        // with false and clears floatPointGuideShown, so
                                        // removeView will not report the guide.
                                        if (checkedId == 0) {
                                            floatPointGuideDialog
                                                    .close(true);
                                        } else {
                                            floatPointGuideDialog
                                                    .close(false);
                                            floatPointGuideShown = false;
                                        }
                                    }
                                });
                        floatPointGuideDialog.show();
                    }
                });

                swipeMainLayout.removeView(swipeAdView);
                searchBarView.setVisibility(View.GONE);
                adColumnView.setVisibility(View.GONE);
            } else {
                floatPointGuideView.setVisibility(View.GONE);
                refreshSearchAndAd();
            }
            // The side is set before refreshing, so the refreshed menu matches the side that
            // opened it.
            slideMenuView.setSlideSide(side);
            refreshSlideMenu();

            // Triggers are taken down while the menu is shown, and removeView(true) puts them
            // back.
            removeTriggerViews();

            // After a quick close and reopen, the window may still be attached, because its
            // removal waits for the hide animation. Adding a view that is already attached throws,
            // so it is detached first.
            if (swipeMainLayout != null
                    && swipeMainLayout.getParent() != null) {
                windowManager.removeView(swipeMainLayout);
            }
            windowManager.addView(swipeMainLayout,
                    windowLayoutParams);


            reportMenuShow(side, disableMask);
            // The curve view is captured before show(true), and its type decides which grid the
            // show is reported under.
            DragCurveGridView curveView = slideMenuView.getCurrentCurveView();
            slideMenuView.show(true);

            if (curveView instanceof FavoriteCurveGridView) {
                Statistics.reportEvent(context, "ds_smbc", "ds_fav");
            } else if (curveView instanceof RecentCurveGridView) {
                Statistics.reportEvent(context, "ds_smbc", "ds_rec");
            } else if (curveView instanceof ToolsCurveGridView) {
                Statistics.reportEvent(context, "ds_smbc", "ds_tool");
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports whether the mask was disabled and which side opened the menu. A JSONException only
     * drops the report.
     */
    private void reportMenuShow(SlideSide side, boolean disableMask) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ds_msihbk", disableMask);
            jsonObject
                    .put("ds_msdbk",
                            (side == SlideSide.LEFT) ? "ds_msdlbv"
                                    : "ds_msdrbv");
            Statistics.reportJson(context.getApplicationContext(), "ds_msbk", jsonObject);
        } catch (JSONException e) {
            //ignore
        }
    }

    /**
     * Starts the hide animation and removes the window only when the animation ends. Until then
     * the layout stays attached, which is why showView checks getParent. swipeMainLayout is used
     * before the menuShowing check, so a prior showView is required.
     */
    public boolean removeView(final boolean restoreTriggerViews) {

        swipeMainLayout.removeView(swipeAdView);
        Log.d("DuSwipeWindowMgr", "FullScreenWindowManager:removeView");
        if (menuShowing) {
            menuShowing = false;

            // The window removal, the background activity finish and the optional trigger restore
            // all wait for the animation to end.
            slideMenuView.hide(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    windowManager.removeView(swipeMainLayout);
                    EmptyActivity.finishBackground(context);
                    if (restoreTriggerViews) {
                        showTriggerViews(false);
                    }

                    if (longPressGuideShown) {
                        // The guide's removal is posted to a new Handler on the current thread's
                        // looper, so it runs after this animation callback returns.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                hideLongPressGuide();
                            }
                        });
                    }
                }
            });

            if (longPressGuideShown) {
                // Hidden at once so the guide disappears together with the menu, while its actual
                // removal waits for the posted runnable.
                longPressGuideView.setVisibility(View.GONE);
            }

            if (adColumnView.getVisibility() == View.VISIBLE) {
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500);
                adColumnView.startAnimation(alphaAnimation);
            }

            if(floatPointGuideShown){
                Statistics.reportEvent(context, "ds_cacsfk", String.valueOf(5));
                floatPointGuideShown = false;
            }
            // Ad and hot-word resources are released on every close. Each showView then requests
            // fresh ones.
            adColumnController.release();
            adColumnController.clearCache();
            SearchHotWordManager.getInstance(context).release();

            return true;
        } else {
            return false;
        }
    }

    /**
     * Allows a swipe ad either when the 24-hour window has passed or while today's count is under
     * the limit. The timestamp marks when the window began, not the last show.
     */
    private boolean canShowAd() {
        if (settings.isSwipeAdEnabled()) {
            long lastShowTime = settings.getSwipeAdLastShowTime();
            long currentTime = System.currentTimeMillis();
            // 24 * 3600 * 1000 is 86,400,000 ms. Once that much time has passed since the stored
            // time, the window restarts at now with the count reset.
            if (currentTime - lastShowTime > 24 * 3600 * 1000) {
                settings.setSwipeAdLastShowTime(currentTime);
                settings.resetSwipeAdDailyCount();
                return true;
            } else if (settings.getSwipeAdDailyCount() < settings.getSwipeAdDailyLimit()) {

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    private void createTriggerViews(Context context, boolean forceRecreate) {
        // Everything is rebuilt if a view of an enabled side is missing.
        if (forceRecreate || (settings.isLeftTriggerEnabled() && (leftTriggerView == null
                || leftBottomTriggerView == null || leftAddTriggerView == null))
                || (settings.isRightTriggerEnabled() && (rightTriggerView == null
                || rightBottomTriggerView == null || rightAddTriggerView == null))) {
            // All six are cleared first, so a side that is now disabled ends up null and
            // removeTriggerViews skips it. Views already attached are not detached here, so
            // callers remove before forcing a rebuild, as onConfigurationChanged does.
            leftTriggerView = null;
            leftBottomTriggerView = null;
            rightTriggerView = null;
            rightBottomTriggerView = null;
            leftAddTriggerView = null;
            rightAddTriggerView = null;
            if (settings.isLeftTriggerEnabled()) {
                leftTriggerView = new SwipeWindowTriggerView(context,
                        TriggerSide.EnumTriggerSideLeft);
                leftBottomTriggerView = new SwipeWindowTriggerView(
                        context, TriggerSide.EnumTriggerSideLeftBottom);
                leftAddTriggerView = new SwipeWindowTriggerView(
                        context, TriggerSide.EnumTriggerSideLeftAdd);
            }
            if (settings.isRightTriggerEnabled()) {
                rightTriggerView = new SwipeWindowTriggerView(context,
                        TriggerSide.EnumTriggerSideRight);
                rightBottomTriggerView = new SwipeWindowTriggerView(
                        context, TriggerSide.EnumTriggerSideRightBottom);
                rightAddTriggerView = new SwipeWindowTriggerView(context,
                        TriggerSide.EnumTriggerSideRightAdd);
            }
            // The edge view and its params are rebuilt along with the triggers, so a forced
            // rebuild gives a fresh edge window too.
            createEdgeView();
        }
    }

    /**
     * Adds the enabled sides' trigger windows and the edge window, then shows the trigger manager.
     * It does nothing when swipe is disabled or the views are already shown.
     */
    public void showTriggerViews(boolean forceRecreate) {
        if (!SwipeManager.getInstance().isEnabled()) {
        	if (Log.isEnabled()) {
        		Log.i("DuSwipeWindowMgr",
                        "swipe is disable, can't show trigger view");
        	}
            return;
        }
        // If only the right side is enabled, leftTriggerView stays null, so this calls
        // createTriggerViews every time. That method rebuilds only when an enabled side's views
        // are missing.
        if (leftTriggerView == null || forceRecreate) {
            createTriggerViews(context, forceRecreate);
        }

        if (!triggerViewsShown) {
            try {
                if (settings.isLeftTriggerEnabled()) {
                    windowManager.addView(leftTriggerView,
                            leftTriggerView.getWmLayoutParams());
                    windowManager.addView(leftBottomTriggerView,
                            leftBottomTriggerView.getWmLayoutParams());
                    windowManager.addView(leftAddTriggerView,
                            leftAddTriggerView.getWmLayoutParams());
                    Log.d("DuSwipeWindowMgr", "showTriggerView left");
                }
                if (settings.isRightTriggerEnabled()) {
                    windowManager.addView(rightTriggerView,
                            rightTriggerView.getWmLayoutParams());
                    windowManager.addView(rightBottomTriggerView,
                            rightBottomTriggerView.getWmLayoutParams());
                    windowManager.addView(rightAddTriggerView,
                            rightAddTriggerView.getWmLayoutParams());
                    Log.d("DuSwipeWindowMgr", "showTriggerView right");
                }
                // The edge view is added with the triggers, and its layout listener keeps
                // fullScreen current while they are up.
                windowManager.addView(edgeView, edgeLayoutParams);
                edgeView.getViewTreeObserver().addOnGlobalLayoutListener(
                        globalLayoutListener);
                TriggerViewManager.getInstance(context).show();
            } catch (Exception e) {
                Log.d("DuSwipeWindowMgr", "showTriggerView " + e);
            }
            triggerViewsShown = true;
        }
    }

    /**
     * Detaches each non-null trigger and the edge view, removes the layout listener and hides the
     * trigger manager. An exception skips the remaining steps and is only logged, and the flag is
     * cleared either way.
     */
    public void removeTriggerViews() {
        if (triggerViewsShown) {
            try {
                if (leftTriggerView != null) {
                    windowManager.removeView(leftTriggerView);
                    Log.d("DuSwipeWindowMgr", "remove TriggerView left");
                }
                if (leftBottomTriggerView != null) {
                    windowManager.removeView(leftBottomTriggerView);
                    Log.d("DuSwipeWindowMgr", "remove TriggerView left bottom");
                }
                if (leftAddTriggerView != null) {
                    windowManager.removeView(leftAddTriggerView);
                    Log.d("DuSwipeWindowMgr", "remove TriggerView left add");
                }
                if (rightTriggerView != null) {
                    windowManager.removeView(rightTriggerView);
                    Log.d("DuSwipeWindowMgr", "remove TriggerView right");
                }
                if (rightBottomTriggerView != null) {
                    windowManager.removeView(rightBottomTriggerView);
                    Log.d("DuSwipeWindowMgr", "remove TriggerView right bottom");
                }
                if (rightAddTriggerView != null) {
                    windowManager.removeView(rightAddTriggerView);
                    Log.d("DuSwipeWindowMgr", "remove TriggerView right add");
                }
                if (edgeView != null) {
                    windowManager.removeView(edgeView);
                }
                edgeView.getViewTreeObserver().removeGlobalOnLayoutListener(
                        globalLayoutListener);
                TriggerViewManager.getInstance(context).hide();
            } catch (Exception e) {
                Log.d("DuSwipeWindowMgr", "removeTriggerView " + e);
            }
            triggerViewsShown = false;
        }
    }

    public void refreshSlideMenu() {
        slideMenuView.refresh();
    }

    /**
     * Only acts when triggers are enabled. Landscape takes the triggers down, and portrait takes
     * them down and force-rebuilds them. Other orientation values change nothing.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (SwipeManager.getInstance().isTriggerEnabled()) {
            if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
                removeTriggerViews();
            } else if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
                removeTriggerViews();
                showTriggerViews(true);
            }
        }
    }

    /**
     * Given to every swipe ad view, so closing the ad's menu also removes the long-press guide.
     */
    private OnMenuCloseListener menuCloseListener = new OnMenuCloseListener() {
        @Override
        public void onClose() {
            hideLongPressGuide();
        }
    };

    // 1px wide, full height view whose height tells whether the screen is in full screen mode
    private void createEdgeView() {
        edgeLayoutParams = new WindowManager.LayoutParams();
        edgeLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;

        edgeLayoutParams.format = PixelFormat.TRANSPARENT;
        // Not focusable, so the edge window never takes key input from the app beneath it.
        edgeLayoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        edgeLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // One pixel wide and matching the parent's height, so its laid-out height equals the
        // height the window manager grants. The full-screen check rests on that height.
        edgeLayoutParams.width = 1;
        edgeLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        edgeView = new View(context);
    }

    /**
     * Replaces the swipe ad view only when one already exists. Otherwise it does nothing.
     */
    public void refreshAd() {
        if (swipeAdView != null) {
            createSwipeAd();
        }
    }

    /**
     * Tears down any previous ad view: its listener is cleared, it is destroyed and it is
     * detached. A new view is always created, but it is added to the layout only when the network,
     * the ad switch and canShowAd all allow it.
     */
    private void createSwipeAd() {
        if(swipeAdView != null){
            swipeAdView.setOnAdViewEventListener(null);
            swipeAdView.destroy();
            swipeMainLayout.removeView(swipeAdView);
            swipeAdView = null;
        }
        swipeAdView = new SwipeAdView(context, slideSide);
        swipeAdView.setOnAdViewEventListener(menuCloseListener);
        if(NetworkUtils.isNetworkAvailable(context)){
            if(adColumnController.isAdEnabled()){
                if(canShowAd()){
                    // The lifetime show count and the daily count both rise before the view is
                    // added. The daily count is what canShowAd checks against the limit.
                    int value = settings.getSwipeAdShowCount();
                    settings.setSwipeAdShowCount(value + 1);
                    settings.increaseSwipeAdDailyCount();
                    Statistics.reportEvent(SwipeManager.getInstance().getContext(), "ds_eabk", "ds_esbv");
                    swipeMainLayout.addView(swipeAdView);

                    SmartSettingsManager.getInstance().setSwipeAdAddCount(
                            SmartSettingsManager.getInstance().getSwipeAdAddCount() + 1);
                }else{
                    Statistics.reportEvent(context, "ds_dsfk", "ds_dsfov");
                }
            }else{
                Statistics.reportEvent(context, "ds_dsfk", "ds_dsfba");
            }
        }else{
            Statistics.reportEvent(context, "ds_dsfk", "ds_dsfnv");
        }
    }

    /**
     * Inverted form used by the first guard in showView.
     */
    private boolean isNotKeyguardLocked() {
        return !isKeyguardLocked();
    }

    /**
     * From API 16 the keyguard lock state is read through a reflective call to isKeyguardLocked.
     * Older versions use inKeyguardRestrictedInputMode. If the reflective call throws, the result
     * stays false and the device is treated as unlocked.
     */
    private boolean isKeyguardLocked() {
        Boolean isKeyguardLocked = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                KeyguardManager km = (KeyguardManager) context
                        .getSystemService(Context.KEYGUARD_SERVICE);
                Method method = KeyguardManager.class
                        .getMethod("isKeyguardLocked");
                isKeyguardLocked = (Boolean) method.invoke(km);
            } catch (Exception e) {
                if (Log.isEnabled()) {
                	Log.d("DuSwipeWindowMgr",
                            "isKeyguardLocked method not find exception: " + e);
                }
            }
        } else {
            KeyguardManager keyguardManager = (KeyguardManager) context
                    .getSystemService(Context.KEYGUARD_SERVICE);
            isKeyguardLocked = keyguardManager.inKeyguardRestrictedInputMode();
        }
        return isKeyguardLocked;
    }

    /**
     * Runs on each layout of the edge view. For example, with screenHeight 1920 and screenWidth
     * 1080, an edge height of 1920 or 1080 sets fullScreen, and any other height clears it and
     * shows the trigger manager.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int edgeHeight = edgeView.getHeight();
            if (edgeHeight == screenHeight || edgeHeight == screenWidth) {
                fullScreen = true;
                SmartSettingsManager settings = SmartSettingsManager.getInstance();
                int triggerHideInFullScreen = settings
                        .getTriggerHideMode();
                // With hide mode 1 or 2, the triggers are hidden in full screen only when the
                // height equals the screen width or the show mode is 1.
                if (triggerHideInFullScreen == 2
                        || triggerHideInFullScreen == 1) {
                    if ((edgeView.getHeight() == screenWidth)
                            || settings.getFullScreenShowMode() == 1) {
                        TriggerViewManager.getInstance(context).hide();
                    }
                }
            } else {
                fullScreen = false;
                TriggerViewManager.getInstance(context).show();
            }
            Log
                    .i("DuSwipeWindowMgr", "onGlobalLayout, is full screen:"
                            + fullScreen);
        }
    };

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public boolean isTriggerViewsShown() {
        return triggerViewsShown;
    }

    /**
     * The source tag is set before the load starts. Both callbacks post showNextHotWord to the
     * hint view, so the text changes on the UI thread.
     */
    private void loadHotWords() {
        SearchHotWordManager.getInstance(context).setSourceTag(
                Integer.toString(SidsConfig.currentSearchSid));
        SearchHotWordManager.getInstance(context)
                .loadHotWords(new HotWordCallback() {
                    @Override
                    public void onSuccess(List<TextView> list) {
                        if (Log.isEnabled()) {
                        	Log
                                    .d("DuSwipeWindowMgr",
                                            "Load Search Hot Word Success");
                        }

                        // A null or empty result keeps the previous list, so the next word still
                        // comes from the last good load.
                        if (list != null && list.size() > 0) {
                            hotWordViews = list;
                        }
                        searchHintText.post(new Runnable() {
                            @Override
                            public void run() {
                                showNextHotWord();
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode) {
                        if (Log.isEnabled()) {
                        	Log.d("DuSwipeWindowMgr",
                                            "Load Search Hot Word error msg="
                                                    + errorCode);
                        }

                        searchHintText.post(new Runnable() {
                            @Override
                            public void run() {
                                showNextHotWord();
                            }
                        });
                    }
                });

    }

    /**
     * Shows the word at hotWordIndex and advances the index cyclically. With 3 words, the index
     * moves 0 to 1, 1 to 2, and 2 to 0. With no list, it falls back to the default hint.
     */
    final void showNextHotWord() {
        if (hotWordViews != null && hotWordViews.size() > 0) {
            // Resets an index left past the end of a shorter new list. For example, index 4 with a
            // new list of 3 restarts at 0.
            if (hotWordIndex >= hotWordViews.size()) {
                hotWordIndex = 0;
            }
            // Clearing the flag switches both click handlers to the hot-word path.
            useDefaultHint = false;
            currentHotWordView = hotWordViews.get(hotWordIndex);
            searchHintText.setText(currentHotWordView.getText()
                    .toString());
            reportSearchEvent("ds_sbk", "ds_shwcv");
            hotWordIndex = (hotWordIndex + 1) % hotWordViews.size();
        } else {
            useDefaultHint = true;
            searchHintText.setText(context.getResources().getText(
                    R.string.search_bar_hint));
            reportSearchEvent("ds_sbk", "ds_bsdv");
        }
    }
}
