/*
 * Lazily creates one InferenceProcessor per InferenceRequest key, caching it in a LazyInstanceMap.
 * Each processor gets the application context, the shared-preferences manager and a RequestContext
 * that pairs the context with the request.
 */
package inference.logging;

import android.content.Context;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

final class LogRequestMapper extends LazyInstanceMap {
    LogRequestMapper(TransformFactory transformFactory) {
    }

    @Override
    protected final Object create(Object object) {
        InferenceRequest inferenceRequest = (InferenceRequest) object;
        // The processor's context and SharedPrefManager both come from the same MlKitContext
        // singleton, so that context must be initialized before the first lookup.
        MlKitContext mlKitContext = MlKitContext.getInstance();
        Context context = MlKitContext.getInstance().getApplicationContext();
        RequestContext requestContext = new RequestContext(context, inferenceRequest);
        // The request's name is passed on to the processor.
        String name = inferenceRequest.getName();
        Context applicationContext = mlKitContext.getApplicationContext();
        SharedPrefManager sharedPrefManager = mlKitContext.get(SharedPrefManager.class);
        return new InferenceProcessor(applicationContext, sharedPrefManager, requestContext, name);
    }
}
