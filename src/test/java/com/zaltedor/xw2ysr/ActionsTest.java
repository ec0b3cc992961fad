package com.zaltedor.xw2ysr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

/** What the action blocks ask of the game. */
class ActionsTest extends ModTest {
  /**
   * Builds new block objects on each call, because seq chains a stack by adding "next" to its
   * blocks, so two stacks must not share objects.
   */
  private static JsonObject[] hudBlocks() {
    return new JsonObject[] {
        block("hud_text", "TEXT", text("hi"), "X", num(1), "Y", num(2), "COLOR", "#ff0000"),
        block("hud_rect", "X", num(0), "Y", num(0), "W", num(10), "H", num(5), "COLOR", "red"),
        block("hud_progress_bar", "X", num(0), "Y", num(10), "W", num(100), "H", num(4),
            "PROGRESS", num(0.25), "BG", "#000000", "FG", "#00ff00"),
        block("hud_cooldown", "X", num(0), "Y", num(20), "SIZE", num(20), "TOTAL", num(4), "REMAINING", num(3)),
        block("hud_image", "X", num(5), "Y", num(5), "W", num(16), "H", num(16))};
  }

  @Test
  void hudBlocksDrawWithTheirColoursOnlyDuringAHudFrame() {
    // copyOf pads the array to six with a null, which the next line fills with a chat block that
    // shows the tick ran.
    JsonObject[] onTick = Arrays.copyOf(hudBlocks(), 6);
    onTick[5] = chat(text("ticked"));
    load(on("event_hud_render", hudBlocks()), on("event_tick", onTick));
    // HUD blocks in a tick event are expected to draw nothing, so only the chat line is asked.
    assertEquals(List.of("chat: ticked"), tick());
    // Traced: the bar's front fill covers 0.25 of width 100, to x 25; the cooldown's covers 3
    // remaining of 4 of size 20, to x 15; the image runs to x+W, y+H, that is 21,21; the colour
    // name red is expected as ffffffff.
    assertEquals(List.of(
        "text \"hi\" at 1,2 colour ffff0000 shadow",
        "fill 0,0 to 10,5 colour ffffffff",
        "fill 0,10 to 100,14 colour ff000000", "fill 0,10 to 25,14 colour ff00ff00",
        "fill 0,20 to 20,24 colour ff222222", "fill 0,20 to 15,24 colour ff33ccff",
        "fill 5,5 to 21,21 colour 88888888"), client.renderHud().draws);
  }

  @Test
  void chatCommandsActionBarAndTitlesReachTheGame() {
    load(on("event_tick",
        chat(text("hello")),
        chat(text("/time set day")),
        block("mc_run_command", "TEXT", text("/weather clear")),
        block("mc_run_command", "TEXT", text("gamemode creative")),
        block("mc_action_bar", "TEXT", text("half way")),
        block("notify_send", "TEXT", text("done")),
        block("mc_show_title", "TITLE", text("Win"), "SUB", text("well played"))));
    // A leading slash is expected to be dropped whether the text comes through chat or
    // mc_run_command, and notify_send to land on the action bar.
    assertEquals(List.of("chat: hello", "command: time set day", "command: weather clear",
        "command: gamemode creative", "action bar: half way", "action bar: done",
        "title: Win", "subtitle: well played"), tick());
  }

  @Test
  void registeredSoundsPlayAndParticlesSpawnWhereAsked() {
    load(on("event_tick",
        block("mc_play_sound", "ID", text("entity.experience_orb.pickup"), "VOL", num(0.5), "PITCH", num(2)),
        block("mc_play_sound", "ID", text("minecraft:no.such.sound"), "VOL", num(1), "PITCH", num(1)),
        block("mc_spawn_particle", "ID", text("Flame"), "X", num(1), "Y", num(2), "Z", num(3)),
        block("mc_spawn_particle", "ID", text("sparkles"), "X", num(4), "Y", num(5), "Z", num(6))));
    // The bare sound id gains the minecraft namespace, the unregistered sound asks nothing, Flame
    // is expected lower-cased and the unknown sparkles to fall back to poof.
    assertEquals(List.of("sound: minecraft:entity.experience_orb.pickup volume 0.5 pitch 2.0",
        "particle: minecraft:flame at 1.0 2.0 3.0", "particle: minecraft:poof at 4.0 5.0 6.0"), tick());
  }

  @Test
  void zoomKeepsTheUsersFovAndPerspectiveMovesOn() {
    load(on("event_tick",
        block("mc_set_fov", "N", num(90)),
        chat(block("mc_get_fov")),
        block("mc_zoom", "N", num(30)),
        block("mc_zoom", "N", num(10)),
        block("mc_reset_fov"),
        block("mc_toggle_perspective")));
    // Reset returns to 90, the field of view from before the first zoom, not the 30 of that zoom.
    assertEquals(List.of("fov: 90", "chat: 90", "fov: 30", "fov: 10", "fov: 90", "perspective: THIRD_PERSON_BACK"),
        tick());
  }
}
