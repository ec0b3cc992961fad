/*
 * Checks the interpreter's logic blocks by running small programs and reading back chat lines or,
 * through eval, title text. The helpers here build boolean, variable, join and operator blocks on
 * ModTest's block builder, which puts boolean blocks in as shadow inputs, as it does numbers and
 * text.
 */
package com.zaltedor.xw2ysr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

/** Control blocks, functions, variables, lists, flags and expressions. */
class LogicTest extends ModTest {
  private static JsonObject bool(boolean value) {
    return block("logic_boolean", "BOOL", value ? "TRUE" : "FALSE");
  }

  private static JsonObject var(String id) {
    return block("variable_get", "VAR", id);
  }

  private static JsonObject join(JsonObject a, JsonObject b) {
    return block("text_join", "A", a, "B", b);
  }

  private static JsonObject op(String type, String op, JsonObject a, JsonObject b) {
    return block(type, "OP", op, "A", a, "B", b);
  }

  @Test
  void controlBlocksAndFunctionsRunTheirBodies() {
    // The function definition is a root of its own beside the event root, and function_call runs
    // its body by name.
    load(block("function_define", "NAME", "greet", "DO", chat(text("from function"))),
        on("event_tick",
            block("control_if", "COND", bool(true), "DO", chat(text("if"))),
            block("control_if", "COND", bool(false), "DO", chat(text("not shown"))),
            block("control_if_else", "COND", bool(false), "DO", chat(text("not shown")), "ELSE", chat(text("else"))),
            block("control_repeat", "TIMES", num(2), "DO", chat(text("again"))),
            block("variable_set", "VAR", "i", "VALUE", num(0)),
            block("control_while", "COND", op("logic_compare", "LT", var("i"), num(2)),
                "DO", seq(block("variable_change", "VAR", "i", "VALUE", num(1)), chat(var("i")))),
            block("function_call", "NAME", "greet")));
    assertEquals(List.of("chat: if", "chat: else", "chat: again", "chat: again", "chat: 1", "chat: 2",
        "chat: from function"), tick());

    // A function that calls itself without end is expected to be cut off without keeping the next
    // event_tick root from running.
    load(block("function_define", "NAME", "loop", "DO", block("function_call", "NAME", "loop")),
        on("event_tick", block("function_call", "NAME", "loop")), on("event_tick", chat(text("next event"))));
    assertEquals(List.of("chat: next event"), tick());
  }

  @Test
  void variablesListsAndFlagsKeepTheirValues() {
    // Traced: initial 5, x and true join to 5xtrue, then n changes by 2 to 7. The list gets a and
    // b, index 0 becomes z, and index 5, past the end, changes nothing; reading index 5 is
    // expected to send no chat line.
    JsonObject program = program(on("event_tick",
        chat(join(var("n"), join(var("s"), var("b")))),
        block("variable_change", "VAR", "n", "VALUE", num(2)),
        block("variable_set", "VAR", "s", "VALUE", text("y")),
        chat(join(var("n"), var("s"))),
        block("lists_append", "LIST", var("l"), "ITEM", text("a")),
        block("lists_append", "LIST", var("l"), "ITEM", text("b")),
        block("lists_set", "LIST", var("l"), "INDEX", num(0), "ITEM", text("z")),
        block("lists_set", "LIST", var("l"), "INDEX", num(5), "ITEM", text("nowhere")),
        chat(block("lists_get", "LIST", var("l"), "INDEX", num(0))),
        chat(block("lists_get", "LIST", var("l"), "INDEX", num(5))),
        chat(block("lists_length", "LIST", var("l"))),
        chat(block("lists_contains", "LIST", var("l"), "ITEM", text("b"))),
        block("variable_set", "VAR", "m", "VALUE", block("lists_create_empty")),
        block("lists_append", "LIST", var("m"), "ITEM", num(1)),
        chat(block("lists_length", "LIST", var("m"))),
        block("setting_flag_set", "NAME", "f", "VALUE", bool(true)),
        block("setting_flag_toggle", "NAME", "f"),
        block("setting_flag_toggle", "NAME", "g"),
        chat(join(block("setting_flag_get", "NAME", "f"), block("setting_flag_get", "NAME", "g")))));
    // Variables sit beside workspace at the top of the wrapper, which is why this test calls
    // setProgram itself instead of load; l, given no initial value, behaves as an empty list.
    program.add("variables", JsonParser.parseString("[{\"id\": \"n\", \"type\": \"number\", \"initial\": 5},"
        + " {\"id\": \"s\", \"type\": \"string\", \"initial\": \"x\"}, {\"id\": \"b\", \"type\": \"boolean\", \"initial\": true},"
        + " {\"id\": \"l\", \"type\": \"list\"}]"));
    Interpreter.INSTANCE.setProgram(program.toString());
    assertEquals(List.of("chat: 5xtrue", "chat: 7y", "chat: z", "chat: 2", "chat: true", "chat: 1", "chat: falsetrue"),
        tick());
  }

