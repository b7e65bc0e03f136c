package app.survey.core.data.response;

/** The answer to a password-reset request: the user, and when the code sent to the email expires. */
public class ForgotPasswordResponse {
    public boolean success;
    public String userId, message, expiry;
}
