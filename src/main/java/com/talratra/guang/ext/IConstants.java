/*
 * Collects the SDK's shared constants into nested interfaces and one enum, so callers write
 * IConstants.Group.NAME. Every interface field is implicitly public, static and final, so each
 * group is a plain namespace with no state or behaviour. The BaiDuChannel enum's value accessor is
 * the only code here. The numeric groups hold small integer codes whose meaning is set by their
 * users, and the string groups hold ad source names, request paths, map keys and prefixed storage
 * keys.
 */
package com.talratra.guang.ext;

import java.io.File;

import unnamed.SdkValues;

/**
 * 常用常量
 */
@SuppressWarnings("java:S115")
public interface IConstants {

    /**
     * Read from java.io.File when the class loads, so it is the host's separator, a forward slash
     * on Android.
     */
    String FILE_SEPARATOR = File.separator;

    /**
     * Prefix for every PrefixedKey entry below; changing it renames all of those keys at once.
     */
    String SDK_NAME = "xmscenesdk";

    interface Stage {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
    }

    interface Tier {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
    }

    interface Mode {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
    }

    interface Toggle {
        int ZERO = 0;
        int ONE = 1;
    }

    /**
     * ONE through EIGHT are single bits, but NINE (8 + 1) and TWELVE (8 + 4) are not, so a test
     * such as (x & EIGHT) != 0 also matches them.
     */
    interface Feature {
        int ONE = 1;
        int TWO = 2;
        int FOUR = 4;
        int EIGHT = 8;

        int NINE = 9;
        int TWELVE = 12;
    }

    /**
     * TOP_ON, CSJ_MEDIATION and MUSTANG hold the same literals as the AdSourceName entries of the
     * same names, so values from either group compare equal.
     */
    interface MediationPlatform {
        String TOP_ON = "TopOn";
        String XMILES = "Xmiles";
        String CSJ_MEDIATION = "CSJMediation";
        String MUSTANG = "Mustang";
    }

    interface Phase {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
    }

    interface Protocol {
        int ONE = 1;
    }

    enum BaiDuChannel {
        /**
         * Each constant wraps a fixed integer that getValue returns; ordinal() would instead give
         * 0, 1, 2 in declaration order, which has no link to these values.
         */
        CHANNEL_LOCAL(1080), CHANNEL_HOTSPOT(1021), CHANNEL_RECOMMEND(1022);

        private final int value;

        public int getValue() {
            return value;
        }

        BaiDuChannel(int value) {
            this.value = value;
        }
    }

    /**
     * Casing differs between entries, some all lower case and some capitalised, and several
     * start-up initializers register these same literals, so each value must be kept character for
     * character.
     */
    interface AdSourceName {
        String ALL = "ALL";

        String EMPTY = "EMPTY";

        @Deprecated
        String XIAOMI = "xiaomi";

        String GDT = "GDT";

        String CSJ = "CSJ";

        String BAIDU = "baidu";

        String MOBVISTA = "mobvista";

        String HU_DONG = "HuDong";

        String TUIA2 = "tuia2";

        String TUIA_FOX = "TuiaFox";

        String JINLIN = "Jinlin";

        String TONG_WAN = "TongWan";

        String COMMON_AD = "commonad";

        String MUSTANG = "Mustang";

        String HONG_YI = "HongYi";

        String KUAI_SHOU = "KuaiShou";

        String VLOVEPLAY = "Vloveplay";

        String YI_XUAN = "YiXuan";

        String ONEWAY = "oneway";

        String SIGMOB = "Sigmob";

        String PLB = "Plb";

        String AD_TALK = "AdTalk";

        String WANG_MAI = "WangMai";

        String TOP_ON = "TopOn";

        String CSJ_MEDIATION = "CSJMediation";

        String KLEIN = "Klein";

        String INMOBI = "inmobi";
        String BINGOMOBI = "bingomobi";
        String IQIYI = "IQIYI";
        String QIHOO360 = "Qihoo360";
        String MOBTECH = "mobtech";
        String UMENG = "Umeng";
        String OPPO = "OPPO";
        String VIVO = "VIVO";
        String QTT = "QTT";
    }

    /**
     * Paths only, each starting with a slash and carrying no host, so a base address must come
     * before them.
     */
    interface ApiPath {
        String AD_PLUGIN_CONFIG = "/api/adPlugin/config/sdk";
        String DESKTOP_PENDANT_SWITCH = "/api/common/desktopPendant/switch";
    }

    interface AdPlatformKey {
        String AD_PLATFORM = "adPlatform";
        String AD_PLATFORM_ID = "adPlatformId";
    }

    interface Scene {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
    }

    interface Capability {
        int ONE = 1;
        int TWO = 2;
        int FOUR = 4;
        int FIVE = 5;
        int EIGHT = 8;
        int NINE = 9;
        int TWELVE = 12;
    }

    interface Direction {
        int ONE = 1;
        int TWO = 2;
    }

    /**
     * Declaration order is not numeric order, for example TWENTY_TWO sits between SEVEN and EIGHT
     * and TWENTY_FIVE comes after TWENTY_SIX; only the values matter, and no value appears twice.
     */
    interface Event {


        int ONE = 1;


        int TWO = 2;


        int FOUR = 4;

        int FIVE = 5;

        int SIX = 6;


        int SEVEN = 7;

        int TWENTY_TWO = 22;

        int EIGHT = 8;

        int TWELVE = 12;

        int FIFTEEN = 15;

        int SIXTEEN = 16;

        int SEVENTEEN = 17;

        int TWENTY = 20;

