// Stand-in for an R8-renamed Facebook share class holding a progress count.
package com.facebook.share.internal;

public class e0_2 {
    public int i;

    public void a(int value) {
        i = value;
    }
}
