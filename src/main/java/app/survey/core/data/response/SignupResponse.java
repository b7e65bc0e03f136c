package app.survey.core.data.response;

/** The answer to sending a code to a phone: when the code expires. */
public class SignupResponse {
    public String expiry;
}
