// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's player with its movement input.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    public Input f_108618_ = new Input(); // input
    public LocalPlayer(ClientLevel level, String name) { super(level, name); }
}
