package net.fabricmc.fabric.api.client.message.v1;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

/** Stands in for the Fabric API's received-message events; it is not Fabric. */
public final class ClientReceiveMessageEvents {
  private ClientReceiveMessageEvents() {}

  public static final Event<Chat> CHAT = new Event<>();

  public interface Chat {
    void onReceiveChatMessage(class_2561 message, Object signedMessage, Object sender, Object params,
        Instant receptionTimestamp);
  }
}
