/*
 * Immutable, and only the token is kept, readable through getToken.
 */
package unnamed;

/** A custom user token handed to the SDK by the app. */
public class TokenInfo {
    private final String token;

    public TokenInfo(String token, long expireTime) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
