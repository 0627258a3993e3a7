// Stand-in for the consent SDK's request parameters (not served here): carries nothing.
package qqq;

public class Ky {

    /** Builder for the request parameters. */
    public static class a {

        public Ky build() {
            return new Ky();
        }
    }
}
