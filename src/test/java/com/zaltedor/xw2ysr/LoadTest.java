/*
 * Checks that starting the mod loads the program packed in its jar, which is expected to chat on
 * joining, and that a malformed program is reported and runs nothing.
 */
package com.zaltedor.xw2ysr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

/** The program in the jar is loaded when the game starts the mod. */
class LoadTest extends ModTest {
  @Test
  void loadsTheJarProgramAndRunsNothingOfAMalformedOne() {
    client.join();
    assertEquals(List.of("chat: loaded from the jar"), class_310.asked);

    String json = program(on("event_tick", chat(text("ran")))).toString();
    // Dropping the last character removes the closing brace, so the JSON no longer parses.
    String err = stderrOf(() -> Interpreter.INSTANCE.setProgram(json.substring(0, json.length() - 1)));
    assertTrue(err.contains("Failed to load program"), err);
    assertEquals(List.of(), tick());
  }
}
