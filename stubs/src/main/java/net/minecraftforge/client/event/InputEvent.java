// Stand-in for Forge 47's InputEvent: the key event and the cancelable interaction-key event.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key, action;
        /**
         * Scan code and modifiers are dropped, while Forge keeps them.
         */
        public Key(int key, int scanCode, int action, int modifiers) { this.key = key; this.action = action; }
        public int getKey() { return key; }
    }

    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final int button;
        private final KeyMapping keyMapping;
        private final InteractionHand hand;
        /**
         * Forge's getters and swing-hand flag are absent.
         */
        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) { this.button = button; this.keyMapping = keyMapping; this.hand = hand; }
    }
}
