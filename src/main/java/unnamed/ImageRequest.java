/*
 * Lifecycle contract for an image request: begin, pause and clear it, query its state, and compare
 * it with another request.
 */
package unnamed;

public interface ImageRequest {
  void begin();

  void clear();

  boolean isRunning();

  boolean isComplete();

  boolean isCleared();

  boolean isFailed();

  void pause();

  boolean isEquivalentTo(ImageRequest other);
}
