/*
 * Runs a block program stored as JSON against the running game. setProgram parses the snapshot,
 * seeds variables from its declarations and indexes top-level function definitions by name. The
 * host then drives it through the on* entry points, each of which finds the top-level event blocks
 * of a matching type and executes the statement stack under their DO input with a fresh or
 * event-specific Scope. Statements go through execBlock, which calls ModRuntime for game effects,
 * while value inputs are evaluated recursively by evalValue. Variables, flags, functions and key
 * edge state are instance maps shared by all events and reset on each load.
 */
package com.zaltedor.xw2ysr;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * Loads a Blockly workspace snapshot and evaluates it against the live world
 * through {@link ModRuntime}.
 */
public final class Interpreter {

    /**
     * Single shared instance; the private constructor allows no others, so all events see the same
     * variables and flags.
     */
    public static final Interpreter INSTANCE = new Interpreter();

    /** Per-event state passed down the block chain. */
    static final class Scope {
        /** HUD drawing handle, set only for HUD render events. */
        class_332 drawContext;
        /** Chat message for chat events. */
        String message;
    }

    /**
     * Workspace object whose blocks.blocks array holds the top-level blocks; null until a snapshot
     * loads, and while it is null every entry point does nothing.
     */
    private JsonObject program;
    /**
     * Variable values keyed by declaration id, holding whatever a declaration or variable_set
     * produced, null included.
     */
    private final Map<String, Object> vars = new HashMap<>();
    /**
     * Named boolean settings; a name never set reads as false.
     */
    private final Map<String, Boolean> flags = new HashMap<>();
    private final Map<String, JsonObject> functions = new HashMap<>();
    /**
     * Pressed state per GLFW key code as seen on the previous poll, used to fire key events only
     * on the change from up to down.
     */
    private final Map<Integer, Boolean> keyDown = new HashMap<>();
    /**
     * Set by each load so that the next client tick runs game-start events once.
     */
    private boolean gameStartPending = false;

    private Interpreter() {}

    /** Load a workspace snapshot. Accepts both {workspace-wrapped} and raw forms. */
    public synchronized void setProgram(String json) {
        try {
            // If parsing fails here, the exception is logged and the previous program, variables
            // and flags stay as they were.
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            // The snapshot may wrap the workspace under "workspace".
            program = root.has("workspace") ? root.getAsJsonObject("workspace") : root;
            // Clearing before re-seeding means a reload discards all runtime variable values,
            // flags and key state rather than merging them.
            vars.clear();
            flags.clear();
            functions.clear();
            keyDown.clear();
            // When there is no wrapper, root and program are the same object, so the declarations
            // are read from the workspace itself.
            initVariables(root); // variable declarations live on the wrapper
            collectFunctions();
            gameStartPending = true;
            // Counts every top-level block, function definitions included, not only event blocks.
            int events = program != null && program.has("blocks") ? countRoots() : 0;
            Log.log("info", "Loaded program: " + events + " top-level blocks.");
        } catch (Exception e) {
            Log.log("error", "Failed to load program: " + e.getMessage());
        }
    }

    public boolean hasProgram() {
        return program != null;
    }

    private int countRoots() {
        JsonArray a = roots();
        return a == null ? 0 : a.size();
    }

    // ---- program model helpers ----

    private void initVariables(JsonObject projectFile) {
        // Each declaration sets its id's starting value by type: number gives the initial as a
        // double or 0, boolean its initial or false, list a new empty list ignoring any initial,
        // and any other type the initial as a string or an empty string. For example {id:"s",
        // type:"number", initial:3} stores 3.0.
        if (projectFile == null || !projectFile.has("variables")) return;
        JsonElement v = projectFile.get("variables");
        if (v.isJsonArray()) {
            for (JsonElement el : v.getAsJsonArray()) {
                JsonObject decl = el.getAsJsonObject();
                String id = str(decl, "id");
                String type = str(decl, "type");
                JsonElement initEl = decl.get("initial");
                Object initial;
                if ("number".equals(type)) {
                    initial = (initEl != null && initEl.isJsonPrimitive()) ? initEl.getAsDouble() : 0d;
                } else if ("boolean".equals(type)) {
                    initial = initEl != null && initEl.isJsonPrimitive() && initEl.getAsBoolean();
                } else if ("list".equals(type)) {
                    initial = new ArrayList<Object>();
                } else {
                    initial = initEl != null && initEl.isJsonPrimitive() ? initEl.getAsString() : "";
                }
                // Declarations without an id are dropped; a repeated id keeps the last
                // declaration's value.
                if (id != null) vars.put(id, initial);
            }
        }
    }

