// Stand-in for Minecraft 1.20.1's GoalSelector: prioritised goals, each flag held by one running goal, as vanilla runs them.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> locked = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { goals.add(new Wrapped(priority, goal)); }

    /** tick: stop goals that cannot continue, start usable goals whose flags are free or held by a lower priority, tick running ones. */
    public void m_25373_() {
        List<Wrapped> snapshot = new ArrayList<>(goals);
        for (Wrapped w : snapshot) if (w.running && !w.goal.m_8045_()) w.stop();
        locked.values().removeIf(w -> !w.running);
        for (Wrapped w : snapshot) {
            if (w.running || !flagsFree(w) || !w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.m_7684_()) {
                Wrapped old = locked.put(f, w);
                if (old != null && old != w) old.stop();
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (Wrapped w : snapshot) if (w.running) w.goal.m_8037_();
    }
    private boolean flagsFree(Wrapped w) {
        for (Goal.Flag f : w.goal.m_7684_()) {
            Wrapped holder = locked.get(f);
            if (holder != null && holder.running && !(holder.goal.m_6767_() && w.priority < holder.priority)) return false;
        }
        return true;
    }

    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;
        Wrapped(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
        void stop() { if (running) { running = false; goal.m_8041_(); } }
    }
}
