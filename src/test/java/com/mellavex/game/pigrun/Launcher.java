package com.mellavex.game.pigrun;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (not a test): `mvn test -Dtest=Launcher -Dscript=FILE`. Starts RunnerActivity
 * on an 800 x 480 landscape display and plays the script, one command a line: wait S, tap X Y,
 * drag X1 Y1 X2 Y2, back, pause, resume, show. With no script it runs 10 s and prints show.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void run() throws IOException {
        final GameHost host = GameHost.start();
        final String script = System.getProperty("script");
        if (script == null || script.isEmpty()) {
            host.step(10f);
            System.out.print(host.show());
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(script))) {
            String line;
            while ((line = reader.readLine()) != null) {
                final String[] word = line.trim().split("\\s+");
                System.out.println("> " + line.trim());
                switch (word[0]) {
                    case "wait": host.step(Float.parseFloat(word[1])); break;
                    case "tap": host.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                    case "drag": host.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]),
                            Float.parseFloat(word[3]), Float.parseFloat(word[4])); break;
                    case "back": host.back(); break;
                    case "pause": host.pause(); break;
                    case "resume": host.resume(); break;
                    case "show": System.out.print(host.show()); break;
                    default: break;
                }
            }
        }
    }
}
