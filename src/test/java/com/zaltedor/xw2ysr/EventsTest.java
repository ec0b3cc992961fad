package com.zaltedor.xw2ysr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;

import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

/** Each event block runs on the game event that it names. */
class EventsTest extends ModTest {
  @Test
  void gameStartRunsOnceOnTheFirstTickAndTickBlocksOnEveryTick() {
    load(on("event_tick", chat(text("tick"))), on("event_game_start", chat(text("start"))));
    // The game-start block is expected ahead of the tick block, and on the first tick only.
    assertEquals(List.of("chat: start", "chat: tick"), tick());
    assertEquals(List.of("chat: tick"), tick());
  }

  @Test
  void joinAndLeaveWorldBlocksRunOnJoinAndDisconnect() {
    load(on("event_join_world", chat(text("joined"))), on("event_leave_world", chat(text("left"))));
    client.join();
    // join does not clear asked, so the leave line is added after the join line.
    assertEquals(List.of("chat: joined"), class_310.asked);
    client.disconnect();
    assertEquals(List.of("chat: joined", "chat: left"), class_310.asked);
  }

  @Test
  void chatMessageBlocksRunOnEachReceivedMessage() {
    load(on("event_chat_message", block("mc_action_bar", "TEXT", text("got one"))));
    client.receiveChat("hi");
    client.receiveChat("there");
    // The block runs once per message received.
    assertEquals(List.of("action bar: got one", "action bar: got one"), class_310.asked);
  }

  @Test
  void aFailingBlockIsLoggedAndOtherEventsStillRun() {
    // math_arithmetic with only an A input is expected to fail, ending the rest of its own stack
    // but not the second event_tick root.
    load(on("event_tick", chat(block("math_arithmetic", "A", num(1))), chat(text("not reached"))),
        on("event_tick", chat(text("still runs"))));
    String err = stderrOf(() -> assertEquals(List.of("chat: still runs"), tick()));
    assertTrue(err.contains("In event_tick"), err);
  }

  @Test
  void keyPressBlocksRunOnceWhenTheKeyGoesDownInTheWindow() throws Exception {
    load(block("event_key_press", "KEY", "GLFW_KEY_G", "DO", block("mc_action_bar", "TEXT", text("pressed"))),
        on("event_tick", chat(block("key_is_down", "KEY", "GLFW_KEY_G"))));
    assertEquals(List.of("chat: false"), tick());
    // Key events reach the window through the display server at their own pace, so tickUntil polls
    // instead of checking a single tick.
    xdotool("keydown", "g");
    assertEquals(List.of("chat: true", "action bar: pressed"), tickUntil("chat: true"));
    // Holding the key down does not run the press block again.
    assertEquals(List.of("chat: true"), tick());
    xdotool("keyup", "g");
    assertEquals(List.of("chat: false"), tickUntil("chat: false"));
  }

  /** Presses or lets go of a key for real, in the game's window. */
  private static void xdotool(String action, String key) throws Exception {
    Process p = new ProcessBuilder("xdotool", "search", "--name", "Minecraft", "windowfocus", action, key)
        .redirectErrorStream(true).start();
    // With the error stream merged into output, whatever xdotool printed becomes the failure
    // message.
    assertEquals(0, p.waitFor(), new String(p.getInputStream().readAllBytes()));
  }

  private static List<String> tickUntil(String line) throws InterruptedException {
    // Tries up to 100 ticks, 20 ms apart; fail throws, and its generic return type only lets it
    // stand as the return value.
    for (int i = 0; i < 100; i++) {
      List<String> asked = tick();
      if (asked.contains(line)) return asked;
      Thread.sleep(20);
    }
    return fail(line + " never came");
  }
}
