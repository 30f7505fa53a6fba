/*
 * Immutable settings for one API client: account, base scopes, per-API extra scopes, client id,
 * view, package names and sign-in options. Instances come from the nested Builder, or from
 * createDefault, which defers to ApiClient.Builder. The constructor precomputes allScopes as the
 * union of the base scopes and every API's extra scopes. getScopesForApi computes that union for a
 * single API on demand. Only sessionId can change after construction.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.content.Context;
import android.support.v4.util.ArraySet;
import android.view.View;

import app.signin.SignInOptions;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

@KeepForSdk
@VisibleForTesting
public final class ClientSettings {
    public static final String SESSION_ID_KEY = "com.google.android.gms.common.internal.ClientSettings.sessionId";

    private final Account account;
    private final Set<Scope> scopes;
    private final Set<Scope> allScopes;
    private final SignInOptions signInOptions;
    private final String callingPackageName;
    private final View view;
    private final int clientId;
    private final String realClientPackageName;
    private final Map<Api<?>, ApiSettings> optionalApiSettings;
    /**
     * Only non-final field: it is not set by the constructor and stays null until setSessionId is
     * called.
     */
    private Integer sessionId;

    public ClientSettings(Account account, Set<Scope> scopes, Map<Api<?>, ApiSettings> optionalApiSettings, int clientId, View view,
                          String realClientPackageName, String callingPackageName, SignInOptions signInOptions) {
        this.account = account;
        // Null becomes the shared empty set; otherwise a read-only view over the caller's set, not
        // a copy, so later changes to that set still show through getScopes.
        this.scopes = scopes == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(scopes);
        // The map is kept as given, neither copied nor made read-only; null becomes the empty map
        // so later lookups need no null checks.
        this.optionalApiSettings = optionalApiSettings == null ? Collections.EMPTY_MAP : optionalApiSettings;
        this.view = view;
        this.clientId = clientId;
        this.realClientPackageName = realClientPackageName;
        this.callingPackageName = callingPackageName;
        this.signInOptions = signInOptions;
        // A HashSet drops duplicates, so base {A,B} with API scopes {B,C} gives allScopes {A,B,C},
        // fixed at construction time.
        Set set = new HashSet<>(this.scopes);
        for (ApiSettings apiSettings : this.optionalApiSettings.values()) {
            set.addAll(apiSettings.scopes);
        }
        this.allScopes = Collections.unmodifiableSet(set);
    }

    @KeepForSdk
    public static ClientSettings createDefault(Context context) {
        // The defaults come from ApiClient.Builder for this context, not from the nested Builder
        // below.
        return new ApiClient.Builder(context).buildClientSettings();
    }

    @Deprecated
    @Nullable
    @KeepForSdk
    public final String getAccountName() {
        return this.account != null ? this.account.name : null;
    }

    @KeepForSdk
    public final Account getAccountOrDefault() {
        // With no account set, returns a new placeholder Account of GOOGLE_ACCOUNT_TYPE instead of
        // null, a fresh instance on each call.
        return this.account != null ? this.account : new Account("<<default account>>", AccountTypes.GOOGLE_ACCOUNT_TYPE);
    }

    @KeepForSdk
    public final Set<Scope> getAllScopes() {
        return this.allScopes;
    }

    @Nullable
    public final Integer getSessionId() {
        return this.sessionId;
    }

    @KeepForSdk
    public final int getClientId() {
        return this.clientId;
    }

    public final Map<Api<?>, ApiSettings> getOptionalApiSettings() {
        return this.optionalApiSettings;
    }

    @Nullable
    public final String getCallingPackageName() {
        return this.callingPackageName;
    }

    @Nullable
    @KeepForSdk
    public final String getRealClientPackageName() {
        return this.realClientPackageName;
    }

    @KeepForSdk
    public final Set<Scope> getScopes() {
        return this.scopes;
    }

    @Nullable
    public final SignInOptions getSignInOptions() {
        return this.signInOptions;
    }

    @Nullable
    @KeepForSdk
    public final View getView() {
        return this.view;
    }

    @Nullable
    @KeepForSdk
    public final Account getAccount() {
        return this.account;
    }

    public final void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    @KeepForSdk
    public final Set<Scope> getScopesForApi(Api<?> api) {
        // An API without an entry, or with empty extra scopes, gets the base set itself; otherwise
        // a new mutable HashSet, so base {A} plus {B} gives {A,B}.
        ApiSettings apiSettings = this.optionalApiSettings.get(api);
        if (apiSettings == null || apiSettings.scopes.isEmpty()) {
            return this.scopes;
        }
        Set<Scope> set = new HashSet<>(this.scopes);
        set.addAll(apiSettings.scopes);
        return set;
    }

    /**
     * Extra scopes that one optional API requests on top of the client's base scopes.
     */
    public static final class ApiSettings {
        public final Set<Scope> scopes;

        public ApiSettings(Set<Scope> scopes) {
            // Null scopes are checked here, before the set is wrapped read-only without copying.
            Preconditions.checkNotNull(scopes);
            this.scopes = Collections.unmodifiableSet(scopes);
        }
    }

    @KeepForSdk
    public static final class Builder {
        private Account account;
        private ArraySet<Scope> scopes;
        private int clientId = 0;
        private String callingPackageName;

        private View view;

        private SignInOptions signInOptions = SignInOptions.DEFAULT;
        private String realClientPackageName;
        private Map<Api<?>, ApiSettings> optionalApiSettings;

        public final Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        @KeepForSdk
        public final Builder setRealClientPackageName(String realClientPackageName) {
            this.realClientPackageName = realClientPackageName;
            return this;
        }

        public final Builder addScope(Scope scope) {
            // The set is created lazily on the first add, so a builder with no scopes passes null
            // and the built settings get the empty set.
            if (this.scopes == null) {
                this.scopes = new ArraySet<>();
            }
            this.scopes.add(scope);
            return this;
        }

        public final Builder addScopes(Collection<Scope> collection) {
            if (this.scopes == null) {
                this.scopes = new ArraySet<>();
            }
            this.scopes.addAll(collection);
            return this;
        }

        public final Builder setOptionalApiSettings(Map<Api<?>, ApiSettings> map) {
            this.optionalApiSettings = map;
            return this;
        }

        public final Builder setClientId(int clientId) {
            this.clientId = clientId;
            return this;
        }

        public final Builder setView(View view) {
            this.view = view;
            return this;
        }

        public final Builder setCallingPackageName(String callingPackageName) {
            this.callingPackageName = callingPackageName;
            return this;
        }

        public final Builder setSignInOptions(SignInOptions signInOptions) {
            this.signInOptions = signInOptions;
            return this;
        }

        @KeepForSdk
        public final ClientSettings build() {
            // The builder's own ArraySet is wrapped, not copied, so later adds on this builder
            // change the built object's getScopes but not its allScopes.
            return new ClientSettings(this.account, this.scopes, this.optionalApiSettings, this.clientId, this.view, this.realClientPackageName, this.callingPackageName, this.signInOptions);
        }
    }

}
