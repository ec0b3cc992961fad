package net.minecraft;

/** Stands in for the game's sound event; it is not Minecraft. */
public record class_3414(class_2960 id) {}
