// Stand-in for the consent SDK's request parameters (not served here): carries nothing.
package qqq;

public class ConsentRequestParameters {

    /** Builder for the request parameters. */
    public static class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
