// Stand-in for the Facebook SDK's CodelessMatcher (no event bindings come from a server here).
package com.facebook.appevents.codeless;

public final class CodelessMatcher {
    /**
     * Matches nothing, unlike the SDK, which binds views to fetched event rules.
     */
    public static void access$matchViews(CodelessMatcher matcher) {
        // no event bindings to match
    }
}
