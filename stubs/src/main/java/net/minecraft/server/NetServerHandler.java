// Stand-in for the server's NetServerHandler: prints each packet sent to its player.
package net.minecraft.server;

public class NetServerHandler {
    private final String playerName;

    public NetServerHandler(String playerName) {
        this.playerName = playerName;
    }

    public void sendPacket(Packet20NamedEntitySpawn packet) {
        System.out.println(playerName + " <- packet " + packet);
    }
}
