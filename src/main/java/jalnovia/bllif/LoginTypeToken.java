/*
 * Subclassing Gson's TypeToken captures LoginResponse as the generic type to deserialize into. The
 * constructor also keeps the given CommonOpenImpl.
 */
package jalnovia.bllif;

import com.dalvotia.entity.LoginResponse;
import com.google.gson.reflect.TypeToken;

public class LoginTypeToken extends TypeToken<LoginResponse> {
    public final CommonOpenImpl manager;

    public LoginTypeToken(CommonOpenImpl apiManager) {
        super();
        this.manager = apiManager;
    }

}
