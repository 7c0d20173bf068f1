/*
 * handle gets the name along with a payload typed only as Object.
 */
package unnamed;

/** An app plugin registered with the SDK under a name. */
public interface PluginHandler {
    void handle(String name, Object data);
}
