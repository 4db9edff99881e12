// Stands in for Minecraft's ClientPlayNetworkHandler: the client's end of its one connection.
package net.minecraft;

public class class_634 {
    /** (host) The client of this end. */
    public final class_310 client;
    /** (host) The server's end of the same connection. */
    public final class_3244 serverEnd;

    public class_634(class_310 client, class_3244 serverEnd) {
        this.client = client;
        this.serverEnd = serverEnd;
    }
}