    /**
     * Indexes only top-level function_define blocks by their NAME field; a later definition with
     * the same name replaces an earlier one, and unnamed ones are skipped.
     */
    private void collectFunctions() {
        JsonArray a = roots();
        if (a == null) return;
        for (JsonElement el : a) {
            JsonObject b = el.getAsJsonObject();
            if ("function_define".equals(str(b, "type"))) {
                String name = field(b, "NAME");
                if (name != null) functions.put(name, b);
            }
        }
    }

    // ---- event dispatch ----

    public void onClientTick(class_310 client) {
        // Order per tick is pending game-start events, then tick events, then key-press edges, so
        // a game-start body runs before the first tick body of the same tick.
        if (program == null) return;
        if (gameStartPending) {
            // Cleared before running, so game-start bodies run at most once per load even if one
            // of them throws.
            gameStartPending = false;
            forEachRoot("event_game_start", b -> runBody(b, new Scope()));
        }
        forEachRoot("event_tick", b -> runBody(b, new Scope()));
        handleKeyPress(client);
    }

    public void onHudRender(class_332 ctx) {
        if (program == null) return;
        // One Scope is shared by every HUD render root in this frame, each seeing the same draw
        // context; hud_* blocks run outside such a scope draw nothing.
        Scope s = new Scope();
        s.drawContext = ctx;
        forEachRoot("event_hud_render", b -> runBody(b, s));
    }

    public void onChat(String text) {
        if (program == null) return;
        // All chat roots share this one scope carrying the message text.
        Scope s = new Scope();
        s.message = text;
        forEachRoot("event_chat_message", b -> runBody(b, s));
    }

    public void onJoinWorld() {
        // No program check is needed here: with program null, roots() returns null and forEachRoot
        // does nothing.
        forEachRoot("event_join_world", b -> runBody(b, new Scope()));
    }

    public void onLeaveWorld() {
        forEachRoot("event_leave_world", b -> runBody(b, new Scope()));
    }

    private void handleKeyPress(class_310 client) {
        long window;
        try {
            // If the window handle cannot be obtained, the method returns before touching keyDown,
            // so the states from the last successful poll remain.
            window = client.method_22683().method_4490();
        } catch (Exception e) {
            return;
        }
        JsonArray a = roots();
        if (a == null) return;
        // Track edge transitions per bound key; fire on press.
        Map<Integer, Boolean> now = new HashMap<>();
        for (JsonElement el : a) {
            JsonObject b = el.getAsJsonObject();
            if (!"event_key_press".equals(str(b, "type"))) continue;
            // Unmapped or missing key names resolve to R, so such roots all share R's edge state.
            int code = keyCode(field(b, "KEY"));
            boolean down = GLFW.glfwGetKey(window, code) == GLFW.GLFW_PRESS;
            now.put(code, down);
            // prev comes from keyDown, which is only updated after the loop, so two key-press
            // roots bound to the same key both fire on one press. Example: R up last tick and down
            // now gives prev false and down true, so the body runs; still held next tick, prev is
            // true and it does not.
            boolean prev = keyDown.getOrDefault(code, false);
            if (down && !prev) runBody(b, new Scope());
        }
        // Codes not bound by any current root keep their old entries; only the polled codes are
        // overwritten.
        keyDown.putAll(now);
    }

    // ---- execution core ----

