package net.fabricmc.loader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_310;

/**
 * Stands in for Fabric Loader and the game's main loop; it is neither. Loads one
 * mod jar's "client" entrypoints, then runs the stand-in client: a tick, a HUD
 * frame and any chat lines from standard input every 50 ms, until input ends.
 * Arguments: the mod jar, and the least number of ticks to run (default 40).
 */
public final class Launcher {
  private Launcher() {}

  public static void main(String[] args) throws Exception {
    URLClassLoader mod = new URLClassLoader(new URL[] {Path.of(args[0]).toUri().toURL()}, Launcher.class.getClassLoader());
    int minTicks = args.length > 1 ? Integer.parseInt(args[1]) : 40;
    class_310 client = new class_310();
    try (Reader json = new InputStreamReader(mod.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
      for (JsonElement entry : JsonParser.parseReader(json).getAsJsonObject()
          .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
        ((ClientModInitializer) mod.loadClass(entry.getAsString()).getDeclaredConstructor().newInstance())
            .onInitializeClient();
      }
    }
    LinkedBlockingQueue<String> chat = new LinkedBlockingQueue<>();
    Thread input = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(chat::add));
    input.setDaemon(true);
    input.start();

    client.join();
    List<String> lastFrame = List.of();
    for (int ticks = 0; ticks < minTicks || input.isAlive() || !chat.isEmpty(); ticks++) {
      client.tick();
      for (String line; (line = chat.poll()) != null; ) {
        System.out.println("[game] received chat: " + line);
        client.receiveChat(line);
      }
      List<String> frame = client.renderHud().draws;
      if (!frame.equals(lastFrame)) frame.forEach(d -> System.out.println("[game] HUD " + d));
      lastFrame = frame;
      Thread.sleep(50);
    }
    client.disconnect();
    System.exit(0);
  }
}
