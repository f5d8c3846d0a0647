package com.gardedex;


import java.io.File;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;

/** Helpers for the game-side jobs (20, 22-24): the engine stand-in's call log, taps, waits. */
final class Engine {
    /**
     * COCOS_STUB_LOG must be set, since new File(null) throws and fails the class.
     */
    private static final File LOG = new File(System.getenv("COCOS_STUB_LOG"));

    /**
     * A mark is a byte length of the log, so since returns only what was appended after it.
     */
    static long mark() { return LOG.length(); }

    /** The engine calls since mark, a "name text number" line each. */
    static String since(long mark) {
        try (RandomAccessFile f = new RandomAccessFile(LOG, "r")) {
            // The log's growth since the mark must fit in an int.
            byte[] b = new byte[(int) (f.length() - mark)];
            f.seek(mark);
            f.readFully(b);
            return new String(b, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app run until c holds (work on its own threads), 30 s at most. */
    static void until(App app, BooleanSupplier c) {
        // c is checked before each settle; the timeout is only checked after c is false.
        for (long end = System.currentTimeMillis() + 30_000; !c.getAsBoolean(); app.settle())
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
    }

    /** Taps the Home tile at pos (0 casino, 1 status, ...). */
    static void tile(App app, int pos) {
        app.top().getWindow().getDecorView().findViewWithTag(pos).performClick();
        app.settle();
    }

    /** Home -> casino -> slots: the game. */
    static AppActivity game(App app) {
        tile(app, 0);
        app.top().findViewById(R.id.rlSlots).performClick();
        app.settle();
        // The cast fails unless the slots tap leaves the game on top.
        return (AppActivity) app.top();
    }
}
