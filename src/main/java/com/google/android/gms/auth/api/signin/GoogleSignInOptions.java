package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a sign-in asks for: the scopes, and an id token for the given server client id.
 */
public final class GoogleSignInOptions implements Api.ApiOptions.Optional {
    /** Default sign-in: the basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().requestProfile().build();

    private final ArrayList<Scope> scopes;
    private final String serverClientId;
    private final boolean idTokenRequested;

    private GoogleSignInOptions(ArrayList<Scope> scopes, String serverClientId, boolean idTokenRequested) {
        this.scopes = scopes;
        this.serverClientId = serverClientId;
        this.idTokenRequested = idTokenRequested;
    }

    public List<Scope> getScopes() {
        return Collections.unmodifiableList(scopes);
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    /** Builds the options, starting empty or from given ones. */
    public static final class Builder {
        private final ArrayList<Scope> scopes = new ArrayList<>();
        private String serverClientId;
        private boolean idTokenRequested;

        public Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            this.scopes.addAll(options.scopes);
            this.serverClientId = options.serverClientId;
            this.idTokenRequested = options.idTokenRequested;
        }

        /** Asks for an id token for the server with this client id. */
        public final Builder requestIdToken(String serverClientId) {
            this.idTokenRequested = true;
            this.serverClientId = serverClientId;
            return this;
        }

        /** Asks for the email address. */
        public final Builder requestEmail() {
            return addScope(new Scope("email"));
        }

        /** Asks for the basic profile. */
        public final Builder requestProfile() {
            return addScope(new Scope("profile"));
        }

        public final GoogleSignInOptions build() {
            return new GoogleSignInOptions(new ArrayList<>(scopes), serverClientId, idTokenRequested);
        }

        private Builder addScope(Scope scope) {
            if (!scopes.contains(scope)) {
                scopes.add(scope);
            }
            return this;
        }
    }
}
