/*
 * Collects fixed label strings, one constant per app or game category, mostly Chinese text plus a
 * few ASCII ones such as slot, plinko, 2048 and WiFi. As interface fields they are implicitly
 * public, static and final, so callers compile the values in as constants, and a changed value
 * needs those callers rebuilt. All 58 values are distinct, so each label maps back to exactly one
 * constant.
 */
package unnamed;

public interface FeatureLabels {
   String TRAFFIC = "流量";
   String BOOKKEEPING = "记账";
   String RINGTONE = "铃声";
   String WALLPAPER = "壁纸";
   String OFFER_WALL = "积分墙";
   String KOI = "锦鲤";
   String CAMERA = "相机";
   String VIDEO_EFFECTS = "视频特效";
   String CAR_OWNER = "车主";
   String SHORT_VIDEO = "短视频";
   String MAP = "地图";
   /**
    * Lowercase ASCII, so a case-sensitive match needs exactly this spelling.
    */
   String SLOT = "slot";
   String OTHER = "其他";
   /**
    * The value is the digit string, not a number, so it only matches by string equality.
    */
   String GAME_2048 = "2048";
   String PLINKO = "plinko";
   String ACQUISITION_TEST = "吸量测试内容";
   String IDLE = "放置";
   String NURTURE = "养成";
   String SPOT_DIFFERENCE = "找茬";
   String LARGE_FONT = "大字版";
   String MAGNIFIER = "放大镜";
   String FITNESS = "轻体健康";
   String ROGUELIKE_DECKBUILDER = "roguelike卡牌构筑";
   String SIMULATOR = "模拟器";
   String NOVEL = "小说";
   String FILE_MANAGER = "文件管理";
   String STEP_COUNT = "步数";
   String VOICE_LIVE = "语音直播";
   String IDIOM = "成语";
   String CHECK_IN = "打卡";
   String QUIZ = "答题";
   String PERIOD_TRACKER = "经期";
   String WORD_SPELLING = "拼字";
   String SCANNER = "扫描";
   String ONE_STROKE = "一笔画";
   String WIDGET = "小组件";
   String VOCABULARY = "单词";
   String SHORT_DRAMA = "短剧";
   String E_COMMERCE = "电商";
   String MERGE = "合成";
   String LINK_MATCH = "连连看";
   String ELIMINATION = "消除";
   String CASUAL_SIMULATION = "模拟休闲";
   String BUSINESS_SIMULATION = "模拟经营";
   String IDLE_TOWER_DEFENSE = "放置塔防";
   String GUESS_SONG = "猜歌";
   String CULTIVATION = "修仙";
   String ROLE_PLAYING = "角色扮演";
   String CLEANER = "清理";
   String CALL_SHOW = "来电秀";
   String CALL_FLASH = "来电闪";
   String WIFI = "WiFi";
   String CHARGING = "充电";
   String BATTERY = "电池";
   String BROWSER = "浏览器";
   String INPUT_METHOD = "输入法";
   String WEATHER = "天气";
   String CALENDAR = "日历";
}
