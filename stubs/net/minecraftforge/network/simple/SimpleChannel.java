// Stand-in for Forge's SimpleChannel: indexed messages, encoded to bytes and decoded on the other side of this process.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import org.slf4j.LoggerFactory;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public boolean isRemotePresent(Connection connection) { return connection.remoteChannels.contains(name); }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) { return new MessageBuilder<>(type, index, direction); }

    /**
     * Encodes, decodes and handles each message at once within this call, while Forge writes a
     * packet to each player's connection and the other side decodes it later.
     */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        for (ServerPlayer player : target.players()) deliver(message, NetworkDirection.PLAY_TO_CLIENT, player.f_8906_.f_9742_);
    }

    public void sendToServer(Object message) {
        if (Connection.local != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, Connection.local);
    }

    /** Encoder -> bytes -> decoder -> consumer; a message the other side cannot take is dropped. */
    private void deliver(Object message, NetworkDirection direction, Connection connection) {
        // Takes the first registered type the message is an instance of, in HashMap order, so a
        // subclass can match; Forge looks up the message's exact class.
        Message<?> sent = byIndex.values().stream().filter(m -> m.type.isInstance(message)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass()));
        if (sent.direction != direction) throw new IllegalStateException("Message " + sent.type.getSimpleName() + " cannot be sent " + direction);
        if (!connection.isConnected() || !isRemotePresent(connection)) return;
        var buf = new FriendlyByteBuf(Unpooled.buffer());
        try {
            buf.writeByte(sent.index);
            encode(sent, message, buf);
            Message<?> received = byIndex.get((int) buf.readUnsignedByte());
            ServerPlayer sender = direction == NetworkDirection.PLAY_TO_SERVER ? connection.listener.f_9743_ : null;
            handle(received, buf, new NetworkEvent.Context(direction, sender));
        } catch (RuntimeException e) {
            LoggerFactory.getLogger(SimpleChannel.class).warn("Dropped a malformed packet on {}: {}", name, e.toString());
        } finally {
            buf.release();
        }
    }

    @SuppressWarnings("unchecked")
    private static <M> void encode(Message<M> message, Object value, FriendlyByteBuf buf) { message.encoder.accept((M) value, buf); }

    private static <M> void handle(Message<M> message, FriendlyByteBuf buf, NetworkEvent.Context context) {
        M decoded = message.decoder.apply(buf);
        message.consumer.accept(decoded, () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int index, NetworkDirection direction) { this.type = type; this.index = index; this.direction = direction; }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        /** The consumer runs as work enqueued on the receiving side's main thread. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (m, ctx) -> { ctx.get().enqueueWork(() -> handler.accept(m, ctx)); ctx.get().setPacketHandled(true); };
            return this;
        }

        public void add() {
            if (byIndex.putIfAbsent(index, new Message<>(index, type, direction, encoder, decoder, consumer)) != null)
                throw new IllegalArgumentException("Message index " + index + " used twice on " + name);
        }
    }
}
