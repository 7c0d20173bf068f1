/*
 * Reuses message objects through a static pool under its own lock: obtain takes the most recently
 * recycled message or allocates one, and recycle clears a message and keeps it while the pool
 * holds fewer than 10000.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PooledMessage {
	private static final List<PooledMessage> pool = new ArrayList<>();
	public Object obj;
	public PooledMessage next;
	public Subscription target;

	private PooledMessage(Object obj, Subscription target) {
		this.obj = obj;
		this.target = target;
	}

	public static PooledMessage obtain(Subscription target, Object arg) {
		synchronized (pool) {
			int poolSize = pool.size();
			if (poolSize > 0) {
				PooledMessage element = pool.remove(poolSize - 1);
				element.obj = arg;
				element.target = target;
				element.next = null;
				return element;
			}
		}
		return new PooledMessage(arg, target);
	}

	/**
	 * The caller must not touch the message afterwards, since a later obtain may hand the same
	 * object out again.
	 */
	public static void recycle(PooledMessage message) {
		message.obj = null;
		message.target = null;
		message.next = null;

		synchronized (pool) {
			if (pool.size() < 10000) {
				pool.add(message);
			}
		}
	}
}
