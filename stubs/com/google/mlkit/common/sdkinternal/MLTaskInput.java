// Stand-in for ML Kit's MLTaskInput marker interface, implemented by ImageFrameImpl.
package com.google.mlkit.common.sdkinternal;

public interface MLTaskInput {
}