    private void runBody(JsonObject eventBlock, Scope scope) {
        // Catching StackOverflowError too keeps a function that calls itself without end from
        // escaping the event handler; the error is logged with the event type. A missing DO input
        // gives null, which exec runs as an empty stack.
        try {
            exec(inputBlock(eventBlock, "DO"), scope);
        } catch (Exception | StackOverflowError e) {
            Log.log("error", "In " + str(eventBlock, "type") + ": " + e);
        }
    }

    private void exec(JsonObject first, Scope scope) {
        // Walks a stack through next links, running at most 200000 blocks per call; a null first
        // block runs nothing. Nested stacks such as if, loop and function bodies each get their
        // own count.
        int guard = 0;
        JsonObject cur = first;
        while (cur != null && guard++ < 200000) {
            execBlock(cur, scope);
            cur = next(cur);
        }
    }

    private void execBlock(JsonObject b, Scope scope) {
        String t = str(b, "type");
        if (t == null) return;
        switch (t) {
            case "control_if":
                if (Values.asBoolean(val(b, "COND", scope))) exec(inputBlock(b, "DO"), scope);
                break;
            case "control_if_else":
                if (Values.asBoolean(val(b, "COND", scope))) exec(inputBlock(b, "DO"), scope);
                else exec(inputBlock(b, "ELSE"), scope);
                break;
            case "control_repeat": {
                // TIMES is evaluated once before looping; zero or negative counts run the body no
                // times.
                int times = Values.asInt(val(b, "TIMES", scope));
                for (int i = 0; i < times; i++) exec(inputBlock(b, "DO"), scope);
                break;
            }
            case "control_while": {
                // The condition is re-evaluated before each pass, and the loop stops silently
                // after 200000 passes even if it still holds.
                int guard = 0;
                while (Values.asBoolean(val(b, "COND", scope)) && guard++ < 200000) {
                    exec(inputBlock(b, "DO"), scope);
                }
                break;
            }
            case "mc_send_chat":
                ModRuntime.sendChat(Values.asString(val(b, "TEXT", scope)));
                break;
            case "mc_show_title":
                ModRuntime.title(Values.asString(val(b, "TITLE", scope)), Values.asString(val(b, "SUB", scope)));
                break;
            case "mc_action_bar":
                ModRuntime.actionBar(Values.asString(val(b, "TEXT", scope)));
                break;
            case "mc_play_sound":
                ModRuntime.playSound(Values.asString(val(b, "ID", scope)),
                        (float) Values.asDouble(val(b, "VOL", scope)),
                        (float) Values.asDouble(val(b, "PITCH", scope)));
                break;
            case "mc_spawn_particle":
                ModRuntime.particle(Values.asString(val(b, "ID", scope)),
                        Values.asDouble(val(b, "X", scope)), Values.asDouble(val(b, "Y", scope)),
                        Values.asDouble(val(b, "Z", scope)));
                break;
            case "mc_set_fov":
                ModRuntime.setFov(Values.asInt(val(b, "N", scope)));
                break;
            case "mc_zoom":
                ModRuntime.zoom(Values.asInt(val(b, "N", scope)));
                break;
            case "mc_reset_fov":
                ModRuntime.resetFov();
                break;
            case "mc_toggle_perspective":
                ModRuntime.togglePerspective();
                break;
            case "mc_run_command":
                ModRuntime.runCommand(Values.asString(val(b, "TEXT", scope)));
                break;
            case "notify_send":
                ModRuntime.notify(Values.asString(val(b, "TEXT", scope)));
                break;
            case "variable_set":
                // Stores the evaluated value as is, null included when VALUE is empty or its
                // reporter is unsupported; an id not declared at load is created here.
                vars.put(field(b, "VAR"), val(b, "VALUE", scope));
                break;
            case "variable_change": {
                String id = field(b, "VAR");
                // Adds VALUE numerically and always stores a Double; for example a variable
                // holding 2.0 changed by 3 becomes 5.0.
                double cur = Values.asDouble(vars.get(id));
                vars.put(id, cur + Values.asDouble(val(b, "VALUE", scope)));
                break;
            }
            case "lists_append":
                Values.asList(val(b, "LIST", scope)).add(val(b, "ITEM", scope));
                break;
            case "lists_set": {
                List<Object> lst = Values.asList(val(b, "LIST", scope));
                int idx = Values.asInt(val(b, "INDEX", scope));
                // Indexes are zero-based; an out-of-range index is ignored and ITEM is then not
                // evaluated.
                if (idx >= 0 && idx < lst.size()) lst.set(idx, val(b, "ITEM", scope));
                break;
            }
            case "setting_flag_toggle": {
                String name = field(b, "NAME");
                // An unset flag counts as false, so the first toggle sets it true.
                flags.put(name, !flags.getOrDefault(name, false));
                break;
            }
            case "setting_flag_set":
                flags.put(field(b, "NAME"), Values.asBoolean(val(b, "VALUE", scope)));
                break;
            case "hud_text":
                // Returning here ends execBlock just as break would; exec still moves on to the
                // next block in the stack.
                if (scope.drawContext == null) return; // only valid inside hud_render
                ModRuntime.hudText(scope.drawContext, Values.asString(val(b, "TEXT", scope)),
                        Values.asInt(val(b, "X", scope)), Values.asInt(val(b, "Y", scope)),
                        Values.color(field(b, "COLOR"), 0xFFFFFFFF));
                break;
            case "hud_rect":
                if (scope.drawContext == null) return;
                ModRuntime.hudRect(scope.drawContext, Values.asInt(val(b, "X", scope)),
                        Values.asInt(val(b, "Y", scope)), Values.asInt(val(b, "W", scope)),
                        Values.asInt(val(b, "H", scope)),
                        Values.color(field(b, "COLOR"), 0xFFFFFFFF));
                break;
            case "hud_progress_bar":
                if (scope.drawContext == null) return;
                ModRuntime.hudBar(scope.drawContext, Values.asInt(val(b, "X", scope)),
                        Values.asInt(val(b, "Y", scope)), Values.asInt(val(b, "W", scope)),
                        Values.asInt(val(b, "H", scope)),
                        Values.asDouble(val(b, "PROGRESS", scope)),
                        Values.color(field(b, "BG"), 0xFF222222),
                        Values.color(field(b, "FG"), 0xFF33CCFF));
                break;
            case "hud_cooldown": {
                // Maps onto a progress bar: progress = clamp(remaining / total).
                if (scope.drawContext == null) return;
                double total = Values.asDouble(val(b, "TOTAL", scope));
                // Progress is remaining over total clamped to 0..1, or 0 when total is not
                // positive, in which case REMAINING is not evaluated. For total 20 and remaining 5
                // p is 0.25; remaining 30 gives 1. The bar is SIZE wide and 4 high with fixed
                // colors.
                double p = total <= 0 ? 0
                        : Math.max(0, Math.min(1, Values.asDouble(val(b, "REMAINING", scope)) / total));
                ModRuntime.hudBar(scope.drawContext, Values.asInt(val(b, "X", scope)),
                        Values.asInt(val(b, "Y", scope)), Values.asInt(val(b, "SIZE", scope)),
                        4, p, 0xFF222222, 0xFF33CCFF);
                break;
            }
            case "hud_image":
                // Draws a placeholder frame instead of the image.
                if (scope.drawContext == null) return;
                ModRuntime.hudRect(scope.drawContext, Values.asInt(val(b, "X", scope)),
                        Values.asInt(val(b, "Y", scope)), Values.asInt(val(b, "W", scope)),
                        Values.asInt(val(b, "H", scope)), 0x88888888);
                break;
            case "function_call": {
                // Runs the definition's DO stack in the caller's scope, so a call from a HUD
                // render body can still draw; no arguments are passed and an unknown name does
                // nothing. Recursion is limited only by the stack, whose overflow runBody catches.
                JsonObject fn = functions.get(field(b, "NAME"));
                if (fn != null) {
                    exec(inputBlock(fn, "DO"), scope);
                }
                break;
            }
            default:
                // Unknown blocks are ignored.
                break;
        }
    }

