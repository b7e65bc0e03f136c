/*
 * Singleton encoder for ErrorEvent values. The static initializer declares four named field
 * descriptors: error code, cold-call flag, image info and options. Each gets its own
 * ProtoFieldBuilder and a distinct proto tag.
 */
package inference.logging;

import m7.c_2;
import m7.d_2;
import m7.e_2;

final class ErrorEventEncoder implements d_2<ErrorEvent> {
    static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

    private ErrorEventEncoder() {
    }

    @Override
    public final void a(Object value, Object encoderContext) {
        ErrorEvent errorEvent = (ErrorEvent) value;
        e_2 dataEncoderContext = (e_2) encoderContext;
        throw null;
    }

    static {
        // Tags run 1 to 4 in declaration order, so a new field needs tag 5 or higher to stay
        // unique.
        c_2.b_2 builder = c_2.a("errorCode");
        ProtoFieldBuilder protoFieldBuilder = new ProtoFieldBuilder();
        protoFieldBuilder.tag(1);
        builder.b(protoFieldBuilder.build()).a();

        c_2.b_2 builder2 = c_2.a("isColdCall");
        ProtoFieldBuilder protoFieldBuilder2 = new ProtoFieldBuilder();
        protoFieldBuilder2.tag(2);
        builder2.b(protoFieldBuilder2.build()).a();

        c_2.b_2 builder3 = c_2.a("imageInfo");
        ProtoFieldBuilder protoFieldBuilder3 = new ProtoFieldBuilder();
        protoFieldBuilder3.tag(3);
        builder3.b(protoFieldBuilder3.build()).a();

        c_2.b_2 builder4 = c_2.a("options");
        ProtoFieldBuilder protoFieldBuilder4 = new ProtoFieldBuilder();
        protoFieldBuilder4.tag(4);
        builder4.b(protoFieldBuilder4.build()).a();
    }
}
