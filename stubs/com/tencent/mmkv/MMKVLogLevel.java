// Stand-in for MMKV (com.tencent.mmkv; its native library can't load on the JVM): log levels.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