    // ---- reporter evaluation ----

    private Object val(JsonObject parent, String input, Scope scope) {
        // Value inputs fall back to their shadow literal, so a slot holding only a default still
        // yields it; an absent input gives null.
        JsonObject b = inputBlockOrShadow(parent, input);
        return b == null ? null : evalValue(b, scope);
    }

    private Object evalValue(JsonObject b, Scope s) {
        String t = str(b, "type");
        if (t == null) return null;
        switch (t) {
            // A NUM that is missing or cannot be read as a number gives 0.0.
            case "math_number": return numField(b, "NUM");
            case "text": { String x = field(b, "TEXT"); return x == null ? "" : x; }
            // Only the exact string TRUE gives true; any other or missing value is false.
            case "logic_boolean": return "TRUE".equals(field(b, "BOOL"));
            case "math_constant":
                // Any CONST other than E yields pi.
                return "E".equals(field(b, "CONST")) ? Math.E : Math.PI;
            case "math_arithmetic": {
                double a = Values.asDouble(val(b, "A", s));
                double c = Values.asDouble(val(b, "B", s));
                // An unrecognised OP adds the operands; division follows double rules, so 1/0
                // gives Infinity and 0/0 NaN rather than throwing.
                switch (field(b, "OP")) {
                    case "MINUS": return a - c;
                    case "MULTIPLY": return a * c;
                    case "DIVIDE": return a / c;
                    case "MOD": return a % c;
                    case "POWER": return Math.pow(a, c);
                    default: return a + c;
                }
            }
            case "math_single": {
                double x = Values.asDouble(val(b, "NUM", s));
                // SIN and COS take degrees, so 90 gives 1.0 for SIN; ROUND uses Math.round, taking
                // 2.5 to 3.0 and -2.5 to -2.0; any other OP takes the square root.
                switch (field(b, "OP")) {
                    case "ABS": return Math.abs(x);
                    case "NEG": return -x;
                    case "ROUND": return (double) Math.round(x);
                    case "FLOOR": return Math.floor(x);
                    case "CEIL": return Math.ceil(x);
                    case "SIN": return Math.sin(Math.toRadians(x));
                    case "COS": return Math.cos(Math.toRadians(x));
                    default: return Math.sqrt(x);
                }
            }
            case "math_random_int": {
                double from = Values.asDouble(val(b, "FROM", s));
                double to = Values.asDouble(val(b, "TO", s));
                // For whole bounds with from <= to the range is inclusive: from 1 to 6, random
                // times 6 floors to 0..5, and adding 1 gives 1..6.
                return Math.floor(Math.random() * (to - from + 1)) + from;
            }
            case "logic_compare": {
                double a = Values.asDouble(val(b, "A", s));
                double c = Values.asDouble(val(b, "B", s));
                // Operands are compared as doubles; an unrecognised OP tests equality.
                switch (field(b, "OP")) {
                    case "NEQ": return a != c;
                    case "LT": return a < c;
                    case "LTE": return a <= c;
                    case "GT": return a > c;
                    case "GTE": return a >= c;
                    default: return a == c;
                }
            }
            case "logic_operation": {
                // Both operands are evaluated before combining, so there is no short-circuit; any
                // OP other than OR gives AND.
                boolean a = Values.asBoolean(val(b, "A", s));
                boolean c = Values.asBoolean(val(b, "B", s));
                return "OR".equals(field(b, "OP")) ? (a || c) : (a && c);
            }
            case "logic_negate": return !Values.asBoolean(val(b, "BOOL", s));
            case "mc_color": return Values.colorCode(field(b, "C"));
            case "text_join":
                return Values.asString(val(b, "A", s)) + Values.asString(val(b, "B", s));
            // The length is returned as a double to match the other numeric values.
            case "text_length": return (double) Values.asString(val(b, "TEXT", s)).length();
            case "text_contains":
                return Values.asString(val(b, "TEXT", s)).contains(Values.asString(val(b, "SUB", s)));
            case "text_equals":
                return Objects.equals(Values.asString(val(b, "A", s)), Values.asString(val(b, "B", s)));
            case "lists_create_empty": return new ArrayList<Object>();
            case "lists_length": return (double) Values.asList(val(b, "LIST", s)).size();
            case "lists_get": {
                List<Object> lst = Values.asList(val(b, "LIST", s));
                int idx = Values.asInt(val(b, "INDEX", s));
                // Zero-based; an out-of-range index gives null instead of throwing.
                return (idx >= 0 && idx < lst.size()) ? lst.get(idx) : null;
            }
            case "lists_contains":
                // Membership uses equals, so the Double 1.0 and the string "1" do not match.
                return Values.asList(val(b, "LIST", s)).contains(val(b, "ITEM", s));
            // A variable never declared or set reads as null.
            case "variable_get": return vars.get(field(b, "VAR"));
            case "setting_flag_get": return flags.getOrDefault(field(b, "NAME"), false);

            // ---- world facts ----
            case "mc_pos":
                // Any AXIS other than Y or Z reads X.
                switch (field(b, "AXIS")) {
                    case "Y": return ModRuntime.posY();
                    case "Z": return ModRuntime.posZ();
                    default: return ModRuntime.posX();
                }
            case "mc_health": return ModRuntime.health();
            case "mc_hunger": return (double) ModRuntime.hunger();
            case "mc_get_fov": return (double) ModRuntime.getFov();
            case "mc_held_item": return ModRuntime.heldItemId();
            case "mc_is_holding": return ModRuntime.holding(Values.asString(val(b, "ID", s)));
            case "mc_biome": return ModRuntime.biomeId();
            case "mc_dimension": return ModRuntime.dimensionId();
            case "mc_player_name": return ModRuntime.playerName();
            // Any DIR other than PITCH reads yaw.
            case "mc_look": return "PITCH".equals(field(b, "DIR")) ? ModRuntime.pitch() : ModRuntime.yaw();
            case "mc_speed": return ModRuntime.speed();
            case "mc_day_time": return ModRuntime.dayTime();
            case "mc_fps": return ModRuntime.fps();
            case "mc_is_raining": return ModRuntime.isRaining();
            case "mc_looking_block": return ModRuntime.lookingAtBlockId();
            case "mc_looking_entity": return ModRuntime.lookingAtEntityId();
            case "mc_in_world": return ModRuntime.inWorld();

            // ---- key state (polled) ----
            case "key_is_down": {
                // Unlike event_key_press, this reads the current key state each time it is
                // evaluated, with no edge detection; failing to reach the window yields false.
                class_310 client = class_310.method_1551();
                try {
                    return GLFW.glfwGetKey(client.method_22683().method_4490(), keyCode(field(b, "KEY")))
                            == GLFW.GLFW_PRESS;
                } catch (Exception e) {
                    return false;
                }
            }

            default: return null; // unsupported reporter -> null
        }
    }

