package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the game's draw context; it is not Minecraft. It keeps what it was asked to draw. */
public class class_332 {
  public final List<String> draws = new ArrayList<>();

  public void method_51433(Object textRenderer, String text, int x, int y, int color, boolean shadow) {
    draws.add(String.format("text \"%s\" at %d,%d colour %08x%s", text, x, y, color, shadow ? " shadow" : ""));
  }

  public void method_25294(int x1, int y1, int x2, int y2, int color) {
    draws.add(String.format("fill %d,%d to %d,%d colour %08x", x1, y1, x2, y2, color));
  }
}