  @Test
  void expressionsEvaluate() {
    String[][] arithmetic = {{"ADD", "5"}, {"MINUS", "1"}, {"MULTIPLY", "6"}, {"DIVIDE", "1.5"}, {"MOD", "1"}, {"POWER", "9"}};
    // Each operator on 3 and 2; whole results are expected without a decimal part.
    for (String[] c : arithmetic) assertEquals(c[1], eval(op("math_arithmetic", c[0], num(3), num(2))), c[0]);
    // Text that is not a number counts as 0, so abc + 1 gives 1.
    assertEquals("1", eval(op("math_arithmetic", "ADD", text("abc"), num(1))));
    String[][] single = {{"ABS", "2.5"}, {"NEG", "2.5"}, {"ROUND", "-2"}, {"FLOOR", "-3"}, {"CEIL", "-2"}};
    // On -2.5, ROUND gives -2, taking the half toward positive infinity as Math.round does, while
    // FLOOR gives -3.
    for (String[] c : single) assertEquals(c[1], eval(block("math_single", "OP", c[0], "NUM", num(-2.5))), c[0]);
    assertEquals("4", eval(block("math_single", "OP", "ROOT", "NUM", num(16))));
    // sin of 90 is 1, so angles are read in degrees.
    assertEquals("1", eval(block("math_single", "OP", "SIN", "NUM", num(90))));
    assertEquals("1", eval(block("math_single", "OP", "COS", "NUM", num(0))));
    assertEquals(String.valueOf(Math.PI), eval(block("math_constant", "CONST", "PI")));
    assertEquals(String.valueOf(Math.E), eval(block("math_constant", "CONST", "E")));

    // 200 draws from 1 to 3 are expected to hit all three values, so both bounds are included.
    load(on("event_tick", block("control_repeat", "TIMES", num(200),
        "DO", chat(block("math_random_int", "FROM", num(1), "TO", num(3))))));
    // Set.copyOf drops repeats, so only which values appeared is compared.
    assertEquals(Set.of("chat: 1", "chat: 2", "chat: 3"), Set.copyOf(tick()));

    String[][] compare = {{"EQ", "false"}, {"NEQ", "true"}, {"LT", "true"}, {"LTE", "true"}, {"GT", "false"}, {"GTE", "false"}};
    // Each comparison of 1 against 2.
    for (String[] c : compare) assertEquals(c[1], eval(op("logic_compare", c[0], num(1), num(2))), c[0]);
    assertEquals("false", eval(op("logic_operation", "AND", bool(true), bool(false))));
    assertEquals("true", eval(op("logic_operation", "OR", bool(true), bool(false))));
    assertEquals("false", eval(block("logic_negate", "BOOL", bool(true))));

    assertEquals("ab", eval(join(text("a"), text("b"))));
    assertEquals("5", eval(block("text_length", "TEXT", text("hello"))));
    assertEquals("true", eval(block("text_contains", "TEXT", text("hello"), "SUB", text("ell"))));
    // text_equals is case-sensitive.
    assertEquals("false", eval(block("text_equals", "A", text("a"), "B", text("A"))));
    assertEquals("\u00a7c", eval(block("mc_color", "C", "#FF5555")));
    // This other hex value is expected to give the §f code.
    assertEquals("\u00a7f", eval(block("mc_color", "C", "#123456")));
  }
}