    // ---- workspace navigation ----

    private interface RootFn { void run(JsonObject block); }

    /**
     * Runs fn for each top-level block of the given type in array order; an exception from one is
     * logged and the rest still run.
     */
    private void forEachRoot(String type, RootFn fn) {
        JsonArray a = roots();
        if (a == null) return;
        for (JsonElement el : a) {
            JsonObject b = el.getAsJsonObject();
            if (type.equals(str(b, "type"))) {
                try {
                    fn.run(b);
                } catch (Exception e) {
                    Log.log("error", type + ": " + e);
                }
            }
        }
    }

    private JsonArray roots() {
        // Top-level blocks sit at program.blocks.blocks; a missing level at any depth gives null,
        // which callers treat as no blocks.
        if (program == null || !program.has("blocks")) return null;
        JsonObject bs = program.getAsJsonObject("blocks");
        return bs != null && bs.has("blocks") ? bs.getAsJsonArray("blocks") : null;
    }

    /** Next block in a stack. */
    private static JsonObject next(JsonObject b) {
        // Follows the next.block link; the last block in a stack has none and yields null.
        JsonObject nx = b.has("next") ? b.getAsJsonObject("next") : null;
        return nx != null && nx.has("block") ? nx.getAsJsonObject("block") : null;
    }

