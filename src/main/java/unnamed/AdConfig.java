package unnamed;

import java.util.List;

/**
 * The SDK's global ad config from the backend (combineGlobalConfig / globalConfig).
 */
public class AdConfig {
    /** Positions the backend has closed: they fail at once without a request. */
    public List<String> closedPosIds;
}
