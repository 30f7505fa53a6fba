package app.signin;

/**
 * Options for the sign-in client; clients that set none get DEFAULT.
 */
public final class SignInOptions {
    public static final SignInOptions DEFAULT = new SignInOptions();

    private SignInOptions() {
    }
}
