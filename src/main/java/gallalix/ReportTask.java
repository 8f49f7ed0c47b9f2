/*
 * Background job that saves a user's type for a number locally and then reports it to the server.
 */
package gallalix;

import java.io.IOException;

final class ReportTask implements Runnable {
    final String number;
    final int type;
    final String e164;
    final String tag;

    ReportTask(String number, int type, String e164, String tag) {
        this.number = number;
        this.type = type;
        this.e164 = e164;
        this.tag = tag;
    }

    @Override
    public final void run() {
        try {
            // Saving first means later lookups see the type even if the report fails. The response
            // is ignored, and IOException, including an encoding failure, is swallowed.
            NumberInfoDao.saveNumberType(this.number, this.type);
            PhoneNumberLookup.fetch(PhoneNumberLookup.buildUrl(new ReportRequest(this)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