    /** Block plugged into a value/statement input (NOT counting shadow blocks). */
    private static JsonObject inputBlock(JsonObject b, String name) {
        // Used for statement inputs, so a shadow is never run as a statement; a missing input or
        // empty slot gives null.
        JsonObject inputs = b.has("inputs") ? b.getAsJsonObject("inputs") : null;
        if (inputs != null && inputs.has(name)) {
            JsonObject in = inputs.getAsJsonObject(name);
            return in.has("block") ? in.getAsJsonObject("block") : null;
        }
        return null;
    }

    /** inputBlock, falling back to the shadow (plain literal) if nothing plugged. */
    private static JsonObject inputBlockOrShadow(JsonObject b, String name) {
        JsonObject inputs = b.has("inputs") ? b.getAsJsonObject("inputs") : null;
        if (inputs != null && inputs.has(name)) {
            JsonObject in = inputs.getAsJsonObject(name);
            if (in.has("block")) return in.getAsJsonObject("block");
            if (in.has("shadow")) return in.getAsJsonObject("shadow");
        }
        return null;
    }

    private static String str(JsonObject b, String key) {
        // Absent or non-primitive values give null; a numeric primitive comes back as its text
        // form.
        return b != null && b.has(key) && b.get(key).isJsonPrimitive() ? b.get(key).getAsString() : null;
    }

