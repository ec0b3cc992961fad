/*
 * Static helpers that let script code reach the running game client; every accessor goes through
 * mc(), and the player and world are read from its fields on each call rather than cached. Most
 * helpers return quietly or give a neutral default (0, an empty string, false) when the player or
 * world is absent, so callers can use them before a world is loaded. The one piece of shared state
 * is savedFov: zoom writes it on its first call and resetFov restores and clears it, so the two
 * are meant to be paired. The HUD helpers only draw onto the context they are handed.
 */
package com.zaltedor.xw2ysr;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_7172;
import net.minecraft.class_746;
import net.minecraft.class_7923;

public final class ModRuntime {
  private ModRuntime() {}

  public static class_310 mc() {
    return class_310.method_1551();
  }

  public static class_746 player() {
    return mc().field_1724;
  }

  public static class_638 world() {
    return mc().field_1687;
  }

  public static boolean inWorld() {
    // Both references must be non-null; the other helpers each check only the one they read.
    return mc().field_1724 != null && mc().field_1687 != null;
  }

  public static void sendChat(String msg) {
    class_746 p = player();
    if (p == null || msg == null || msg.isEmpty()) return;
    // A leading slash sends the text through the same call runCommand uses, with the slash
    // removed, e.g. "/time set day" goes out as "time set day".
    if (msg.startsWith("/")) {
      p.field_3944.method_45730(msg.substring(1));
    } else {
      p.field_3944.method_45729(msg);
    }
  }

  public static void actionBar(String msg) {
    // A null message is dropped, but an empty one is still shown.
    if (mc().field_1724 == null || msg == null) return;
    mc().field_1705.method_1758(class_2561.method_43470(msg), false);
  }

  public static void title(String title, String subtitle) {
    class_329 hud = mc().field_1705;
    // A null title or subtitle becomes empty text instead of being skipped, so both are always
    // set; unlike actionBar there is no player check.
    hud.method_34004(class_2561.method_43470(title == null ? "" : title));
    hud.method_34002(class_2561.method_43470(subtitle == null ? "" : subtitle));
  }

  public static void notify(String message) {
    actionBar(message);
  }

  // --- Commands ----------------------------------------------------------

  public static void runCommand(String cmd) {
    class_746 p = player();
    if (p == null || cmd == null || cmd.isEmpty()) return;
    // The slash is optional here, so "/say hi" and "say hi" send the same text.
    p.field_3944.method_45730(cmd.startsWith("/") ? cmd.substring(1) : cmd);
  }

  // --- Sound & particles -------------------------------------------------

  public static void playSound(String id, float volume, float pitch) {
    class_746 p = player();
    if (p == null || id == null) return;
    class_3414 event = class_7923.field_41172.method_63535(class_2960.method_60654(id));
    // An id whose lookup yields null plays nothing; volume and pitch are passed on unchanged.
    if (event != null) p.method_5783(event, volume, pitch);
  }

  public static void particle(String id, double x, double y, double z) {
    class_638 w = world();
    if (w == null) return;
    class_2394 effect = resolveParticle(id);
    // The particle is spawned at the given point with zero velocity on all three axes.
    w.method_8406(effect, x, y, z, 0, 0, 0);
  }

  /** Map a short particle name onto a real particle; unknown names fall back to a default particle. */
  private static class_2394 resolveParticle(String id) {
    // Matching ignores case, and a null id becomes the empty key, which reaches the default branch
    // like any unlisted name.
    String key = id == null ? "" : id.toLowerCase();
    return switch (key) {
      case "flame" -> class_2398.field_11240;
      case "smoke" -> class_2398.field_11251;
      case "heart" -> class_2398.field_11201;
      case "cloud" -> class_2398.field_11204;
      case "crit" -> class_2398.field_11205;
      case "note" -> class_2398.field_11224;
      case "portal" -> class_2398.field_11214;
      case "lava" -> class_2398.field_11239;
      case "splash" -> class_2398.field_11202;
      default -> class_2398.field_11211;
    };
  }

  // --- Camera ------------------------------------------------------------

  private static int savedFov = -1;

  /** Change FOV without clobbering the user's saved setting (remember once). */
  public static void zoom(int fov) {
    class_7172<Integer> opt = mc().field_1690.method_41808();
    // Only the first zoom since the last reset records the current value, so zooming from 70 to 30
    // and then to 10 still restores 70; -1 marks that nothing is saved.
    if (savedFov < 0) savedFov = opt.method_41753();
    opt.method_41748(fov);
  }

  public static void resetFov() {
    // Without a prior zoom this does nothing; afterwards savedFov returns to -1 so the next zoom
    // captures the value afresh.
    if (savedFov >= 0) {
      mc().field_1690.method_41808().method_41748(savedFov);
      savedFov = -1;
    }
  }

  public static void setFov(int fov) {
    // This leaves savedFov alone, so a resetFov after an earlier zoom replaces this value with the
    // one zoom saved.
    mc().field_1690.method_41808().method_41748(fov);
  }

