package attestation;

public interface AttestationCallback {
    void onSuccess(String s);

    void onFailure(String s);
}
