package inference.logging;

import android.content.Context;

import p8.e_2;
import p8.i_2;
import p8.n_2;

final class LogRequestMapper extends e_2 {
    LogRequestMapper(TransformFactory transformFactory) {
    }

    /**
     * Each call builds a new InferenceProcessor; object must be an InferenceRequest, or the cast
     * throws ClassCastException.
     */
    @Override
    protected final Object a(Object object) {
        InferenceRequest inferenceRequest = (InferenceRequest) object;
        i_2 componentRegistry = i_2.c();
        Context context = i_2.c().b();
        RequestContext requestContext = new RequestContext(context, inferenceRequest);
        String name = inferenceRequest.getName();
        Context context2 = componentRegistry.b();
        n_2 componentProvider = componentRegistry.a(n_2.class);
        return new InferenceProcessor(context2, componentProvider, requestContext, name);
    }
}
