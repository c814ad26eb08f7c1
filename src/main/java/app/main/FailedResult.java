/*
 * A stateless SignInResult for a failed sign-in: all instances are equal, share one constant hash
 * code and print the same fixed message.
 */
package app.main;

public final class FailedResult implements SignInResult {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof FailedResult;
    }

    @Override
    public final int hashCode() {
        return 1064023912;
    }

    @Override
    public final String toString() {
        return "Failed(message=Google sign-in nahi ho paya. Dobara koshish karein.)";
    }
}
