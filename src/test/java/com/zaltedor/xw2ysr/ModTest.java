package com.zaltedor.xw2ysr;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in game and the mod once per test class, as the game does,
 * and builds block programs in the shape that the site ships.
 */
abstract class ModTest {
  /**
   * One game is shared by all tests of a class, so state left by one test is seen by the next.
   */
  static class_310 client;

  @BeforeAll
  static void startGame() {
    client = new class_310();
    new ZalteDorRunnerClient().onInitializeClient();
  }

  @BeforeEach
  void forgetAsked() {
    // Some tests read asked directly, without tick(), so each test must start with it empty.
    class_310.asked.clear();
  }

  /** A block; each name is followed by its value: a block for an input, anything else for a field. */
  static JsonObject block(String type, Object... namesAndValues) {
    JsonObject b = new JsonObject();
    JsonObject fields = new JsonObject();
    JsonObject inputs = new JsonObject();
    b.addProperty("type", type);
    // Names and values come in pairs. An odd count fails on the missing value.
    for (int i = 0; i < namesAndValues.length; i += 2) {
      String name = (String) namesAndValues[i];
      if (namesAndValues[i + 1] instanceof JsonObject value) {
        JsonObject input = new JsonObject();
        // Literals go in as "shadow" and any other block as "block". The value must have a "type".
        boolean literal = List.of("math_number", "text", "logic_boolean").contains(value.get("type").getAsString());
        input.add(literal ? "shadow" : "block", value);
        inputs.add(name, input);
      } else if (namesAndValues[i + 1] instanceof Number n) {
        // Numbers stay numeric. Anything else, such as "TRUE" or a colour, becomes a string.
        fields.addProperty(name, n);
      } else {
        fields.addProperty(name, String.valueOf(namesAndValues[i + 1]));
      }
    }
    if (fields.size() > 0) b.add("fields", fields);
    if (inputs.size() > 0) b.add("inputs", inputs);
    return b;
  }

  /** Chains blocks into a stack and gives its first block. */
  static JsonObject seq(JsonObject... blocks) {
    // This changes its arguments: every block but the last gets a "next". An empty call fails on
    // blocks[0].
    for (int i = 1; i < blocks.length; i++) {
      JsonObject next = new JsonObject();
      next.add("block", blocks[i]);
      blocks[i - 1].add("next", next);
    }
    return blocks[0];
  }

  static JsonObject on(String event, JsonObject... body) {
    return block(event, "DO", seq(body));
  }

  static JsonObject num(double n) {
    return block("math_number", "NUM", n);
  }

  static JsonObject text(String s) {
    return block("text", "TEXT", s);
  }

  static JsonObject chat(JsonObject value) {
    return block("mc_send_chat", "TEXT", value);
  }

  /** The wrapped form: {"workspace": {"blocks": {"blocks": roots}}}. */
  static JsonObject program(JsonObject... roots) {
    JsonArray blocks = new JsonArray();
    for (JsonObject root : roots) blocks.add(root);
    JsonObject inner = new JsonObject();
    inner.add("blocks", blocks);
    JsonObject workspace = new JsonObject();
    workspace.add("blocks", inner);
    JsonObject wrapper = new JsonObject();
    wrapper.add("workspace", workspace);
    return wrapper;
  }

  static void load(JsonObject... roots) {
    Interpreter.INSTANCE.setProgram(program(roots).toString());
  }

  /** Runs one game tick and gives what the mod asked of the game during it. */
  static List<String> tick() {
    class_310.asked.clear();
    client.tick();
    // The list is copied, so later ticks do not change it.
    return List.copyOf(class_310.asked);
  }

  /** What a reporter block gives on a tick, read back through a title block. */
  static String eval(JsonObject value) {
    // This replaces the loaded program. The title line must be the first line asked.
    load(on("event_tick", block("mc_show_title", "TITLE", value)));
    return tick().get(0).substring("title: ".length());
  }

  /** What {@code run} wrote to standard error. */
  static String stderrOf(Runnable run) {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream old = System.err;
    System.setErr(new PrintStream(err, true));
    try {
      run.run();
    } finally {
      // Restored even when run throws, for example on a failed assertion.
      System.setErr(old);
    }
    return err.toString();
  }
}
