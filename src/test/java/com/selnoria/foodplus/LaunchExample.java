package com.selnoria.foodplus;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher in Robolectric, its host here, against the shop API stand-in,
 * lets it route and writes the screen it reaches to target/launch.png. Run by the README's start
 * command; surefire's test pattern leaves it out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchExample extends AppTest {
    @Test
    public void start() throws Exception {
        render(signInScreen(), "target/launch.png");
    }
}
