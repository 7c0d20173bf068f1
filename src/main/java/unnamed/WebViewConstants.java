package unnamed;

/**
 * Web View 相关参数
 */
public interface WebViewConstants {
    /**
     * WebView 打开的类型
     */
    interface Type {
        /**
         * Open types are plain ints told apart only by value. Any int compiles where one is
         * expected, so the four values must stay distinct. A new type needs a fresh number rather
         * than a reused one.
         */
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
        /**
         * Highest type value. Code that checks a range of types has to be widened if a larger one
         * is added.
         */
        int FOURTH = 4;
    }

    /**
     * 传递的参数
     */
    interface Params {
        /**
         * String 标题
         */
        String TITLE = "title";
        /**
         * String webView打开的url地址
         */
        String HTML_URL = "htmlUrl";
        /**
         * 头信息
         */
        String WITH_HEAD = "withHead";
        /**
         * boolean 是否使用post方式加载url地址
         */
        String USE_POST = "usePost";
        /**
         * Boolean 是否显示Toolbar
         */
        String SHOW_TOOLBAR = "showToolbar";
        /**
         * String WebView返回时的启动参数
         */
        String BACK_LAUNCH_PARAMS = "backLaunchParams";
        /**
         * boolean WebView返回时是否需要拦截
         */
        String TAKE_OVER_BACK_PRESSED = "takeOverBackPressed";
        /**
         * boolean 是否要在 H5 Activity 的 onResume 与 onPause 的时候回调 WebView
         */
        String CALLBACK_WHEN_RESUM_AND_PAUSE = "callbackWhenResumAndPause";
        /**
         * boolean 是否全屏
         */
        String IS_FULL_SCREEN = "isFullScreen";
        /**
         * Boolean 是否显示标题
         */
        String SHOW_TITLE = "showTitle";
        /**
         * String webView使用 post 方式时需要传递的数据
         */
        String POST_DATA = "postData";
        /**
         * Boolean 是否覆写webView返回键操作
         */
        String CONTROL_PAGE_BACK = "controlPageBack";
        /**
         * String 分享操作
         */
        String SHARE_ACTION = "shareAction";
        /**
         * String 向H5注入的js
         */
        String INJECT_JS = "injectJS";


        /** String 注入对象名称 */
        String INJECT_JAVASCRIPT_INTERFACE = "injectJavascriptInterface";

        /**
         * Boolean 是否显示进度条
         */
        String SHOW_PROGRESS_BAR = "showProgressBar";
        /**
         * Boolean 登录后是否重新加载页面
         */
        String WHEN_LOGIN_RELOAD_PAGE = "whenLoginReloadPage";
        /**
         * String 窗口展示的样式
         */
        String STYLE = "style";
        /**
         * String 额外参数
         */
        String EXTRA_PARAM = "extraParam";
        /**
         * String 来源
         */
        String START_FROM = "start_from";
        /**
         * String adId
         */
        String AD_ID = "adId";
        /**
         * String actionbar颜色
         */
        String ACTIONBAR_COLOR = "actionbarColor";
        /**
         * actionbar标题颜色
         */
        String ACTIONBAR_TITLE_COLOR = "actionbarTitleColor";
        /**
         * Boolean actionbar 返回键颜色 ['true':白色;'false':黑色]
         */
        String BACK_ICON_LIGHT = "backIconLight";
        /**
         * Boolean 状态栏颜色 ['true':白色;'false':黑色]
         */
        String STATUS_BAR_LIGHT = "statusBarLight";
    }

    /**
     * 调用H5的接口
     */
    interface JsAction {
        /**
         * H5向native传递数据
         */
        String GET_DATA_FROM_H5 = "getDataFromH5";
        /**
         * 刷新webView界面
         */
        String REFRESH = "javascript:refresh()";
        /**
         * 点击返回按钮时的回调
         */
        String ON_BACK_PRESSED = "javascript:onBackPressed()";
        /**
         * 新消息时回调
         */
        String ON_NOTIFY_WEB_MESSAGE = "javascript:onNotifyWebMessage()";
        /**
         * 当WebView所在的Activity进入onResume时回调
         */
        String ON_RESUME = "javascript:onResume()";
        /**
         * 当WebView所在的Activity进入onPause时回调
         */
        String ON_PAUSE = "javascript:onPause()";

        /**
         * for H5 event
         */
        String HANDLE_EVENT = "javascript:handleEvent()";

        /**
         * 关闭广告回调
         */
        String ON_CLOSE_AD = "javascript:onCloseAd";

        /**
         * 广告监听回调
         */
        String SDK_AD_LISTENER = "javascript:sdkAdListener";

        /**
         * 广告View监听回调
         */
        String AD_VIEW_LISTENER = "javascript:adViewListener";
    }

    /**
     * 请求Web服务时使用的数据结构
     */
    interface Payload {
        /**
         * 头信息
         */
        String PHEAD = "phead";
        /**
         * 数据信息
         */
        String DATA = "data";
        /**
         * 广告头信息
         */
        String AD_HEAD = "adHead";
    }
}
