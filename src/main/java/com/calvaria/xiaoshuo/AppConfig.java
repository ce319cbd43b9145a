/*
 * Holds app-wide constants: the gold paid for the daily sign-in and a fixed list of five ad
 * placements. The list is built once, in a static block, when the class loads, and callers index
 * into it by position.
 */
package com.calvaria.xiaoshuo;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    /** Gold that the daily sign-in reward video gives. */
    public static final int SIGN_GOLD = 100;
    /** Ad placements: Home reads entry 0, Mine entries 3 and 4. */
    public static final List<AdConfig> adConfigs = new ArrayList<>();

    static {
        // Fills indexes 0 to 4 and names each pair by its index. For i = 3 that gives "jili_3" and
        // "banner_3", so an entry's position and its suffix always match.
        for (int i = 0; i < 5; i++) {
            adConfigs.add(new AdConfig("jili_" + i, "banner_" + i));
        }
    }

    public static class AdConfig {
        private final String jili;
        private final String banner;

        public AdConfig(String jili, String banner) {
            this.jili = jili;
            this.banner = banner;
        }

        public String getJili() {
            return jili;
        }

        public String getBanner() {
            return banner;
        }
    }
}
