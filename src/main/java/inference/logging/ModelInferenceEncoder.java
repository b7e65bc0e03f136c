package inference.logging;

import m7.c_2;
import m7.d_2;
import m7.e_2;

/**
 * Stateless encoder; the private constructor keeps the shared INSTANCE the only copy.
 */
final class ModelInferenceEncoder implements d_2<InferenceRecord> {
    static final ModelInferenceEncoder INSTANCE = new ModelInferenceEncoder();

    private ModelInferenceEncoder() {
    }

    @Override
    public final void a(Object value, Object encoderContext) {
        InferenceRecord inferenceRecord = (InferenceRecord) value;
        e_2 dataEncoderContext = (e_2) encoderContext;
        throw null;
    }

    static {
        // Same field names and tags as InferenceEventEncoder: options is 2 and imageInfo is 3.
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
