// Stand-in for the Facebook SDK's on-device ML Model (only the type is used).
package com.facebook.appevents.ml;

public final class Model {
}
