// Stand-in for the video site (m.youtube.com): builds its pages from SiteData, in the shapes the
// site's mobile pages have (window["ytInitialData"] holding the page's data as JSON).
package standin.site;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Builds the site's pages and next-page JSON as strings from SiteData, which VideoSite serves.
 * Unlike the site, whose continuation tokens are opaque, a token here is only the URL-safe Base64
 * of "channelId:offset". A channel shows PAGE_SIZE videos per page, so Kitchen Corner's five
 * videos come as three, then two. The page config and the tracking values in each response are
 * fixed, including one eventId for every page, where the site gives each response its own.
 */
final class SitePages {

    /** Videos on a channel's page and on each next page. */
    static final int PAGE_SIZE = 3;

    static String watchPage(SiteData.Video v) {
        String contents = "";
        if (v != null) {
            SiteData.Channel c = v.channel();
            String info = obj("slimVideoInformationRenderer", "{\"title\":" + runs(v.title())
                    + ",\"expandedSubtitle\":" + runs(views(v.views()), " \u00b7 ", v.published()) + "}");
            String owner = obj("slimOwnerRenderer", "{\"thumbnail\":" + thumbnails(avatar(c))
                    + ",\"title\":" + runs(c.name()) + ",\"expandedSubtitle\":" + runs(c.subscribers())
                    + ",\"navigationEndpoint\":" + urlEndpoint("/channel/" + c.id()) + "}");
            contents = obj("slimVideoMetadataSectionRenderer",
                    "{\"videoId\":" + str(v.id()) + ",\"contents\":[" + info + "," + owner + "]}");
        }
        // An unknown id gives the page of an unavailable video: no metadata section.
        String data = "{\"contents\":{\"singleColumnWatchNextResults\":{\"results\":{\"results\":{\"contents\":["
                + contents + "]}}}}," + responseContext() + "}";
        String player = v == null ? "{\"playabilityStatus\":{\"status\":\"ERROR\"}}"
                : "{\"videoDetails\":{\"videoId\":" + str(v.id()) + ",\"isLive\":false}}";
        return page(v == null ? "YouTube" : v.title() + " - YouTube", data,
                "var ytInitialPlayerResponse = " + player + ";");
    }

