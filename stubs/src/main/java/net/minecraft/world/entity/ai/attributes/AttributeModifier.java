// Stand-in for Minecraft 1.20.1's AttributeModifier: only named in item attribute maps (not applied to entities here).
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;
    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id; this.name = name; this.amount = amount; this.operation = operation;
    }
    @Override public String toString() { return "AttributeModifier{" + name + " " + operation + " " + amount + ", " + id + "}"; }
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}
