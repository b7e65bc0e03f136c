package attestation;

import safetynet.SafetyNetAttestation;

/** The attestation's JWS (onSuccess) or error (onFailure). */
public interface AttestationCallback extends SafetyNetAttestation.Listener {
}