    private static String field(JsonObject b, String name) {
        // Reads b.fields[name] under the same rules as str, and is null-safe for b.
        JsonObject f = b != null && b.has("fields") ? b.getAsJsonObject("fields") : null;
        return f != null && f.has(name) && f.get(name).isJsonPrimitive() ? f.get(name).getAsString() : null;
    }

    private static double numField(JsonObject b, String name) {
        // Needs a non-null b, unlike field; a value that cannot be read as a double gives 0.
        JsonObject f = b.has("fields") ? b.getAsJsonObject("fields") : null;
        if (f != null && f.has(name)) {
            try {
                return f.get(name).getAsDouble();
            } catch (Exception e) { return 0; }
        }
        return 0;
    }

    /** Maps key names to GLFW key codes; unknown or missing names give R. */
    private static int keyCode(String name) {
        if (name == null) return GLFW.GLFW_KEY_R;
        switch (name) {
            case "GLFW_KEY_F": return GLFW.GLFW_KEY_F;
            case "GLFW_KEY_G": return GLFW.GLFW_KEY_G;
            case "GLFW_KEY_H": return GLFW.GLFW_KEY_H;
            case "GLFW_KEY_J": return GLFW.GLFW_KEY_J;
            case "GLFW_KEY_K": return GLFW.GLFW_KEY_K;
            case "GLFW_KEY_V": return GLFW.GLFW_KEY_V;
            case "GLFW_KEY_B": return GLFW.GLFW_KEY_B;
            case "GLFW_KEY_N": return GLFW.GLFW_KEY_N;
            case "GLFW_KEY_Z": return GLFW.GLFW_KEY_Z;
            case "GLFW_KEY_X": return GLFW.GLFW_KEY_X;
            case "GLFW_KEY_C": return GLFW.GLFW_KEY_C;
            case "GLFW_KEY_LEFT_SHIFT": return GLFW.GLFW_KEY_LEFT_SHIFT;
            case "GLFW_KEY_LEFT_CONTROL": return GLFW.GLFW_KEY_LEFT_CONTROL;
            case "GLFW_KEY_UP": return GLFW.GLFW_KEY_UP;
            case "GLFW_KEY_DOWN": return GLFW.GLFW_KEY_DOWN;
            case "GLFW_KEY_LEFT": return GLFW.GLFW_KEY_LEFT;
            case "GLFW_KEY_RIGHT": return GLFW.GLFW_KEY_RIGHT;
            default: return GLFW.GLFW_KEY_R;
        }
    }
}
