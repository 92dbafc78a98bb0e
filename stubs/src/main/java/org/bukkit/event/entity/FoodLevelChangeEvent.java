// Stand-in for Bukkit's FoodLevelChangeEvent: unless cancelled, the player's food level becomes
// the event's.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class FoodLevelChangeEvent {
    private final Player entity;
    private int level;
    private boolean cancelled;

    public FoodLevelChangeEvent(Player entity, int level) {
        this.entity = entity;
        this.level = level;
    }

    /**
     * Bukkit's getEntity here returns a HumanEntity; this one returns a Player.
     */
    public Player getEntity() {
        return entity;
    }

    public int getFoodLevel() {
        return level;
    }

    public void setFoodLevel(int level) {
        this.level = level;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
