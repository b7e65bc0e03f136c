/*
 * Singleton encoder for InferenceLogEvent values. The static initializer declares three field
 * descriptors, each built from a fresh ProtoFieldBuilder: the common inference event with tag 1,
 * options with tag 2 and image info with tag 3.
 */
package inference.logging;

import m7.c_2;
import m7.d_2;
import m7.e_2;

final class InferenceEventEncoder implements d_2<InferenceLogEvent> {
    static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    private InferenceEventEncoder() {
    }

    @Override
    public final void a(Object value, Object encoderContext) {
        InferenceLogEvent inferenceLogEvent = (InferenceLogEvent) value;
        e_2 dataEncoderContext = (e_2) encoderContext;
        throw null;
    }

    static {
        // A tag must not repeat across the descriptors of one encoder, or two fields would share a
        // wire number.
        c_2.b_2 builder = c_2.a("inferenceCommonLogEvent");
        ProtoFieldBuilder protoFieldBuilder = new ProtoFieldBuilder();
        protoFieldBuilder.tag(1);
        builder.b(protoFieldBuilder.build()).a();

        c_2.b_2 builder2 = c_2.a("options");
        ProtoFieldBuilder protoFieldBuilder2 = new ProtoFieldBuilder();
        protoFieldBuilder2.tag(2);
        builder2.b(protoFieldBuilder2.build()).a();

        c_2.b_2 builder3 = c_2.a("imageInfo");
        ProtoFieldBuilder protoFieldBuilder3 = new ProtoFieldBuilder();
        protoFieldBuilder3.tag(3);
        builder3.b(protoFieldBuilder3.build()).a();
    }
}
