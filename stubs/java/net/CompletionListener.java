// Stand-in for the deltaDNA engage listener (renamed package net).
package net;

import app.async.Engagement;

public interface CompletionListener {
    void onCompleted(Engagement engagement);
}
