/*
 * Starts the config fetch in the background and holds the helpers for building a request. One
 * helper gives a JSON body with both update times at zero, and the other picks an endpoint from
 * AdConfig's ad-union flag. ConfigFetchTask runs on BackgroundExecutor only when CallerSdk has a
 * context and a network is available.
 */
package gallalix;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallerConfigManager {

	static HttpClient httpClient;

	/**
	 * 从服务器获取config
	 */
	public static void fetchConfig() {
		// Nothing is fetched without a context or network.
		if (CallerSdk.getContext() != null && NetworkUtils.isNetworkAvailable(CallerSdk.getContext())) {
			BackgroundExecutor.execute(new ConfigFetchTask());
		}
	}

	/**
	 * Request body with both update times set to 0. Returns null only if building the JSON fails.
	 */
	static String defaultConfigJson() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("pkg_utime", 0);
			jsonObject.put("conf_utime", 0);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Null without a context. Only the ad-union URL gets the device query string. The other path
	 * passes its parameters separately.
	 */
	static String buildConfigUrl() {
		if (CallerSdk.getContext() == null) {
			return null;
		}

		StringBuilder urlBuilder = new StringBuilder();

		// The flag is read on every call, so a change in AdConfig switches the endpoint from the
		// next build onward.
		if (AdConfig.getInstance().useAdUnion) {
			urlBuilder.append("https://api.adslots.example/adunion/slot/fetchConfig");
			urlBuilder.append(DeviceQuery.getQueryString());
			return urlBuilder.toString();
		} else {
			return "https://common.confhost.example/appLock/getConf";
		}
	}
}
