/*
 * Base for a notification that keeps its id, title, content and flags and leaves the drawing to a
 * subclass through onUpdate. update(force) compares flagsA with flagsB, copies flagsA into flagsB,
 * then calls onUpdate with the comparison, the new flags and force. Java evaluates arguments left
 * to right, so changed reflects the state before the copy. The NotificationManager is fetched
 * lazily from the application held by ContextHolder.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public abstract class BaseNotification {

    private NotificationManager manager;
    private int flagsA = 0;
    private int flagsB = 0;
    private int notificationFlags;
    private int id;
    private String title;
    private String content;
    private int notificationId;

    public BaseNotification(int id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    /**
     * Cancels by the id field, not by notificationId.
     */
    public void cancel2() {
        getManager().cancel(this.id);
    }

    public String getContent() {
        return this.content;
    }

    public int getId() {
        return this.id;
    }

    public int getFlagsB() {
        return this.flagsB;
    }

    public NotificationManager getManager() {
        if (this.manager == null) {
            this.manager = (NotificationManager) ContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return this.manager;
    }

    public int getNotificationId() {
        return this.notificationId;
    }

    public int updateFlagsB() {
        this.flagsB = this.flagsA;
        return this.flagsB;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns notificationFlags, which setFlagsB and setNotificationIds write; flagsA has no
     * direct getter.
     */
    public int getFlagsA() {
        return this.notificationFlags;
    }

    public boolean hasFlagsChanged() {
        return this.flagsB != this.flagsA;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setFlagsA(int flags) {
        this.flagsA = flags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFlagsB(int flags) {
        this.notificationFlags = flags;
    }

    public void update(boolean force) {
        onUpdate(this.hasFlagsChanged(), this.updateFlagsB(), force);
    }

    /**
     * Stores both values and always calls update(true), so onUpdate runs even when flagsA and
     * flagsB already match.
     */
    public void setNotificationIds(int notificationId, int flags) {
        this.notificationId = notificationId;
        this.notificationFlags = flags;
        this.update(true);
    }

    public abstract void onUpdate(boolean changed, int flags, boolean force);

    /**
     * Writes flagsA, the same as setFlagsA; flagsB changes only through updateFlagsB.
     */
    public void setFlagsBValue(int flags) {
        this.flagsA = flags;
    }
}
