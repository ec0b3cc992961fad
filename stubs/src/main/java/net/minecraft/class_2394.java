package net.minecraft;

/** Stands in for the game's particle effect; it is not Minecraft. */
public record class_2394(String id) {
  @Override
  public String toString() {
    return id;
  }
}
