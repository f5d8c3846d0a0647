// Stand-in for Kotlin's Intrinsics (renamed package runtime); the checks live in validation.Validator.
package runtime;

public class Intrinsics extends validation.Validator {
}
