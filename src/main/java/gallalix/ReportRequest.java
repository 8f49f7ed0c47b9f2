/*
 * Query for the report path, built from a ReportTask's number, e164, tag and type, plus the
 * current time and a prefixed app package name.
 */
package gallalix;

import java.net.URLEncoder;

final class ReportRequest implements Request {
    final ReportTask task;

    ReportRequest(ReportTask task) {
        this.task = task;
    }

    @Override
    public  final String getPath() {
        return "/whosthat/report";
    }

    @Override
    public  final String getQuery() {
        StringBuilder builder = new StringBuilder();
        // Any failure, including a null field or a missing SDK context, is printed, and the pairs
        // built so far are returned.
        try {
            builder.append("&number=").append(URLEncoder.encode(this.task.number, "utf-8"));
            builder.append("&e164=").append(URLEncoder.encode(this.task.e164, "utf-8"));
            builder.append("&tag=").append(URLEncoder.encode(this.task.tag, "utf-8"));
            builder.append("&type=").append(URLEncoder.encode(String.valueOf(this.task.type), "utf-8"));
            builder.append("&ts=").append(URLEncoder.encode(String.valueOf(System.currentTimeMillis()), "utf-8"));
            builder.append("&tn=").append(URLEncoder.encode("adsdk_" + CallerSdk.getContext().getPackageName(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
