/*
 * A plain data object whose field names are the JSON keys of the bid request, which is why they
 * are single letters; renaming a field changes the key that is sent. Each nested class is one
 * nested JSON object. The gaps in the lettering (no c in DeviceInfo, no d or e in UserInfo2) are
 * keys this class does not fill.
 */
package unnamed;

import java.util.List;

/**
 * GDT's server-to-server bid request as JSON (mi.gdt.qq.com/server_bidding; short field names as the
 * API takes them): a the request id, b the impressions, c the app, d the device, f the user.
 */
public class BiddingRequestBody {
    public String a;
    /**
     * A list, so one request can carry several impressions.
     */
    public List<ImpInfo> b;
    public AppInfo c;
    public DeviceInfo d;
    public UserInfo2 f;

    /** a the imp id, b the currency, c the video size, d the placement id. */
    public static class ImpInfo {
        public String a;
        public String b;
        public VideoInfo c;
        public String d;

        /** a width, b height. */
        public static class VideoInfo {
            public int a;
            public int b;
        }
    }

    /** a the app id, b its package, c its name. */
    public static class AppInfo {
        public String a;
        public String b;
        public String c;
    }

    /**
     * a user agent, b ip, d width, e height, f connection type, g imei, h geo, i make, j model,
     * k os, l os version, m device type, n language, o the imei digest, p ids.
     */
    public static class DeviceInfo {
        public String a;
        public String b;
        /**
         * Screen size and connection type are numbers; the other device fields are text.
         */
        public int d;
        public int e;
        public int f;
        public String g;
        public GeoInfo h;
        public String i;
        public String j;
        public String k;
        public String l;
        public String m;
        public String n;
        public String o;
        public DeviceExtInfo p;

        /** a the country. */
        public static class GeoInfo {
            public String a;
        }

        /** a the OAID, b the Android id. */
        public static class DeviceExtInfo {
            public String a;
            public String b;
        }
    }

    /** a the buyer id, b WeChat installed, c the open SDK version, f the GDT SDK info. */
    public static class UserInfo2 {
        public String a;
        /**
         * Held as a boolean, and false when left unset.
         */
        public boolean b;
        public String c;
        public String f;
    }
}
