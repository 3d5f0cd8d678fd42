// Stand-in for Forge's EventBus implementation: synchronous, priority-ordered delivery by event class.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Class<?> generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {}
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    public synchronized void register(Object target) {
        if (!registered.add(target)) return;
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            // Skips a method whose static-ness does not match the target, where Forge's bus throws
            // IllegalArgumentException instead.
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
            Class<?> generic = null;
            if (m.getGenericParameterTypes()[0] instanceof ParameterizedType pt) {
                Type arg = pt.getActualTypeArguments()[0];
                generic = arg instanceof Class<?> c ? c : arg instanceof ParameterizedType p ? (Class<?>) p.getRawType() : null;
            }
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            add(new Listener(m.getParameterTypes()[0], generic, sub.priority(), sub.receiveCanceled(), e -> invoke(m, receiver, e)));
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try { m.invoke(receiver, e); }
        catch (InvocationTargetException ex) {
            // Rethrows the listener's exception without the logging that Forge's bus does through
            // its exception handler.
            if (ex.getCause() instanceof RuntimeException r) throw r;
            if (ex.getCause() instanceof Error err) throw err;
            throw new RuntimeException(ex.getCause());
        } catch (IllegalAccessException ex) { throw new RuntimeException(ex); }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) { addListener(EventPriority.NORMAL, false, eventType(consumer), consumer); }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
        add(new Listener(type, null, priority, receiveCanceled, e -> consumer.accept((T) e)));
    }

    /** The listener's event type, found by TypeTools; else the declared parameter of a class's accept method. */
    @SuppressWarnings("unchecked")
    private static <T extends Event> Class<T> eventType(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == null || type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            type = null;
            for (Method m : consumer.getClass().getDeclaredMethods())
                if (m.getName().equals("accept") && !m.isBridge() && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) type = m.getParameterTypes()[0];
        }
        if (type == null) throw new IllegalStateException("Cannot find the event type of listener " + consumer);
        return (Class<T>) type;
    }

    private synchronized void add(Listener l) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority().ordinal() <= l.priority().ordinal()) i++;
        listeners.add(i, l);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.type().isInstance(event) || (event.isCanceled() && !l.receiveCanceled())) continue;
            if (l.generic() != null && event instanceof GenericEvent<?> g && g.getGenericType() != l.generic()) continue;
            l.call().accept(event);
        }
        return event.isCanceled();
    }
}