    static String searchPage(List<SiteData.Video> found) {
        List<String> items = new ArrayList<>();
        for (SiteData.Video v : found) items.add(compactVideo(v));
        String data = "{\"contents\":{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":["
                + String.join(",", items) + "]}}]}}," + responseContext() + "}";
        return page("YouTube", data, "");
    }

    static String channelPage(SiteData.Channel c) {
        String header = obj("c4TabbedHeaderRenderer", "{\"channelId\":" + str(c.id()) + ",\"title\":" + str(c.name())
                + ",\"avatar\":" + thumbnails(avatar(c)) + ",\"subscribeButton\":" + obj("subscribeButtonRenderer",
                "{\"subscriberCountText\":{\"simpleText\":" + str(c.subscribers()) + "}}") + "}");
        String metadata = obj("channelMetadataRenderer", "{\"title\":" + str(c.name()) + ",\"description\":"
                + str(c.description()) + ",\"avatar\":" + thumbnails(avatar(c)) + "}");
        String home = "{\"tabRenderer\":{\"title\":\"Home\",\"endpoint\":" + urlEndpoint("/channel/" + c.id() + "/featured") + "}}";
        String videos = "{\"tabRenderer\":{\"title\":\"Videos\",\"selected\":true,\"endpoint\":"
                + urlEndpoint("/channel/" + c.id() + "/videos") + ",\"content\":{\"sectionListRenderer\":{\"contents\":["
                + obj("itemSectionRenderer", itemSection(c, 0)) + "]}}}}";
        String data = "{" + responseContext() + ",\"contents\":{\"singleColumnBrowseResultsRenderer\":{\"tabs\":["
                + home + "," + videos + "]}},\"header\":" + header + ",\"metadata\":" + metadata + "}";
        return page(c.name() + " - YouTube", data, "");
    }

    /** The JSON of a channel's next page, or null when the token names no page of a known channel. */
    static String continuation(String token) {
        String[] parts = decode(token).split(":");
        SiteData.Channel c = parts.length == 2 ? SiteData.channel("channel", parts[0]) : null;
        if (c == null || !parts[1].matches("\\d+")) return null;
        return "{\"response\":{\"continuationContents\":{\"itemSectionContinuation\":"
                + itemSection(c, Integer.parseInt(parts[1])) + "}," + responseContext() + "}}";
    }

    /** The site's robot check: a captcha asking to prove that the requests come from a person. */
    static String robotCheckPage() {
        return "<html><head><title>https://m.youtube.com/</title></head><body><div>"
                + "Our systems have detected unusual traffic from your computer network. This page checks "
                + "to see if it's really you sending the requests, and not a robot.</div>"
                + "<form id=\"captcha-form\" action=\"index\" method=\"post\"><div class=\"g-recaptcha\"></div>"
                + "</form></body></html>";
    }

    static String notFoundPage() {
        return "<html><head><title>404 Not Found</title></head><body>This page isn't available.</body></html>";
    }

    // The videos of a channel from offset on, one page of them, with the next page's token if any.
    private static String itemSection(SiteData.Channel c, int offset) {
        List<SiteData.Video> all = c.videos();
        List<String> items = new ArrayList<>();
        for (int i = offset; i < Math.min(all.size(), offset + PAGE_SIZE); i++) items.add(compactVideo(all.get(i)));
        String next = "";
        if (offset + PAGE_SIZE < all.size()) {
            // The token's offset is where the next page starts. For Kitchen Corner, the first page
            // (offset 0) ends at 3, so the token encodes "UCst4ndinK1tchenC0rner01:3". The
            // clickTrackingParams are only the same token with a "click:" prefix, unlike the
            // site's own values.
            String token = c.id() + ":" + (offset + PAGE_SIZE);
            next = ",\"continuations\":[{\"nextContinuationData\":{\"continuation\":" + str(encode(token))
                    + ",\"clickTrackingParams\":" + str(encode("click:" + token)) + "}}]";
        }
        return "{\"contents\":[" + String.join(",", items) + "]" + next + "}";
    }

    private static String compactVideo(SiteData.Video v) {
        return obj("compactVideoRenderer", "{\"videoId\":" + str(v.id())
                + ",\"thumbnail\":" + thumbnails("https://i.ytimg.com/vi/" + v.id() + "/default.jpg",
                "https://i.ytimg.com/vi/" + v.id() + "/hqdefault.jpg")
                + ",\"title\":" + runs(v.title()) + ",\"shortBylineText\":" + runs(v.channel().name())
                + ",\"publishedTimeText\":" + runs(v.published()) + ",\"viewCountText\":" + runs(views(v.views()))
                + ",\"lengthText\":" + runs(v.length()) + "}");
    }

    private static String page(String title, String data, String script) {
        return "<!DOCTYPE html><html><head><title>" + title.replace("<", "&lt;") + "</title></head><body>\n"
                + "<script>ytcfg.set({\"PAGE_CL\":612345678,\"PAGE_BUILD_LABEL\":\"youtube.mobile.standin\","
                + "\"STS\":19700,\"INNERTUBE_CONTEXT\":{\"client\":{\"clientName\":\"MWEB\","
                + "\"appVersion\":\"2.20240101.00.00\"}},\"eventId\":\"st4ndinEvent\"});</script>\n"
                + "<script>window[\"ytInitialData\"] = " + data + ";</script>\n"
                + "<script>" + script + "</script>\n</body></html>";
    }

    private static String responseContext() {
        return "\"responseContext\":{\"serviceTrackingParams\":[{\"service\":\"CSI\",\"params\":["
                + "{\"key\":\"c\",\"value\":\"MWEB\"},{\"key\":\"cver\",\"value\":\"2.20240101.00.00\"}]},"
                + "{\"service\":\"ECATCHER\",\"params\":[{\"key\":\"innertube.build.variants.checksum\","
                + "\"value\":\"st4ndinChecksum\"}]}]}";
    }

    private static String views(long n) {
        return n == 0 ? "No views" : String.format(java.util.Locale.US, "%,d views", n);
    }

    private static String avatar(SiteData.Channel c) {
        return "https://yt3.ggpht.com/standin/" + c.id();
    }

    private static String thumbnails(String... urls) {
        List<String> items = new ArrayList<>();
        for (String u : urls) items.add("{\"url\":" + str(u) + "}");
        return "{\"thumbnails\":[" + String.join(",", items) + "]}";
    }

    private static String runs(String... texts) {
        List<String> items = new ArrayList<>();
        for (String t : texts) items.add("{\"text\":" + str(t) + "}");
        return "{\"runs\":[" + String.join(",", items) + "]}";
    }

    private static String urlEndpoint(String url) {
        return "{\"commandMetadata\":{\"webCommandMetadata\":{\"url\":" + str(url) + "}}}";
    }

    private static String obj(String key, String value) {
        return "{" + str(key) + ":" + value + "}";
    }

    /** A JSON string; '<' and '>' escaped as the site does, so no text closes the script tag. */
    private static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20 || ch == '<' || ch == '>') b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    private static String encode(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String s) {
        try {
            return new String(Base64.getUrlDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private SitePages() {}
}
