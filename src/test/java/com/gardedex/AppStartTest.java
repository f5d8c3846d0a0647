package com.gardedex;

import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as Android would, against the stand-ins, prints what the screen shows
 * and writes it to target/start.png. -Dphone=NUMBER picks the player registered on the device
 * (default: the seeded player; "none" for a new device).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void start() throws Exception {
        String phone = System.getProperty("phone", App.PLAYER_PHONE);
        // "none" means no number is stored, as on a new device.
        App app = App.start("none".equals(phone) ? null : phone);
        System.out.println("=== the app's screen ===\n" + app.screen());
        // Relative to standin.dir, so by default this is target/start.png.
        File png = new File(System.getProperty("standin.dir", "target/server"), "../start.png");
        app.screenshot(png);
        System.out.println("screenshot: " + png.getCanonicalPath());
        assertNotNull(app.top());
    }
}
