// Stand-in for Minecraft 1.20.1's ClientLevel: the client's own copy of the world, filled by the Host's sync.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }
    /** entitiesForRendering */
    public Iterable<Entity> m_104735_() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : hostEntities()) if (!e.m_213877_()) out.add(e);
        return out;
    }
}
