package net.minecraft;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import org.lwjgl.glfw.GLFW;

/**
 * Stands in for the game client; it is not Minecraft. It opens a real GLFW
 * window, holds a player, a world and options that the start and the tests
 * set, and fires the Fabric event stand-ins as the game would.
 */
public class class_310 {
  /** Each thing the mod asked of the game, one plain line each. */
  public static final List<String> asked = new ArrayList<>();
  private static class_310 instance;

  public class_746 field_1724 = new class_746();
  public class_638 field_1687 = new class_638();
  public final class_329 field_1705 = new class_329();
  public final class_315 field_1690 = new class_315();
  public class_239 field_1765;
  public final Object field_1772 = "text renderer";
  public String playerName = "Player";
  public int fps = 20;
  private final Window window;

  public record Window(long handle) {
    public long method_4490() {
      return handle;
    }
  }

  public record Session(String name) {
    public String method_1676() {
      return name;
    }
  }

  public class_310() {
    if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: no display? Run under xvfb-run.");
    GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
    window = new Window(GLFW.glfwCreateWindow(854, 480, "Minecraft", 0, 0));
    for (String id : List.of("entity.experience_orb.pickup", "block.note_block.pling", "entity.player.levelup")) {
      class_7923.field_41172.register(id, new class_3414(class_2960.method_60654(id)));
    }
    for (String id : List.of("diamond_sword", "stone", "apple")) class_7923.field_41178.register(id, new Object());
    for (String id : List.of("air", "stone", "grass_block")) class_7923.field_41175.register(id, new Object());
    for (String id : List.of("player", "cow", "zombie")) class_7923.field_41177.register(id, new Object());
    instance = this;
  }

  public static class_310 method_1551() {
    return instance;
  }

  public Window method_22683() {
    return window;
  }

  public Session method_1548() {
    return new Session(playerName);
  }

  public int method_47599() {
    return fps;
  }

  /** Prints what the mod asked of the game and keeps it in {@link #asked}. */
  static void ask(String line) {
    System.out.println("[game] " + line);
    asked.add(line);
  }

  /** One game tick: polls the window's events, then fires END_CLIENT_TICK. */
  public void tick() {
    GLFW.glfwPollEvents();
    ClientTickEvents.END_CLIENT_TICK.fire(l -> l.onEndTick(this));
  }

  /** Renders one HUD frame and gives back what was drawn on it. */
  public class_332 renderHud() {
    class_332 context = new class_332();
    HudRenderCallback.EVENT.fire(l -> l.onHudRender(context, 1f));
    return context;
  }

  public void receiveChat(String text) {
    ClientReceiveMessageEvents.CHAT.fire(
        l -> l.onReceiveChatMessage(class_2561.method_43470(text), null, null, null, Instant.now()));
  }

  public void join() {
    ClientPlayConnectionEvents.JOIN.fire(l -> l.onPlayReady(field_1724.field_3944, null, this));
  }

  public void disconnect() {
    ClientPlayConnectionEvents.DISCONNECT.fire(l -> l.onPlayDisconnect(field_1724.field_3944, this));
  }
}
