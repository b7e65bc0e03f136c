/*
 * Holds only the server's message, read through getMessage.
 */
package model;

/**
 * Answer of /setPassword.
 */
public class SetPasswordResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
