// Stand-in for ML Kit's obfuscated MLTaskInput marker interface (p8.h), implemented by ImageFrameImpl.
package p8;

public interface h_2 {
}