        int TWENTY_ONE = 21;

        int TWENTY_THREE = 23;

        int TWENTY_SIX = 26;

        int TWENTY_FIVE = 25;

        int TWENTY_SEVEN = 27;
    }

    interface Scheme {
        int ONE = 1;
    }

    interface Step {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
        int SEVEN = 7;
    }

    interface Flag {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;

        int EIGHT = 8;
    }

    interface Format {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
    }

    interface Size {
        int FOUR = 4;
        int TWELVE = 12;
    }

    interface Kind {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
    }

    interface Position {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
    }

    interface Origin {
        int THREE = 3;
        int FIVE = 5;

        int SIX = 6;
        int SEVEN = 7;
        int EIGHT = 8;

        int TWENTY_TWO = 22;

        int NINE = 9;

        int TEN = 10;

        int ELEVEN = 11;
        int TWELVE = 12;

        int THIRTEEN = 13;

        int TWENTY_THREE = 23;
    }

    interface Revision {
        int ONE = 1;
    }

    interface Category {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
        int SEVEN = 7;
        int SIX = 6;
    }

    interface Style {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
    }

    interface Level {
        int ONE = 1;
        int SIX = 6;
        int EIGHT = 8;
    }

    /**
     * The deprecated MINUS_ONE is the only negative code in the file.
     */
    interface Status {
        int ONE = 1;

        @Deprecated
        int MINUS_ONE = -1;

        int FIVE = 5;

        int TWO = 2;
    }

    interface Grade {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
    }

    interface Mask {
        int ONE = 1;
        int TWO = 2;
        int FOUR = 4;
    }

    interface Action {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
        int SEVEN = 7;

        int NINE = 9;

        int TEN = 10;

    }

    /**
     * Each key is SDK_NAME, an underscore and a suffix, so USER becomes "xmscenesdk_USER"; since
     * they are built only from constants, they are resolved at compile time.
     */
    interface PrefixedKey {
        String USER = SDK_NAME + "_USER";
        String STAT_UPLOAD = SDK_NAME + "_STAT_UPLOAD";
        String AD_STATIST = SDK_NAME + "_AD_STATIST";
        String RECORD_AD_SHOW_COUNT = SDK_NAME + "_RECORD_AD_SHOW_COUNT";
        String AD_LOAD = SDK_NAME + "_AD_LOAD";
        String AD_HIGH_ECPM = SDK_NAME + "_AD_HIGH_ECPM";
        String NET_REQUEST = SDK_NAME + "_NET_REQUEST";
        String DEBUGGING = SDK_NAME + "_DEBUGGING";
        String INNER_SENSORS_DATA = SDK_NAME + "_INNER_SENSORS_DATA";
        String INSIDE_GUIDE = SDK_NAME + "_INSIDE_GUIDE";
        String LOCK_SCREEN = SDK_NAME + "_LOCK_SCREEN";
        String PLUGIN = SDK_NAME + "_PLUGIN";
        String AD_SOURCE = SDK_NAME + "_AD_SOURCE";

        String BEHAVIOR = SDK_NAME + "_BEHAVIOR";

        String WIND_CONTROL = SDK_NAME + "_WIND_CONTROL";

        String PUSH = SDK_NAME + "_PUSH";

        String AD_LOADER_INTERCEPT = SDK_NAME + "_AD_LOADER_INTERCEPT";

    }

    /**
     * Unlike PrefixedKey.USER this key has no prefix, so the two name different entries: "USER"
     * versus "xmscenesdk_USER".
     */
    interface Key {
        String USER = "USER";
    }

    interface Option {
        int ONE = 1;
        int TWO = 2;
        int FOUR = 4;
    }

    /**
     * LEGACY_FIVE and FIVE share the value 5, so code cannot tell them apart and a switch may list
     * only one of them as a case label; THREE and SEVEN are deprecated but keep their values.
     */
    interface Provider {
        int ONE = 1;
        int TWO = 2;
        @Deprecated
        int THREE = 3;
        int FOUR = 4;
        @Deprecated
        int LEGACY_FIVE = 5;
        int FIVE = 5;
        int SIX = 6;
        @Deprecated
        int SEVEN = 7;
        int EIGHT = 8;
        int NINE = 9;
        int TEN = 10;
        int ELEVEN = 11;
    }

    interface Layout {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
    }

    interface Priority {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
    }

    /**
     * Same values as Size; the two groups give separate names to 4 and 12, and those names compare
     * equal.
     */
    interface Span {
        int FOUR = 4;
        int TWELVE = 12;
    }

    /**
     * The values come from SdkValues.Entries; they are compile-time constants here only if those
     * fields are, and otherwise they are read when IConstants is initialised.
     */
    interface SdkEntries {
        String FIRST = SdkValues.Entries.first;
        String SECOND = SdkValues.Entries.second;
        String THIRD = SdkValues.Entries.third;
        String FOURTH = SdkValues.Entries.fourth;
        String FIFTH = SdkValues.Entries.fifth;
    }


    /**
     * There is no ONE entry, NINE and SEVEN are deprecated, and the values run from 2 to 14 in a
     * declaration order that differs from numeric order.
     */
    interface Strategy {

        int TWO = 2;

        int THREE = 3;

        @Deprecated
        int NINE = 9;


        int FOUR = 4;

        int FIVE = 5;
        int SIX = 6;

        @Deprecated
        int SEVEN = 7;
        int EIGHT = 8;

        int TEN = 10;

        int ELEVEN = 11;

        int TWELVE = 12;

        int THIRTEEN = 13;

        int FOURTEEN = 14;
    }

}
