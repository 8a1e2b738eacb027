// Shared setting for the sign-in stand-ins (Facebook, Google+, LinkedIn): not part of any real SDK.
// The Java system properties below name the person every stand-in signs in; without signin.id
// every stand-in reports the sign-in as cancelled or failed.
package stubs;

public final class SignIn {
    public static final String ID = "signin.id";
    public static final String NAME = "signin.name";
    public static final String EMAIL = "signin.email";

    private SignIn() {
    }
}
