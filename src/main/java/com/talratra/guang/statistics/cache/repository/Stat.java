/*
 * Plain record of one statistics event with its session, its cache time and two upload flags.
 */
package com.talratra.guang.statistics.cache.repository;

/** One cached statistics event waiting for upload. */
public class Stat {
    public String sessionId;
    public String eventName;
    /** The event's properties as JSON text; empty when it has none. */
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
