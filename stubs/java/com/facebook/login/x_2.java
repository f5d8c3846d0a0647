// Stand-in for an R8-merged class: the Maps descriptor-factory delegate holder (b).
package com.facebook.login;

import binder.BitmapDescriptorFactoryDelegate;

public final class x_2 {
    public static BitmapDescriptorFactoryDelegate b;
}
