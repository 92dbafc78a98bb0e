// Stand-in for the server's EntityPlayer: the entity's name and its connection.
package net.minecraft.server;

public class EntityPlayer {
    public String name;
    public NetServerHandler netServerHandler;

    public EntityPlayer(String name) {
        this.name = name;
        this.netServerHandler = new NetServerHandler(name);
    }
}
