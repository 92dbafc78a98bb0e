// Stand-in for Bukkit's PluginManager: registers @EventHandler methods (private ones too) and
// calls them from LOWEST to HIGHEST priority.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Handler(EventPriority priority, Listener listener, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<Handler>();

    /**
     * The plugin argument is ignored here; Bukkit's refuses a plugin that is not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            // Any annotated one-argument method counts here; Bukkit's also requires the parameter
            // to be an Event.
            if (annotation != null && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Handler(annotation.priority(), listener, method));
            }
        }
    }

    /** Passes the event to each handler that takes it; a handler's exception is printed. */
    public <T> T callEvent(T event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Handler handler : handlers) {
                if (handler.priority() == priority && handler.method().getParameterTypes()[0].isInstance(event)) {
                    try {
                        handler.method().invoke(handler.listener(), event);
                    } catch (InvocationTargetException e) {
                        System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to EasyPVP");
                        e.getCause().printStackTrace(System.out);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return event;
    }
}
