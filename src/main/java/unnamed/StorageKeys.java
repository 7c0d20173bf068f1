/*
 * Groups fixed storage key names as string constants, nested by area. One value,
 * WEB_KEY_VALUE_PREFIX, is named as a prefix rather than a complete key.
 */
package unnamed;

public interface StorageKeys {

    public interface SdkKeys {
        public static final String SCENE_OTHER_KEY = "scenesdkother";

        public interface AppLaunchKeys {
            public static final String FIRST_LAUNCH_TIME_KEY = "key_app_first_launch_time";
        }
    }

    public interface SceneKeys {
        public static final String SCENE_WEB_KEY = "sceneWebSP";

        public interface WebKeyValueKeys {
            public static final String WEB_KEY_VALUE_PREFIX = "web_key_value_";
        }
    }
}
