package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stands in for a Fabric API event, not Fabric: the listeners that the stand-in client fires. */
public final class Event<T> {
  private final List<T> listeners = new ArrayList<>();

  public void register(T listener) {
    listeners.add(listener);
  }

  /** Hands each registered listener, in order, to {@code call}. */
  public void fire(Consumer<T> call) {
    listeners.forEach(call);
  }
}
