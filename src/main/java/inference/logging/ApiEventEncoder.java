/*
 * Singleton encoder for ApiLogEvent values. Its static initializer declares one field descriptor
 * named "api" with proto tag 1.
 */
package inference.logging;

import m7.c_2;
import m7.d_2;
import m7.e_2;

final class ApiEventEncoder implements d_2<ApiLogEvent> {
    static final ApiEventEncoder INSTANCE = new ApiEventEncoder();

    private ApiEventEncoder() {
    }

    @Override
    public final void a(Object value, Object encoderContext) {
        // A value or context of another type fails here with a ClassCastException.
        ApiLogEvent apiLogEvent = (ApiLogEvent) value;
        e_2 dataEncoderContext = (e_2) encoderContext;
        throw null;
    }

    static {
        c_2.b_2 builder = c_2.a("api");
        ProtoFieldBuilder protoFieldBuilder = new ProtoFieldBuilder();
        protoFieldBuilder.tag(1);
        builder.b(protoFieldBuilder.build()).a();
    }
}
