/*
 * Turns cloud JSON into per-page card lists and stored limits and switches. parseConfig reads two
 * global display caps, then walks result_page; for each entry with a non-empty page_key it hands
 * the ad and func parts of cards to parseAdCards and parseFuncCards, which store per-page caps
 * through ResultCardPrefs and return CardItem lists kept in the static maps under that page key.
 * parseTrashConfig reads the same result_page layout but acts only on the TRASH page, storing
 * switches and a few numbers per card module through applySwitch and ResultCardPrefs. All state is
 * static, so a later parse replaces entries for the same page key and leaves other pages as they
 * were.
 */
package gallalix;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡片配置解析类
 *
 */
public class AdConfigParser {

    /**
     * Card lists per page key, replaced whole each time parseConfig sees that page with an ad
     * section; pages missing from a later config keep their old list.
     */
    private static final Map<String, List<CardItem>> adCards = new HashMap<>();
    /**
     * Same rule as adCards, filled from func sections.
     */
    private static final Map<String, List<CardItem>> funcCards = new HashMap<>();
    /**
     * Fixed lists built once in the static block; each CardItem pairs an int with a ModuleKey
     * string, the same shape parseAdCards builds from a detail's seq and key.
     */
    private static final List<CardItem> defaultAdItems = new ArrayList<>();
    private static final List<CardItem> defaultFuncItems = new ArrayList<>();
    private static final List<CardItem> secondaryAdItems = new ArrayList<>();
    private static final List<CardItem> featureItems = new ArrayList<>();

