package net.minecraft;

/** Stands in for the game's block position; it is not Minecraft. */
public record class_2338(int x, int y, int z) {}
