/*
 * String constants grouped by concern: App holds the privacy policy location, Share holds Android
 * package names of share target apps, and Ads holds the publisher and ad unit identifiers.
 */
package com.brivira.tictactoechallenge.Constants;

public class Constants {

    public static class App{
        public static String PRIVATE_POLICY_URL = "https://policy.example/privacy";
    }

    public static class Share{
        public static String INSTAGRAM = "com.instagram.android";
        public static String MESSENGER = "com.facebook.orca";
        public static String MESSENGER_LITE = "com.facebook.mlite";
        public static String WHATSAPP = "com.whatsapp";
    }

    public static class Ads{
        public static String PUBLISHER_ID = "pub-0000000000000000";
        public static String REWARD_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
        public static String FULLSCREEN_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    }
}
