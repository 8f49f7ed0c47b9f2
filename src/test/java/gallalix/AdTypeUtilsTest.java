/*
 * Checks two ad-type helpers against log output and static sid settings. The first test polls the
 * "AdRequestManager" log until the grid's start-up requests appear, and expects exactly the two
 * grid sids, each ending in "no fill". The second test sets GridManager's fullscreen, banner and
 * scroll sids, then checks which of an ad's three sort values getAdSortValue returns and what
 * isOrganicAd says.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dl.shell.grid.download.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTypeUtilsTest {

    @Test
    public void gridRequestsOnlyValidIdsAtStart() throws InterruptedException {
        // Polls up to 100 times at 20 ms, about 2 s, and stops once two messages are logged;
        // clearing and rereading each pass means only the latest snapshot is compared.
        List<String> requests = new ArrayList<>();
        for (int i = 0; i < 100 && requests.size() < 2; i++) {
            Thread.sleep(20);
            requests.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdRequestManager")) {
                requests.add(item.msg);
            }
        }
        // The list must match exactly and in order, so a third request or a different order fails
        // the test.
        assertEquals(List.of("sid " + AdSids.GRID + ": no fill", "sid " + AdSids.GRID_SECONDARY + ": no fill"), requests);
        assertFalse(AdTypeUtils.isValidId(11111));
    }

    /**
     * The three sort values differ (1, 2, 3), so the value returned shows which branch
     * getAdSortValue took.
     */
    private static AdData ad(int sid, int showType) {
        AdData ad = new AdData();
        ad.sid = sid;
        ad.showType = showType;
        ad.popupSortValue = 1;
        ad.organicSortValue = 2;
        ad.defaultSortValue = 3;
        return ad;
    }

    @Test
    public void sortValueFollowsPopupThenOrganicRules() {
        // These are static fields that getAdSortValue and isOrganicAd read, so they must be set
        // before the calls below.
        GridManager.fullscreenSid = 101;
        GridManager.bannerSid = 102;
        GridManager.scrollSid = 103;
        // Sid 101 matches fullscreenSid and yields the popup value 1; sid 102 matches bannerSid
        // and yields the organic value 2.
        assertEquals(1, AdTypeUtils.getAdSortValue(ad(101, 0)));
        assertEquals(2, AdTypeUtils.getAdSortValue(ad(102, 0)));
        // For scrollSid 103 the showType decides: 2 gives the organic value 2, while 1 falls back
        // to the default value 3.
        assertEquals(2, AdTypeUtils.getAdSortValue(ad(103, 2)));
        assertEquals(3, AdTypeUtils.getAdSortValue(ad(103, 1)));
        // Sid 104 matches none of the three, so it gets the default value 3 even with showType 2.
        assertEquals(3, AdTypeUtils.getAdSortValue(ad(104, 2)));
        assertTrue(AdTypeUtils.isOrganicAd(ad(102, 0)));
        // Sid 0 with showType 2 is not organic, so showType 2 alone does not make an ad organic.
        assertFalse(AdTypeUtils.isOrganicAd(ad(0, 2)));
    }
}