  public static int getFov() {
    return mc().field_1690.method_41808().method_41753();
  }

  public static void togglePerspective() {
    class_310 c = mc();
    // The next mode is derived from the current one and written back; method_31036 decides the
    // order.
    class_5498 next = c.field_1690.method_31044().method_31036();
    c.field_1690.method_31043(next);
  }

  // --- Player state ------------------------------------------------------

  public static double posX() { return player() == null ? 0 : player().method_23317(); }
  public static double posY() { return player() == null ? 0 : player().method_23318(); }
  public static double posZ() { return player() == null ? 0 : player().method_23321(); }
  public static double health() { return player() == null ? 0 : player().method_6032(); }
  public static int hunger() { return player() == null ? 0 : player().method_7344().method_7586(); }
  /**
   * Unlike the other getters this has no player check.
   */
  public static String playerName() { return mc().method_1548().method_1676(); }

  public static double yaw() { return player() == null ? 0 : player().method_36454(); }
  public static double pitch() { return player() == null ? 0 : player().method_36455(); }

  /** Horizontal speed, blocks per tick. */
  public static double speed() {
    class_746 p = player();
    if (p == null) return 0;
    class_243 v = p.method_18798();
    // Only the x and z velocity components count, so falling does not raise the value; e.g.
    // components 0.3 and 0.4 give 0.5.
    return Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350);
  }

  public static String heldItemId() {
    class_746 p = player();
    // No player gives an empty string while an empty hand gives "minecraft:air", so holding("air")
    // can be true only in a world.
    if (p == null) return "";
    class_1799 stack = p.method_6047();
    if (stack.method_7960()) return "minecraft:air";
    return class_7923.field_41178.method_10221(stack.method_7909()).toString();
  }

  /** True when the held item is {@code itemId}. Accepts a bare name (minecraft: implied). */
  public static boolean holding(String itemId) {
    // normalizeId turns null or empty into "minecraft:air" and prefixes bare names, e.g. "stone"
    // becomes "minecraft:stone".
    return heldItemId().equals(normalizeId(itemId));
  }

  public static String biomeId() {
    class_746 p = player();
    class_638 w = world();
    if (p == null || w == null) return "";
    // A biome without a key gives "unknown", distinct from the empty string returned outside a
    // world.
    return w.method_23753(p.method_24515()).method_40230().map(k -> k.method_29177().toString()).orElse("unknown");
  }

  public static String dimensionId() {
    class_638 w = world();
    return w == null ? "" : w.method_27983().method_29177().toString();
  }

  /** Time of day, 0-23999 (0 = dawn). */
  public static double dayTime() {
    class_638 w = world();
    // floorMod keeps the result in 0-23999 even for counts spanning many days or negative counts,
    // e.g. 50000 gives 2000.
    return w == null ? 0 : Math.floorMod(w.method_8532(), 24000L);
  }

  public static boolean isRaining() {
    class_638 w = world();
    return w != null && w.method_8419();
  }

  public static double fps() {
    return mc().method_47599();
  }

  public static String lookingAtBlockId() {
    class_310 c = mc();
    // The result is empty unless a world is loaded and the hit is a class_3965 whose kind, checked
    // next, is field_1332.
    if (c.field_1687 == null || !(c.field_1765 instanceof class_3965 hit)) return "";
    if (c.field_1765.method_17783() != class_239.class_240.field_1332) return "";
    class_2338 pos = hit.method_17777();
    return class_7923.field_41175.method_10221(c.field_1687.method_8320(pos).method_26204()).toString();
  }

  public static String lookingAtEntityId() {
    class_310 c = mc();
    // No world check is made here; only the type of the hit decides.
    if (!(c.field_1765 instanceof class_3966 hit)) return "";
    class_1297 e = hit.method_17782();
    return class_7923.field_41177.method_10221(e.method_5864()).toString();
  }

  // --- HUD drawing -------------------------------------------------------

  public static void hudText(class_332 ctx, String text, int x, int y, int color) {
    if (text == null) return;
    ctx.method_51433(mc().field_1772, text, x, y, color, true);
  }

  public static void hudRect(class_332 ctx, int x, int y, int width, int height, int color) {
    // Width and height are turned into the far corner coordinates the fill call takes.
    ctx.method_25294(x, y, x + width, y + height, color);
  }

  public static void hudBar(class_332 ctx, int x, int y, int width, int height,
      double progress, int bgColor, int fgColor) {
    // Progress is clamped to 0..1 so the filled part never runs past the background; e.g. width
    // 100 and progress 0.456 fill 46 pixels, and progress 2 fills all 100.
    double p = Math.max(0, Math.min(1, progress));
    ctx.method_25294(x, y, x + width, y + height, bgColor);
    ctx.method_25294(x, y, x + (int) Math.round(width * p), y + height, fgColor);
  }

  private static String normalizeId(String id) {
    if (id == null || id.isEmpty()) return "minecraft:air";
    // An id with any colon is kept as it is, so "mod:thing" is not rewritten.
    return id.contains(":") ? id : "minecraft:" + id;
  }
}
