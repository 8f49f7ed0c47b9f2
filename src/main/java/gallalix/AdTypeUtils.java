/*
 * Static helpers that classify an AdData by its sid against GridManager's slot ids, choose which
 * of its three sort values applies, and build string keys from a package name plus duration and
 * format suffixes.
 */
package gallalix;

import com.dl.shell.grid.download.AdData;

public class AdTypeUtils {
	/**
	 * Only formats 0, 1 and 2 get a suffix; any other value yields an empty suffix, so it adds
	 * nothing to a key.
	 */
	public static String getFormatSuffix(final int adFormat) {
		String retVal = "";

		if (0 == adFormat) {
			retVal = "_im";
		} else if (1 == adFormat) {
			retVal = "_gif";
		} else if (2 == adFormat) {
			retVal = "_video";
		}

		return retVal;
	}

	public static String getDurationSuffix(final int duration) {
		String retVal = "";

		if (duration == 1) {
			retVal = "_1s";
		} else if (duration == 2) {
			retVal = "_2s";
		}

		return retVal;
	}

	/**
	 * A zero sid is never organic; the banner sid always is, and the scroll sid is organic only
	 * when showType is 2.
	 */
	public static boolean isOrganicAd(final AdData ad) {
		boolean retVal = false;

		if (ad.sid != 0) {
			if (ad.sid == GridManager.bannerSid) {
				retVal = true;
			} else if (ad.sid == GridManager.scrollSid) {
				if (ad.showType == 2) {
					retVal = true;
				}
			}
		}

		return retVal;
	}

	/**
	 * The empty branches keep retVal true, so only a non-zero value equal to the fullscreen,
	 * splash or home-dialog sid passes.
	 */
	public static boolean isSupportedAdType(final int adType) {
		boolean retVal = (adType != 0);

		if (retVal) {
			if (adType == GridManager.fullscreenSid) {
			} else if (adType == GridManager.splashSceenSid) {
			} else if (adType == GridManager.homeDialogSid) {
			} else {
				retVal = false;
			}
		}

		return retVal;
	}

	/**
	 * Precedence runs supported sid first, then organic, then default; a sid matching both tests
	 * uses popupSortValue.
	 */
	public static int getAdSortValue(final AdData ad) {
		int retVal = 0;
		if (isSupportedAdType(ad.sid)) {
			retVal = ad.popupSortValue;
		} else if (isOrganicAd(ad)) {
			retVal = ad.organicSortValue;
		} else {
			retVal = ad.defaultSortValue;
		}

		return retVal;
	}

	/**
	 * Example: buildAdKey("p", 1, 2, 7) gives "p_1s_video7"; an unknown duration or format just
	 * drops that suffix.
	 */
	public static String buildAdKey(final String pkgName, int duration,
			int adFormat, int adId) {
		return pkgName + AdTypeUtils.getDurationSuffix(duration)
				+ AdTypeUtils.getFormatSuffix(adFormat) + adId;
	}

	/**
	 * Both 0 and 11111 are rejected.
	 */
	public static boolean isValidId(final int id) {
		return (id != 0 && id != 11111);
	}
}
