package com.zaltedor.xw2ysr;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * Client entry point. Everything here is client-only: the program reads the
 * player's world, draws on their HUD and sends their chat, all of which live
 * on the client.
 */
public class ZalteDorRunnerClient implements ClientModInitializer {

  @Override
  public void onInitializeClient() {
    // The resource name is relative to this class's package.
    String program = readProgram();
    if (program == null) {
      Log.log("error", "No program found in this jar - rebuild it on blockbuilder.example.");
      // Returning here registers no handlers, so the program never runs this session.
      return;
    }

    // Set before the handlers are registered, so the first tick already sees the program.
    Interpreter.INSTANCE.setProgram(program);

    // The interpreter steps once per client tick.
    ClientTickEvents.END_CLIENT_TICK.register(
        client -> Interpreter.INSTANCE.onClientTick(client));

    // The HUD gets its own step per rendered frame.
    HudRenderCallback.EVENT.register(
        (ctx, tickCounter) -> Interpreter.INSTANCE.onHudRender(ctx));

    // "Chat message" event block.
    ClientReceiveMessageEvents.CHAT.register(
        (message, signedMessage, sender, params, receptionTimestamp) ->
            Interpreter.INSTANCE.onChat(message.getString()));

    // "World joined / left" event blocks.
    ClientPlayConnectionEvents.JOIN.register(
        (handler, sender, client) -> Interpreter.INSTANCE.onJoinWorld());
    ClientPlayConnectionEvents.DISCONNECT.register(
        (handler, client) -> Interpreter.INSTANCE.onLeaveWorld());
  }

  private static String readProgram() {
    try (InputStream in = ZalteDorRunnerClient.class.getResourceAsStream("program.json")) {
      if (in == null) return null;
      // The program text is decoded as UTF-8. A missing resource or a read error both give null.
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (Exception e) {
      Log.log("error", "Could not read the program: " + e.getMessage());
      return null;
    }
  }
}
