/*
 * Human-readable labels for each stage of an ad's life, from initial state through load, show,
 * playback completion and close.
 */
package unnamed;

public interface AdStatus
{
    String INIT_STATE = "初始状态";
    String LOAD_SUCCESS = "加载成功";
    String LOAD_FAIL = "加载失败";
    String SHOW_SUCCESS = "展示成功";
    String SHOW_FAIL = "展示失败";
    String PLAY_COMPLETE = "广告播放完成";
    String CLOSE_AD = "关闭广告";

}
