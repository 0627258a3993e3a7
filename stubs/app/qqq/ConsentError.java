// Stand-in for the consent SDK's error (not served here): just a message.
package qqq;

public class ConsentError {
    private final String message;

    public ConsentError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
