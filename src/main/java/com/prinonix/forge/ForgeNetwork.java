/*
 * Carries every mod packet over one Forge SimpleChannel as an id plus a byte array. Discriminator
 * 0 is client-to-server and 1 is server-to-client. To send, a caller fills a buffer from
 * PacketByteBufs. The send method copies its readable bytes into a message and releases the
 * buffer. On arrival, the main-thread consumer looks up the receiver registered for the id, wraps
 * the bytes in a new buffer, calls the receiver and releases the buffer. init must run before any
 * send, and receivers can be registered at any time before their packets arrive.
 */
package com.prinonix.forge;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * One SimpleChannel carrying Fabric-style packets as a ResourceLocation id plus an opaque byte payload,
 * dispatched to receivers registered per id.
 */
public final class ForgeNetwork {

    /**
     * One receiver per id. Registering the same id again replaces the earlier receiver
     * (HashMap.put).
     */
    private static final Map<ResourceLocation, ServerReceiver> SERVER = new HashMap<>();
    private static final Map<ResourceLocation, ClientReceiver> CLIENT = new HashMap<>();
    /**
     * The version supplier reports "1", and both acceptance predicates accept only exactly "1".
     * Both sides of a connection must therefore report that same version.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("prinonix", "network"), () -> "1", v -> "1".equals(v), v -> "1".equals(v));

    public record Message(ResourceLocation id, byte[] bytes) {}
    public record ClientMessage(ResourceLocation id, byte[] bytes) {}

    public interface ServerReceiver {
        void receive(MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl handler, FriendlyByteBuf buf, Object responder);
    }
    public interface ClientReceiver {
        void receive(Minecraft client, ClientPacketListener handler, FriendlyByteBuf buf, Object responder);
    }

    /** Copies the readable bytes of the buffer without moving its reader index. */
    private static byte[] bytes(final FriendlyByteBuf buf) {
        // The copy covers only the unread region. For example, a buffer with reader index 4 and
        // writer index 10 yields 6 bytes from index 4. getBytes is absolute, so the reader index
        // stays unchanged.
        final byte[] data = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), data);
        return data;
    }

    public static void init() {
        // The decoder reads the id and then the bytes, the same order the encoder writes them.
        // Changing one side breaks the other.
        CHANNEL.messageBuilder(Message.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((m, b) -> { b.m_130085_(m.id()); b.m_130087_(m.bytes()); })
                .decoder(b -> new Message(b.m_130281_(), b.m_130101_(256)))
                .consumerMainThread((m, ctx) -> {
                    final NetworkEvent.Context context = ctx.get();
                    final ServerPlayer player = context.getSender();
                    final ServerReceiver receiver = SERVER.get(m.id());
                    // The packet is dropped if it has no sending player or no receiver is
                    // registered for its id.
                    if (player != null && receiver != null) {
                        // Wrap the payload in a fresh buffer for the receiver.
                        final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(m.bytes()));
                        try {
                            // The responder argument is always null here, so receivers cannot use
                            // it. The server and the connection are taken from the sending player.
                            receiver.receive(player.f_8924_, player, player.f_8906_, buf, null);
                        } finally {
                            // The finally block releases the buffer even if the receiver throws.
                            buf.release();
                        }
                    }
                    // The packet is marked handled even when it was dropped above.
                    context.setPacketHandled(true);
                })
                .add();
        CHANNEL.messageBuilder(ClientMessage.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((m, b) -> { b.m_130085_(m.id()); b.m_130087_(m.bytes()); })
                .decoder(b -> new ClientMessage(b.m_130281_(), b.m_130101_(2_000_000)))
                .consumerMainThread((m, ctx) -> {
                    // Unlike the server side, there is no sender check. Only the id lookup decides
                    // whether the packet is handled.
                    final ClientReceiver receiver = CLIENT.get(m.id());
                    if (receiver != null) {
                        final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(m.bytes()));
                        try {
                            final Minecraft client = Minecraft.m_91087_();
                            receiver.receive(client, client.m_91403_(), buf, null);
                        } finally {
                            buf.release();
                        }
                    }
                    ctx.get().setPacketHandled(true);
                })
                .add();
    }

    /**
     * The buffer is unpooled. Ownership passes to the send methods, which release it.
     */
    public static final class PacketByteBufs {
        public static FriendlyByteBuf create() {
            return new FriendlyByteBuf(Unpooled.buffer());
        }
    }

    public static final class ServerPlayNetworking {
        public static void registerGlobalReceiver(final ResourceLocation id, final ServerReceiver receiver) {
            SERVER.put(id, receiver);
        }
        /**
         * The id is ignored. The result only says whether the player's connection has this
         * channel.
         */
        public static boolean canSend(final ServerPlayer player, final ResourceLocation id) {
            return CHANNEL.isRemotePresent(player.f_8906_.f_9742_);
        }
        /**
         * The payload is copied before sending, so releasing buf in finally cannot affect the
         * queued message. Callers must not touch buf after this call, even if the send throws.
         */
        public static void send(final ServerPlayer player, final ResourceLocation id, final FriendlyByteBuf buf) {
            try {
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientMessage(id, ForgeNetwork.bytes(buf)));
            } finally {
                buf.release();
            }
        }
    }

    public static final class ClientPlayNetworking {
        public static void registerGlobalReceiver(final ResourceLocation id, final ClientReceiver receiver) {
            CLIENT.put(id, receiver);
        }
        /**
         * Same copy-then-release contract as the server send. The message goes to the server on
         * this client's connection.
         */
        public static void send(final ResourceLocation id, final FriendlyByteBuf buf) {
            try {
                CHANNEL.sendToServer(new Message(id, ForgeNetwork.bytes(buf)));
            } finally {
                buf.release();
            }
        }
    }

    public interface Join {
        void accept(ServerGamePacketListenerImpl connection, Object sender, MinecraftServer server);
    }

    public static final class ServerPlayConnectionEvents {

        /**
         * The listener attaches on first access to JOIN. Each callback gets the player's
         * connection, a null sender and the player's server.
         */
        public static final ForgeEvents.Hook<Join> JOIN = new ForgeEvents.Hook<>();
        static { MinecraftForge.EVENT_BUS.addListener((final PlayerEvent.PlayerLoggedInEvent joinEvent) -> { if (joinEvent.getEntity() instanceof final ServerPlayer player) { for (final Join callback : JOIN.callbacks) { callback.accept(player.f_8906_, null, player.f_8924_); } } }); } }

    public interface Disconnect {
        void accept(ClientPacketListener connection, Minecraft client);
    }

    public static final class ClientPlayConnectionEvents {

        /**
         * ForgeClientEvents dispatches these callbacks when the client logs out, passing the
         * current connection and client.
         */
        public static final ForgeEvents.Hook<Disconnect> DISCONNECT = new ForgeEvents.Hook<>();
    }
}
