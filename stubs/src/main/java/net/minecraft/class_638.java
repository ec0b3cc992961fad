package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Stands in for the game's client world; it is not Minecraft. Tests and the start set its state. */
public class class_638 {
  /** Blocks by position, entries of the block registry; elsewhere there is air. */
  public final Map<class_2338, Object> blocks = new HashMap<>();
  public String biome = "minecraft:plains";
  public String dimension = "minecraft:overworld";
  public long time;
  public boolean raining;

  public record Key(class_2960 id) {
    public class_2960 method_29177() {
      return id;
    }
  }

  public record Biome(Key key) {
    public Optional<Key> method_40230() {
      return Optional.ofNullable(key);
    }
  }

  public record BlockState(Object block) {
    public Object method_26204() {
      return block;
    }
  }

  /**
   * Only records; the game spawns the particle.
   */
  public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
    class_310.ask("particle: " + particle + " at " + x + " " + y + " " + z);
  }

  /**
   * pos is ignored, unlike the game.
   */
  public Biome method_23753(class_2338 pos) {
    return new Biome(biome == null ? null : new Key(class_2960.method_60654(biome)));
  }

  public Key method_27983() {
    return new Key(class_2960.method_60654(dimension));
  }

  public long method_8532() {
    return time;
  }

  public boolean method_8419() {
    return raining;
  }

  public BlockState method_8320(class_2338 pos) {
    return new BlockState(blocks.getOrDefault(pos, class_7923.field_41175.method_63535(class_2960.method_60654("air"))));
  }
}
