// Stand-in for the video site (m.youtube.com): its data set. The site itself can't be reached
// here; VideoSite builds its pages from these channels and videos.
package standin.site;

import java.util.ArrayList;
import java.util.List;

final class SiteData {

    /** A channel, reached by its id (/channel/ID) or its handle (/user/NAME, /c/NAME). */
    record Channel(String id, String handle, String name, String subscribers, String description,
                   List<Video> videos) {}

    /** A video: length as the site shows it ("4:05"), views as a number, age as the site words it. */
    record Video(String id, String title, String length, long views, String published, Channel channel) {}

    // One record a line, fields split at '|'. A video belongs to the channel above it.
    private static final String DATA = """
            channel|UCst4ndinK1tchenC0rner01|kitchencorner|Kitchen Corner|1.2K subscribers|Quick recipes; one pan, ten minutes.
            video|kcOmelette1|Fluffy omelette in 5 minutes|4:05|1234|3 days ago
            video|kcRisotto02|Risotto without stirring|12:41|56789|2 weeks ago
            video|kcBread0003|No-knead bread; the lazy way|1:02:03|250|1 month ago
            video|kcSoup00004|Winter soup for four|8:30|0|1 year ago
            video|kcSalad0005|Three salads, one dressing|6:12|98765|2 years ago
            channel|UCst4ndinSl0wTra1ns00002|slowtrains|Slow Trains|35.4K subscribers|Long rides on small railways.
            video|stAlps00001|Across the Alps by regional train|45:10|410233|5 days ago
            video|stCoast0002|The coast line at dawn|22:05|12000|3 months ago
            channel|UCst4ndinN1ghtP1ano00003|nightpiano|Night Piano|2.1M subscribers|Quiet piano for late hours.
            video|npRain00001|Rain and piano, one hour|1:00:00|3400000|4 years ago
            """;

    static final List<Channel> CHANNELS = parse(DATA);

    private static List<Channel> parse(String data) {
        List<Channel> channels = new ArrayList<>();
        for (String line : data.strip().split("\n")) {
            String[] f = line.strip().split("\\|");
            if (f[0].equals("channel")) {
                channels.add(new Channel(f[1], f[2], f[3], f[4], f[5], new ArrayList<>()));
            } else {
                Channel owner = channels.get(channels.size() - 1);
                owner.videos().add(new Video(f[1], f[2], f[3], Long.parseLong(f[4]), f[5], owner));
            }
        }
        return channels;
    }

    /** The channel with this id (for "channel" paths) or handle (for "user" and "c" paths), or null. */
    static Channel channel(String kind, String key) {
        for (Channel c : CHANNELS) {
            if (kind.equals("channel") ? c.id().equals(key) : c.handle().equalsIgnoreCase(key)) return c;
        }
        return null;
    }

    static Video video(String id) {
        for (Channel c : CHANNELS) {
            for (Video v : c.videos()) if (v.id().equals(id)) return v;
        }
        return null;
    }

    /** Videos whose id is the query or whose title holds it. */
    static List<Video> search(String query) {
        List<Video> found = new ArrayList<>();
        for (Channel c : CHANNELS) {
            for (Video v : c.videos()) {
                if (v.id().equals(query) || v.title().toLowerCase().contains(query.toLowerCase())) found.add(v);
            }
        }
        return found;
    }

    private SiteData() {}
}
