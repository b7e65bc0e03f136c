package app.survey.core.network.model;

/** The sign-up's answer: the new user and when the code sent to the email expires. */
public class SignupResponse {
    public boolean success;
    public String userId, expiresAt;
}
