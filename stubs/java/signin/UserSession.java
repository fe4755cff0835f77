package signin;

import com.jallaza.core.common.contract.ISessionProtocol;

/**
 * Stand-in for the user centre's sign-in (a sign-in service of the larger app, not in this tree):
 * the session protocol that the app shell hands to SWSessionContract. It answers "not signed in",
 * with no token and no user, until a test's own call signs a user in.
 */
public final class UserSession implements ISessionProtocol {

    public static final UserSession INSTANCE = new UserSession();

    private String token;
    private String userInfo;

    private UserSession() {
    }

    /** For tests only: the session of a signed-in user; userInfo is its JSON (id, mobile, displayName). */
    public void signIn(String token, String userInfo) {
        this.token = token;
        this.userInfo = userInfo;
    }

    public void signOut() {
        token = null;
        userInfo = null;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getUserInfo() {
        return userInfo;
    }

    @Override
    public Boolean isUserLogin() {
        return token != null;
    }
}