    static {
        defaultAdItems.add(new CardItem(0, ModuleKey.AD.key));
        defaultAdItems.add(new CardItem(100, ModuleKey.MOPUBAD.key));

        defaultFuncItems.add(new CardItem(1, ModuleKey.SCREEN_SAVER.key));
        defaultFuncItems.add(new CardItem(2, ModuleKey.ADUNLOCK.key));
        defaultFuncItems.add(new CardItem(4, ModuleKey.UPDATE.key));
        defaultFuncItems.add(new CardItem(5, ModuleKey.RATE.key));
        defaultFuncItems.add(new CardItem(6, ModuleKey.TRASH.key));
        defaultFuncItems.add(new CardItem(7, ModuleKey.PHONE_STATE.key));

        secondaryAdItems.add(new CardItem(0, ModuleKey.AD.key));

        defaultAdItems.add(new CardItem(100, ModuleKey.MOPUBAD.key));
        featureItems.add(new CardItem(0, ModuleKey.WHATS_APP.key));
        featureItems.add(new CardItem(0, ModuleKey.UPDATE.key));
        featureItems.add(new CardItem(1, ModuleKey.RATE.key));
        featureItems.add(new CardItem(2, ModuleKey.ADUNLOCK.key));
        featureItems.add(new CardItem(4, ModuleKey.SCREEN_SAVER.key));
        featureItems.add(new CardItem(5, ModuleKey.PHONE_STATE.key));

    }

    
	/**
	 * 解析云端配置
	 */
	public static void parseConfig(Context context,String jsonString) {
		// Once the JSON itself parses, the two global caps are written before anything can throw,
		// so they stay even if result_page is missing; a later JSONException ends the loop, and
		// pages handled before it keep their new lists.
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			
			// 保存 adViewMAx
            {
                // optInt falls back to 30 when the key is absent or not numeric, so each cap is
                // rewritten on every parse; e.g. a config without sdk_total_dis_limit sets the AD
                // cap back to 30.
                int adViewMax = jsonObject.optInt("sdk_total_dis_limit", 30);
                ResultCardPrefs.setAdTrashCount(context, ModuleKey.AD.key, adViewMax);

                int mopubViewMax = jsonObject.optInt("total_dis_limit", 30);
                ResultCardPrefs.setAdTrashCount(context, ModuleKey.MOPUBAD.key, mopubViewMax);
            }

            JSONArray resultPageArray = jsonObject.getJSONArray("result_page");
			int resultArrayLength = resultPageArray.length();
			for (int i = 0; i < resultArrayLength; i++) {
				JSONObject object = resultPageArray.getJSONObject(i);
				String pageKey = object.optString("page_key");
				// optString gives an empty string for a missing page_key, so such entries are
				// skipped rather than stored under an empty key.
				if (TextUtils.isEmpty(pageKey)) {
					continue;
				}
				JSONObject cardsObject = object.getJSONObject("cards");
				if (cardsObject.has("ad")) {
					// parseAdCards throws if sdk_dis_limit, dis_limit or detail is missing, so the
					// put below happens only for a complete ad section.
					List<CardItem> adItems = parseAdCards(context,object.getJSONObject("cards").getJSONObject("ad"),pageKey); //$NON-NLS-1$
					adCards.put(pageKey, adItems);
				}
				if (cardsObject.has("func")) {
					List<CardItem> funcItems = parseFuncCards(object.getJSONObject("cards").getJSONObject("func")); //$NON-NLS-1$
					funcCards.put(pageKey, funcItems);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取广告卡片相关配置
	 */
	private static List<CardItem> parseAdCards(Context context,JSONObject adObject,String pageKey) throws JSONException {
		// Both per-page caps are stored before detail is read, so a bad detail entry still leaves
		// them written while the list is dropped. Items keep detail-array order; seq is copied as
		// given, not sorted or checked for duplicates.
		List<CardItem> items = new ArrayList<>();
		if (adObject != null) {
			//保存 sdk_dis_limit
			int sdkDisLimit = adObject.getInt("sdk_dis_limit");
			ResultCardPrefs.setAdTotal(context, pageKey, ModuleKey.AD.key, sdkDisLimit);
			//保存 dis_limit
			int mopublimit = adObject.getInt("dis_limit");
			ResultCardPrefs.setAdTotal(context, pageKey, ModuleKey.MOPUBAD.key, mopublimit);
			
			JSONArray detailArray = adObject.getJSONArray("detail");
			int detailArrayLength = detailArray.length();
			for (int i = 0; i < detailArrayLength; i++) {
				JSONObject detailObject = detailArray.getJSONObject(i);
				int seq = detailObject.getInt("seq");
				String adKey = detailObject.getString("key");
				
				items.add(new CardItem(seq, adKey));
				
			}
		}
		return items;
	}
	
	/**
	 * 解析功能卡片配置
	 */
	private static List<CardItem> parseFuncCards(JSONObject funcObject) throws JSONException {
		// Same walk as parseAdCards without storing caps; an empty detail array gives an empty
		// list, which still replaces the page's earlier func list.
		List<CardItem> items = new ArrayList<>();
		if (funcObject != null) {
			JSONArray detailArray = funcObject.getJSONArray("detail");
			int detailArrayLength = detailArray.length();
			for (int i = 0; i < detailArrayLength; i++) {
				JSONObject detailObject = detailArray.getJSONObject(i);
				int seq = detailObject.getInt("seq");
				String funcKey = detailObject.getString("key");
				items.add(new CardItem(seq, funcKey));
			}
		}
		return items;
	}
	
	/**
	 * 解析垃圾好评卡片配置
	 */
	protected static void parseTrashConfig(Context context,String trashJson) {
        // Unlike parseConfig, a missing page_key throws through getString and stops the loop; only
        // entries whose page_key equals PageKey.TRASH's key are applied, and if several match,
        // each runs in turn so the last one wins.
        try {
            JSONObject configObject = new JSONObject(trashJson);
            JSONArray resultPageArray = configObject.getJSONArray("result_page");
            int resultArrayLength = resultPageArray.length();
            for (int i = 0; i < resultArrayLength; i++) {
                JSONObject object = resultPageArray.getJSONObject(i);
                String pageKey = object.getString("page_key");
                if (TextUtils.isEmpty(pageKey) || !pageKey.equals(PageKey.TRASH.getKey())) {
                    continue;
                }

                // 获取 trash 卡片配置
                String trashCardKey = ModuleKey.TRASH.key;
                // optJSONObject returns null for an absent or non-object section, and applySwitch
                // then leaves that card's stored switch as it was.
                applySwitch(context, trashCardKey, object.optJSONObject(trashCardKey));

                // 获取 rate 卡片配置
                String rateCardKey = ModuleKey.RATE.key;
                JSONObject rateObject = object.optJSONObject(rateCardKey);
                applySwitch(context, rateCardKey, rateObject);
                // Defaults of 200 and 3 apply when trashSize or timeInterval is missing; an absent
                // section leaves both stored values unchanged.
                if (rateObject != null) {
                    ResultCardPrefs.setRateTrashSize(context,
                            rateObject.optInt("trashSize", 200));
                    ResultCardPrefs.setRateTrashTime(context,
                            rateObject.optInt("timeInterval", 3));
                }

                // 获取 ad 卡片配置
                String adCardKey = ModuleKey.AD.key;
                JSONObject adObject = object.optJSONObject(adCardKey);
                applySwitch(context, adCardKey, adObject);
                // firstShowTime is stored as 0 when absent; an absent section leaves it unchanged.
                if (adObject != null) {
                    ResultCardPrefs.setAdTrashFirst(context,
                            adObject.optInt("firstShowTime"));
                }

                // 获取 电话状态 卡片配置
                String phoneStateCardKey = ModuleKey.PHONE_STATE.key;
                applySwitch(context, phoneStateCardKey, object.optJSONObject(phoneStateCardKey));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


	}

    /**
     * Stores the section's switch flag under the module key, true when the section exists but
     * lacks the field; e.g. {} turns the card on and {"switch":false} turns it off.
     */
    private static void applySwitch(Context context, String key, JSONObject object) {
        if (object != null) {
            ResultCardPrefs.setSwitch(context, key, object.optBoolean("switch", true));
        }
	}

}
