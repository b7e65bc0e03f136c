package attestation;

import e.j.a.j_2;

/** The attestation's JWS (onSuccess) or error (onFailure). */
public interface AttestationCallback extends j_2.Listener {
}
