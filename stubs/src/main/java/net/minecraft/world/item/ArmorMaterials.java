// Stand-in for Minecraft 1.20.1's ArmorMaterials.
package net.minecraft.world.item;

public enum ArmorMaterials {
    /**
     * Vanilla also has leather, chain, iron, gold, turtle and netherite.
     */
    DIAMOND;
    private static final int[] HEALTH = {11, 16, 15, 13}, DEFENSE = {3, 8, 6, 3};
    public int m_266425_(ArmorItem.Type type) { return HEALTH[type.ordinal()] * 33; }
    public int m_7366_(ArmorItem.Type type) { return DEFENSE[type.ordinal()]; }
    public float m_6651_() { return 2F; }
}
