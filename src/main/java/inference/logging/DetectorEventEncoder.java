/*
 * Singleton encoder for DetectorLogEvent values. The static initializer declares three field
 * descriptors, each with its own proto tag: the common inference event, the image info and the
 * detector options.
 */
package inference.logging;

import m7.c_2;
import m7.d_2;
import m7.e_2;

final class DetectorEventEncoder implements d_2<DetectorLogEvent> {
    static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();

    private DetectorEventEncoder() {
    }

    @Override
    public final void a(Object value, Object encoderContext) {
        DetectorLogEvent detectorLogEvent = (DetectorLogEvent) value;
        e_2 dataEncoderContext = (e_2) encoderContext;
        throw null;
    }

    static {
        // Each descriptor follows the same steps: name it, give a fresh ProtoFieldBuilder a tag,
        // build, and attach. Tags run 1 to 3 in declaration order.
        c_2.b_2 builder = c_2.a("inferenceCommonLogEvent");
        ProtoFieldBuilder protoFieldBuilder = new ProtoFieldBuilder();
        protoFieldBuilder.tag(1);
        builder.b(protoFieldBuilder.build()).a();

        c_2.b_2 builder2 = c_2.a("imageInfo");
        ProtoFieldBuilder protoFieldBuilder2 = new ProtoFieldBuilder();
        protoFieldBuilder2.tag(2);
        builder2.b(protoFieldBuilder2.build()).a();

        c_2.b_2 builder3 = c_2.a("detectorOptions");
        ProtoFieldBuilder protoFieldBuilder3 = new ProtoFieldBuilder();
        protoFieldBuilder3.tag(3);
        builder3.b(protoFieldBuilder3.build()).a();
    }
}
