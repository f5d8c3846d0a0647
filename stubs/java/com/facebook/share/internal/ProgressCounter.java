// Stand-in for an R8-renamed Facebook share class holding a progress count.
package com.facebook.share.internal;

public class ProgressCounter {
    public int count;

    public void setCount(int value) {
        count = value;
    }
}
