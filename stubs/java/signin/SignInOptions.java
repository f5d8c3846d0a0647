// Stand-in for a renamed Play services sign-in options type (type name only).
package signin;

public class SignInOptions {}
