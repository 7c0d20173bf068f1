// Stand-in for MMKV's log levels (com.tencent.mmkv; its native library can't load on the JVM).
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
