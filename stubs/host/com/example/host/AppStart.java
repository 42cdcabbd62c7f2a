/*
 * The start command (README): the Android host stand-in starts the app under Robolectric with
 * the server and chat stand-ins, gives the device a location, launches the manifest's launcher
 * and writes what is on the screen (its texts, and target/start.png). Run with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.example.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        System.out.println("server stand-in: " + host.server.url());
        host.giveLocation(39.9, 116.4);
        host.launch();
        System.out.println("on screen:\n" + host.screenText());
        System.out.println("screenshot: " + host.screenshot("start").getAbsolutePath());
        host.stop();
    }
}
