// Stand-in for the server's named-entity-spawn packet: carries the name the entity had when made.
package net.minecraft.server;

public class Packet20NamedEntitySpawn {
    private final String name;

    public Packet20NamedEntitySpawn(EntityPlayer entity) {
        this.name = entity.name;
    }

    @Override
    public String toString() {
        return "NamedEntitySpawn " + name;
    }
}
