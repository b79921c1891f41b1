/*
 * Holds the built-in ad setup as public static data: three lists of ad unit configs, filled by
 * static initializers when the class is first initialized, plus two JSON strings. The lists are
 * public and mutable, so any code that adds or removes entries changes them for every reader.
 * Three platformId blocks in sceneConfigJson match ids used in the lists (100005, 400001 and
 * 500001). Both JSON strings use the same two adId keys, which ties each scene entry to a push
 * entry. No code here parses the JSON; it is kept as text.
 */
package co.belvodex.ad;

import java.util.ArrayList;

import com.yoadx.yoadx.ads.config.AdUnitConfig;
import com.yoadx.yoadx.ads.config.SplashAdUnitConfig;

public class AdConfig {

    // Default ad unit configurations
    public static ArrayList<AdUnitConfig> defaultAds = new ArrayList<>();
    static {
        // The list keeps insertion order, so these five entries sit at indexes 0 to 4 in the order
        // written. Each call passes a string key, a numeric id, an int and a string, and some add
        // trailing values. Id 100005 is also a platformId block in sceneConfigJson.
        defaultAds.add(new AdUnitConfig("cot_yoadx_i", 100005, 1, "11111"));
        // This entry and the next share id 100001, which has no matching platformId block in
        // sceneConfigJson.
        defaultAds.add(new AdUnitConfig("cot_adb_i", 100001, 2, "ADMOB_AD_UNIT_ID_1"));
        // Uses the five-argument overload, whose extra int is 5 here.
        defaultAds.add(new AdUnitConfig("cot_adb_i_d", 100001, 3, "ADMOB_AD_UNIT_ID_2", 5));
        // Id 100008 also has no platformId block in sceneConfigJson.
        defaultAds.add(new AdUnitConfig("cot_ad_n_d", 100008, 4, "ADMOB_AD_UNIT_ID_3"));
        // Six-argument overload: after 0 it passes 100002, a numeric id that appears nowhere else
        // in this file. Its third argument, 9999, is far above the 1 to 4 used by the other
        // entries in this list.
        defaultAds.add(new AdUnitConfig("cot_ydx_i", 100005, 9999, "1001", 0, 100002));
    }

    /**
     * Second list, with two entries. Its first id, 400001, has a platformId block in
     * sceneConfigJson whose scene entries use tighter limits (5 shows, 2 clicks) than the 100005
     * block.
     */
    public static ArrayList<AdUnitConfig> nativeAds = new ArrayList<>();
    static {
        // This call ends with the double 2.00, not an int, so it resolves to a different
        // constructor from the six-argument call in defaultAds.
        nativeAds.add(new AdUnitConfig("nat_ydx_n", 400001, 1, "40002", 0, 2.00));
        nativeAds.add(new AdUnitConfig("nat_ad_n", 400002, 2, "ADMOB_AD_UNIT_ID_4"));
    }

    /**
     * Declared as a list of AdUnitConfig but filled with SplashAdUnitConfig, which compiles only
     * because that class is a subtype. Code that reads entries back gets the base type unless it
     * casts.
     */
    public static ArrayList<AdUnitConfig> splashAds = new ArrayList<>();
    static {
        // Single entry built with seven arguments: a key, id 500001 (matched by a platformId block
        // in sceneConfigJson), an int, a string, then 1.00, 3 and 5.
        splashAds.add(new SplashAdUnitConfig("spl_ydx_n",
                500001, 1, "50002", 1.00, 3, 5));
    }

