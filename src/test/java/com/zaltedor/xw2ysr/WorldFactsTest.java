package com.zaltedor.xw2ysr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** World fact blocks read the game's state. */
class WorldFactsTest extends ModTest {
  private final class_746 player = new class_746();
  private final class_638 world = new class_638();

  @BeforeEach
  void enterAWorld() {
    client.field_1724 = player;
    client.field_1687 = world;
    // Clears the crosshair target so that no hit is left over from an earlier test.
    client.field_1765 = null;
  }

  private static Object entry(class_7923.Registry<Object> registry, String id) {
    return registry.method_63535(class_2960.method_60654(id));
  }

  @Test
  void factsComeFromThePlayerTheWorldAndTheClient() {
    player.x = 1.5;
    player.y = 70;
    player.z = -2;
    player.health = 15;
    player.food = 18;
    player.yaw = 90;
    player.pitch = -10;
    player.velocity = new class_243(3, 4);
    player.mainHand = new class_1799(entry(class_7923.field_41178, "diamond_sword"));
    world.biome = "minecraft:desert";
    world.dimension = "minecraft:the_nether";
    world.time = 30000;
    world.raining = true;
    client.playerName = "Alex";
    client.fps = 60;
    class_2338 pos = new class_2338(1, 2, 3);
    world.blocks.put(pos, entry(class_7923.field_41175, "stone"));
    // A block hit at the position that holds stone.
    client.field_1765 = new class_3965(class_239.class_240.field_1332, pos);

    // Whole values such as 70 are expected without a decimal part, and 1.5 with one.
    assertEquals("1.5 70 -2", eval(block("mc_pos", "AXIS", "X")) + " " + eval(block("mc_pos", "AXIS", "Y"))
        + " " + eval(block("mc_pos", "AXIS", "Z")));
    assertEquals("15", eval(block("mc_health")));
    assertEquals("18", eval(block("mc_hunger")));
    assertEquals("minecraft:diamond_sword", eval(block("mc_held_item")));
    // The bare id matches minecraft:diamond_sword.
    assertEquals("true", eval(block("mc_is_holding", "ID", text("diamond_sword"))));
    assertEquals("false", eval(block("mc_is_holding", "ID", text("minecraft:stone"))));
    assertEquals("minecraft:desert", eval(block("mc_biome")));
    assertEquals("minecraft:the_nether", eval(block("mc_dimension")));
    assertEquals("Alex", eval(block("mc_player_name")));
    assertEquals("90", eval(block("mc_look", "DIR", "YAW")));
    assertEquals("-10", eval(block("mc_look", "DIR", "PITCH")));
    // Horizontal speed from velocity 3, 4: the square root of 9 + 16 is 5.
    assertEquals("5", eval(block("mc_speed")));
    // 30000 ticks into the world is 6000 into the day, after one 24000-tick day.
    assertEquals("6000", eval(block("mc_day_time")));
    assertEquals("60", eval(block("mc_fps")));
    assertEquals("true", eval(block("mc_is_raining")));
    assertEquals("minecraft:stone", eval(block("mc_looking_block")));
    // With a block hit, the entity block gives empty text.
    assertEquals("", eval(block("mc_looking_entity")));
    assertEquals("true", eval(block("mc_in_world")));
  }

  @Test
  void missingThingsGiveTheirPlainAnswers() {
    world.biome = null;
    // The new player's main hand, left as it was made, is expected to read as air.
    assertEquals("minecraft:air", eval(block("mc_held_item")));
    assertEquals("unknown", eval(block("mc_biome")));
    // A miss gives empty text for the looked-at block.
    client.field_1765 = new class_3965(class_239.class_240.MISS, new class_2338(0, 0, 0));
    assertEquals("", eval(block("mc_looking_block")));
    class_1297 cow = new class_1297();
    cow.type = entry(class_7923.field_41177, "cow");
    client.field_1765 = new class_3966(cow);
    assertEquals("minecraft:cow", eval(block("mc_looking_entity")));
    assertEquals("", eval(block("mc_looking_block")));

    client.field_1724 = null;
    assertEquals("false", eval(block("mc_in_world")));
    // With no player, health is expected as 0 and the held item as empty text rather than air.
    assertEquals("0 ", eval(block("mc_health")) + " " + eval(block("mc_held_item")));
  }
}
