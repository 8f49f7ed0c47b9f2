/*
 * Checks the number lookup behind missed-call cards: a number known to the server is decoded into
 * every field of `PhoneNumberInfo`, a type saved in `NumberInfoDao` overrides the server's, and an
 * unknown number or an unreachable server gets its own card event. Each test starts the monitor
 * with a fetched config.
 */
package gallalix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;
import com.ducaller.fsdk.callmonitor.component.CallMonitorService;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The handlers' number lookup: the server's answer, the local type, and the fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class NumberLookupTest extends CallerServerTest {
    private ServiceController<CallMonitorService> monitor;

    @Before
    public void startMonitor() {
        monitor = startMonitorWithConfig();
    }

    @After
    public void stopMonitor() {
        // Resets the lookup address before destroying the monitor, since one test points it at a
        // closed port.
        System.setProperty(CallerServers.PROPERTY, server.getUrl());
        monitor.destroy();
    }

    /**
     * The card intent carries the looked-up info as a parcelable extra.
     */
    private static PhoneNumberInfo info(Intent card) {
        return card.getParcelableExtra(BaseCallCardActivity.EXTRA_INFO);
    }

    @Test
    public void knownNumberIsDecoded() {
        PhoneNumberInfo info = info(CallerTestSupport.missedCall("2125550104"));
        assertEquals("City Courier", info.name);
        assertEquals("Express", info.label);
        assertEquals("New York, NY", info.location);
        assertEquals("Sample Telecom", info.carrier);
        assertEquals(4, info.type);
        // The stored number is the international form with the leading +1, while queryNumber keeps
        // the number as the call gave it.
        assertEquals("+12125550104", info.phoneNumber);
        assertEquals("2125550104", info.queryNumber);
    }

    /** A type kept in the local store wins over the server's: type 14 makes it a spam card. */
    @Test
    public void localTypeTakesPrecedence() {
        // The saved type must read back as 14 before the call is made.
        NumberInfoDao.saveNumberType("4155550101", 14);
        assertEquals(14, NumberInfoDao.getNumberType("4155550101"));
        Intent card = CallerTestSupport.missedCall("4155550101");
        // With type 14 the card is the spam one, with event "num_sr".
        assertEquals("num_sr", card.getStringExtra(BaseCallCardActivity.EXTRA_EVENT));
        assertEquals(14, info(card).type);
    }

    @Test
    public void unknownNumberGetsNumberOnlyCard() {
        Intent card = CallerTestSupport.missedCall("6505550000");
        // The server does not know this number, so the card is event "num_oth" and still carries
        // the queried number.
        assertEquals("num_oth", card.getStringExtra(BaseCallCardActivity.EXTRA_EVENT));
        assertEquals("6505550000", info(card).queryNumber);
    }

    @Test
    public void serverDownGetsLookupFailedCard() {
        // Port 9 is closed, so the lookup fails and gives event "num_oth_out" with scene 11.
        System.setProperty(CallerServers.PROPERTY, "http://127.0.0.1:9");
        Intent card = CallerTestSupport.missedCall("2125550104");
        assertEquals("num_oth_out", card.getStringExtra(BaseCallCardActivity.EXTRA_EVENT));
        assertEquals(11, card.getIntExtra(BaseCallCardActivity.EXTRA_SCENE, 0));
    }
}