    /**
     * JSON array of five objects, one per platformId. Each holds a sceneConfigs array whose
     * entries carry adId, showDelayMin, showCountMax, clickCountMax, a startDay/endDay pair and a
     * weight. Every block lists the same two adIds with weights 1 and 2, except the last block,
     * 600001, which lists only the first. The 100005 and 200005 blocks use 9999 for both count
     * limits, and the others use 5 shows and 2 clicks. The adjacent literals are constants, so the
     * compiler joins them into one string.
     */
    public static final String sceneConfigJson =
            "[\n" +
                    "        {\n" +
                    "            \"platformId\": 100005,\n" +
                    "            \"sceneConfigs\": [\n" +
                    "                {\n" +
                    "                    \"adId\": \"huobi\",\n" +
                    "                    \"showDelayMin\": 1.00,\n" +
                    "                    \"showCountMax\": 9999,\n" +
                    "                    \"clickCountMax\": 9999,\n" +
                    "                    \"startDay\": \"2018-03-27\",\n" +
                    "                    \"endDay\": \"2019-05-22\",\n" +
                    "                    \"weight\": 1\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"adId\": \"a2048\",\n" +
                    "                    \"showDelayMin\": 1.00,\n" +
                    "                    \"showCountMax\": 9999,\n" +
                    "                    \"clickCountMax\": 9999,\n" +
                    "                    \"startDay\": \"2018-03-27\",\n" +
                    "                    \"endDay\": \"2019-05-30\",\n" +
                    "                    \"weight\": 2\n" +
                    "                }\n" +
                    "            ]\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"platformId\": 200005,\n" +
                    "            \"sceneConfigs\": [\n" +
                    "                {\n" +
                    "                    \"adId\": \"huobi\",\n" +
                    "                    \"showDelayMin\": 1.00,\n" +
                    "                    \"showCountMax\": 9999,\n" +
                    "                    \"clickCountMax\": 9999,\n" +
                    "                    \"startDay\": \"2018-03-27\",\n" +
                    "                    \"endDay\": \"2019-05-22\",\n" +
                    "                    \"weight\": 1\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"adId\": \"a2048\",\n" +
                    "                    \"showDelayMin\": 1.00,\n" +
                    "                    \"showCountMax\": 9999,\n" +
                    "                    \"clickCountMax\": 9999,\n" +
                    "                    \"startDay\": \"2018-03-27\",\n" +
                    "                    \"endDay\": \"2019-05-30\",\n" +
                    "                    \"weight\": 2\n" +
                    "                }\n" +
                    "            ]\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"platformId\": 400001,\n" +
                    "            \"sceneConfigs\": [\n" +
                    "                {\n" +
                    "                    \"adId\": \"huobi\",\n" +
                    "                    \"showDelayMin\": 0.10,\n" +
                    "                    \"showCountMax\": 5,\n" +
                    "                    \"clickCountMax\": 2,\n" +
                    "                    \"startDay\": \"2018-03-27\",\n" +
                    "                    \"endDay\": \"2019-05-28\",\n" +
                    "                    \"weight\": 1\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"adId\": \"a2048\",\n" +
                    "                    \"showDelayMin\": 0.10,\n" +
                    "                    \"showCountMax\": 5,\n" +
                    "                    \"clickCountMax\": 2,\n" +
                    "                    \"startDay\": \"2018-03-27\",\n" +
                    "                    \"endDay\": \"2018-05-30\",\n" +
                    "                    \"weight\": 2\n" +
                    "                }\n" +
                    "            ]\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"platformId\": 500001,\n" +
                    "            \"sceneConfigs\": [\n" +
                    "                {\n" +
                    "                    \"adId\": \"huobi\",\n" +
                    "                    \"showDelayMin\": 0.10,\n" +
                    "                    \"showCountMax\": 5,\n" +
                    "                    \"clickCountMax\": 2,\n" +
                    "                    \"startDay\": \"2018-03-27\",\n" +
                    "                    \"endDay\": \"2019-05-28\",\n" +
                    "                    \"weight\": 1\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"adId\": \"a2048\",\n" +
                    "                    \"showDelayMin\": 0.10,\n" +
                    "                    \"showCountMax\": 5,\n" +
                    "                    \"clickCountMax\": 2,\n" +
                    "                    \"startDay\": \"2018-03-27\",\n" +
                    "                    \"endDay\": \"2018-04-30\",\n" +
                    "                    \"weight\": 2\n" +
                    "                }\n" +
                    "            ]\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"platformId\": 600001,\n" +
                    "            \"sceneConfigs\": [\n" +
                    "                {\n" +
                    "                    \"adId\": \"huobi\",\n" +
                    "                    \"showDelayMin\": 0.01,\n" +
                    "                    \"showCountMax\": 5,\n" +
                    "                    \"clickCountMax\": 2,\n" +
                    "                    \"startDay\": \"2018-03-27\",\n" +
                    "                    \"endDay\": \"2019-05-28\",\n" +
                    "                    \"weight\": 1\n" +
                    "                }\n" +
                    "            ]\n" +
                    "        }\n" +
                    "    ]";

    /**
     * JSON array of two push entries, keyed by the same adIds as sceneConfigJson. Both use
     * pushType 1 and carry image URLs, a title, button text, a description and a landingUrl. Only
     * the first has pushId and landingTargetUrl, and only the second has pushPackageName, so a
     * parser must treat those fields as optional.
     */
    public static final String pushAdsJson =
            "[\n" +
                    "        {\n" +
                    "            \"pushType\": 1,\n" +
                    "            \"pushId\": 1001,\n" +
                    "            \"adId\": \"huobi\",\n" +
                    "            \"pushImageUrl\": \"http://storage.vpn.example/exchange/exchange-dis-img.jpg\",\n" +
                    "            \"pushSmallImageUrl\": \"http://storage.vpn.example/exchange/exchange-small-dis-img.jpg\",\n" +
                    "            \"pushLogoUrl\": \"http://storage.vpn.example/exchange/exchange-icon.png\",\n" +
                    "            \"pushTitle\": \"Example Exchange - Bitcoin\",\n" +
                    "            \"btnDesc\": \"Install\",\n" +
                    "            \"pushDesc\": \"Most popular cryptocurrency exchange platform\",\n" +
                    "            \"landingUrl\": \"https://app.appsflyer.com/pro.exchange?pid=ExampleVPN\",\n" +
                    "            \"landingTargetUrl\": \"https://mobile.exchange.example/user/login/\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"pushType\": 1,\n" +
                    "            \"adId\": \"a2048\",\n" +
                    "            \"pushImageUrl\": \"http://storage.vpn.example/exchange/2048-img.png\",\n" +
                    "            \"pushSmallImageUrl\": \"http://storage.vpn.example/exchange/2048-small-img.jpg\",\n" +
                    "            \"pushLogoUrl\": \"http://storage.vpn.example/exchange/2048-icon.png\",\n" +
                    "            \"pushTitle\": \"2048 Classic Number Puzzle game\",\n" +
                    "            \"btnDesc\": \"Install\",\n" +
                    "            \"pushDesc\": \"Can you get to 2048 tiles?\",\n" +
                    "            \"landingUrl\": \"https://play.google.com/store/apps/details?id=com.example.game.a2048&referrer=utm_source=example\",\n" +
                    "            \"pushPackageName\": \"com.example.game.a2048\"\n" +
                    "        }\n" +
                    "    ]";
}
