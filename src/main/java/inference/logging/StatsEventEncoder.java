/*
 * Singleton encoder for StatsLogEvent values. The static initializer declares three named field
 * descriptors: the event key, the event count and the inference-duration statistics. Each is built
 * from its own ProtoFieldBuilder.
 */
package inference.logging;

import m7.c_2;
import m7.d_2;
import m7.e_2;

final class StatsEventEncoder implements d_2<StatsLogEvent> {
    static final StatsEventEncoder INSTANCE = new StatsEventEncoder();

    private StatsEventEncoder() {
    }

    @Override
    public final void a(Object value, Object encoderContext) {
        StatsLogEvent statsLogEvent = (StatsLogEvent) value;
        e_2 dataEncoderContext = (e_2) encoderContext;
        throw null;
    }

    static {
        // Tags run 1 to 3 in declaration order, so any added field needs a fresh tag.
        c_2.b_2 builder = c_2.a("logEventKey");
        ProtoFieldBuilder protoFieldBuilder = new ProtoFieldBuilder();
        protoFieldBuilder.tag(1);
        builder.b(protoFieldBuilder.build()).a();

        c_2.b_2 builder2 = c_2.a("eventCount");
        ProtoFieldBuilder protoFieldBuilder2 = new ProtoFieldBuilder();
        protoFieldBuilder2.tag(2);
        builder2.b(protoFieldBuilder2.build()).a();

        c_2.b_2 builder3 = c_2.a("inferenceDurationStats");
        ProtoFieldBuilder protoFieldBuilder3 = new ProtoFieldBuilder();
        protoFieldBuilder3.tag(3);
        builder3.b(protoFieldBuilder3.build()).a();
    }
}
